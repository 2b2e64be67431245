// Stand-in for Minecraft's GuiGraphics: it prints each string drawn.
package net.minecraft.client.gui;

import java.util.function.Consumer;

public record GuiGraphics(Consumer<String> out) {
    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        out.accept(text);
    }
}

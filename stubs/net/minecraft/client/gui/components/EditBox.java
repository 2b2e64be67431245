// Stand-in for Minecraft's EditBox.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

public class EditBox {
    private final Font font;
    private final int x;
    private final int width;
    private String value = "";
    private Component hint;
    private boolean focused;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.width = width;
    }

    public void setHint(Component hint) {
        this.hint = hint;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    public String getValue() {
        return value;
    }

    /**
     * No length cap here, unlike Minecraft's EditBox, which stops at 32 characters by default.
     */
    public void charTyped(char c) {
        if (focused) value += c;
    }

    public void render(GuiGraphics graphics) {
        String text = value.isEmpty() ? hint.getString() : value;
        graphics.drawCenteredString(font, "[" + text + "] at x " + x + ", " + width + " wide", x + width / 2, 0, 0xFFFFFF);
    }
}

// Stand-in for Minecraft's Screen.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;

public class Screen {
    private final List<EditBox> widgets = new ArrayList<>();
    protected Font font;
    public int width;
    public int height;

    protected Screen(Component title) {
    }

    public void init(Minecraft minecraft, int width, int height) {
        this.font = minecraft.font;
        this.width = width;
        this.height = height;
        init();
    }

    protected void init() {
    }

    protected EditBox addRenderableWidget(EditBox widget) {
        widgets.add(widget);
        return widget;
    }

    /**
     * Escape closes without consulting shouldCloseOnEsc here.
     */
    public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (keyCode != GLFW.GLFW_KEY_ESCAPE) return false;
        onClose();
        return true;
    }

    /**
     * Each widget gets every character here, whereas Minecraft's Screen passes it only to the
     * focused child.
     */
    public void charTyped(char c, int modifiers) {
        widgets.forEach(box -> box.charTyped(c));
    }

    public void renderBackground(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
    }

    public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
        widgets.forEach(box -> box.render(graphics));
    }

    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }

    public boolean isPauseScreen() {
        return true;
    }
}

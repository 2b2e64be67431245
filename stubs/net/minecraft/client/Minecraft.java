// Stand-in for the Minecraft client, with a 400 by 240 window.
package net.minecraft.client;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.phys.HitResult;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final Font font = new Font();
    public Screen screen;
    public HitResult hitResult;
    public LocalPlayer player;

    public static Minecraft getInstance() {
        return INSTANCE;
    }

    /**
     * The old screen's removed() is not called here, unlike Minecraft.
     */
    public void setScreen(Screen screen) {
        this.screen = screen;
        if (screen != null) screen.init(this, 400, 240);
    }
}

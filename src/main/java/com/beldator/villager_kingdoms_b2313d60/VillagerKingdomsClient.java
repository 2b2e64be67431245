/*
 * Lets the player press a key (V by default) while aiming at a villager to open a small text-entry
 * screen, and pressing Enter there sends the typed text to the server as the "mayor order"
 * command. The key binding is registered once on the mod bus, while the nested game-bus handler
 * polls it every client tick. The screen only collects text; the command itself is interpreted on
 * the server side.
 */
package com.beldator.villager_kingdoms_b2313d60;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import org.lwjgl.glfw.GLFW;

@EventBusSubscriber(modid = VillagerKingdomsMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class VillagerKingdomsClient {
    /**
     * Shared by both handlers: registered with the game in registerKeys and polled each tick in
     * clientTick.
     */
    private static final KeyMapping MAYOR_ORDER = new KeyMapping(
            "key.villager_kingdoms.mayor_order", InputConstants.Type.KEYSYM, GLFW.GLFW_KEY_V, "key.categories.villager_kingdoms");

    private VillagerKingdomsClient() {
    }

    @SubscribeEvent
    public static void registerKeys(RegisterKeyMappingsEvent event) {
        event.register(MAYOR_ORDER);
    }

    @EventBusSubscriber(modid = VillagerKingdomsMod.MOD_ID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
    public static class Gameplay {
        @SubscribeEvent
        public static void clientTick(ClientTickEvent.Post event) {
            Minecraft minecraft = Minecraft.getInstance();
            // Drains every queued press in one tick, so several quick presses never carry over
            // into later ticks; once the first opens the screen, the rest fail the null-screen
            // check.
            while (MAYOR_ORDER.consumeClick()) {
                // Opens only when no other screen is up and the crosshair's current target is an
                // entity that is a villager; aiming at a block or another mob does nothing.
                if (minecraft.screen == null && minecraft.hitResult instanceof EntityHitResult hit && hit.getEntity() instanceof Villager) {
                    minecraft.setScreen(new MayorOrderScreen());
                }
            }
        }
    }

    private static final class MayorOrderScreen extends Screen {
        private EditBox input;

        private MayorOrderScreen() {
            super(Component.literal("Mayor's order"));
        }

        @Override
        protected void init() {
            int width = 260;
            // Centres the 260-wide box horizontally, e.g. a 427-wide screen gives x = (427 - 260)
            // / 2 = 83, and puts its middle (height 20, top at -10) on the vertical centre.
            this.input = new EditBox(this.font, (this.width - width) / 2, this.height / 2 - 10, width, 20, Component.literal("Order"));
            this.input.setHint(Component.literal("Build a castle here..."));
            this.addRenderableWidget(this.input);
            // Gives the box focus so typing goes straight into it without a click.
            this.input.setFocused(true);
        }

        @Override
        public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
            // Blank or whitespace-only text falls through to the default key handling, which is
            // also where Esc closes the screen.
            if (keyCode == GLFW.GLFW_KEY_ENTER && this.input != null && !this.input.getValue().isBlank()) {
                if (Minecraft.getInstance().player != null) {
                    // The command text carries no leading slash; the server splits it into the
                    // "mayor order" literals and a greedy text argument.
                    Minecraft.getInstance().player.connection.sendCommand("mayor order " + this.input.getValue());
                }
                this.onClose();
                return true;
            }
            return super.keyPressed(keyCode, scanCode, modifiers);
        }

        @Override
        public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
            this.renderBackground(graphics, mouseX, mouseY, partialTick);
            graphics.drawCenteredString(this.font, "Mayor's order", this.width / 2, this.height / 2 - 38, 0xFFFFFF);
            graphics.drawCenteredString(this.font, "Press Enter to send, Esc to cancel", this.width / 2, this.height / 2 + 22, 0xB0B0B0);
            super.render(graphics, mouseX, mouseY, partialTick);
        }

        @Override
        public boolean isPauseScreen() {
            // Keeps the game running in single player while the order is typed.
            return false;
        }
    }
}

// Stands in for the host, Minecraft with NeoForge in single player: it loads the mod, logs a player in, and plays
// the lines of standard input as that player.
package example;

import com.beldator.villager_kingdoms_b2313d60.VillagerKingdomsClient;
import com.beldator.villager_kingdoms_b2313d60.VillagerKingdomsMod;
import com.mojang.brigadier.CommandDispatcher;
import java.util.List;
import java.util.Scanner;
import java.util.function.Consumer;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RegisterKeyMappingsEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.lwjgl.glfw.GLFW;

public final class SinglePlayer {
    public static final CommandDispatcher<CommandSourceStack> SERVER = new CommandDispatcher<>();
    public static ServerPlayer player;
    private static Consumer<String> out;

    public static void main(String[] args) {
        start(System.out::println);
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine()) {
            play(in.nextLine());
        }
    }

    // Loads the mod as NeoForge does and logs the player in: once a run, as the game's bus is static.
    public static void start(Consumer<String> out) {
        SinglePlayer.out = out;
        IEventBus modBus = BusBuilder.builder().build();
        new VillagerKingdomsMod(modBus);
        // NeoForge finds these by scanning the mod's jar.
        for (Class<?> subscriber : List.of(VillagerKingdomsClient.class, VillagerKingdomsClient.Gameplay.class)) {
            // The annotation's Dist list and modid are not read here, whereas NeoForge registers a
            // subscriber only on the sides it names.
            EventBusSubscriber.Bus bus = subscriber.getAnnotation(EventBusSubscriber.class).bus();
            (bus == EventBusSubscriber.Bus.MOD ? modBus : NeoForge.EVENT_BUS).register(subscriber);
        }
        modBus.post(new RegisterKeyMappingsEvent());
        NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(SERVER));
        player = new ServerPlayer(new Level(), out);
        // Commands the client sends go straight into run here, with no network between client and
        // server as in Minecraft.
        Minecraft.getInstance().player = new LocalPlayer(SinglePlayer::run);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
    }

    public static void play(String line) {
        if (line.startsWith("/")) {
            run(line.substring(1));
            return;
        }
        Minecraft minecraft = Minecraft.getInstance();
        minecraft.hitResult = new EntityHitResult(new Villager());
        KeyMapping.click(GLFW.GLFW_KEY_V);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        var screen = minecraft.screen;
        screen.render(new GuiGraphics(out), 0, 0, 0);
        for (char c : line.toCharArray()) {
            screen.charTyped(c, 0);
        }
        screen.keyPressed(GLFW.GLFW_KEY_ENTER, 0, 0);
        if (minecraft.screen != null) out.accept("The screen is still open.");
    }

    private static void run(String command) {
        try {
            SERVER.execute(command, new CommandSourceStack(player, player::sendSystemMessage));
        } catch (IllegalArgumentException e) {
            out.accept(e.getMessage());
        }
    }
}

/*
 * Runs the mod inside the SinglePlayer host and checks what it prints and the state it leaves.
 * Every chat reply, drawn string and command error reaches the static list lines through the
 * consumer given to SinglePlayer.start, which runs once for the class. Before each test the list
 * is emptied and any open screen is closed. The logged-in player, its persistent data and the
 * registered key mappings carry over from test to test.
 */
package com.beldator.villager_kingdoms_b2313d60;

import static org.junit.jupiter.api.Assertions.*;

import example.SinglePlayer;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.EntityHitResult;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class VillagerKingdomsTest {
    /**
     * Static so that the consumer handed to the host once in start keeps feeding the same list in
     * every test.
     */
    private static final List<String> lines = new ArrayList<>();
    private final Minecraft minecraft = Minecraft.getInstance();

    @BeforeAll
    static void start() {
        // Only once per class: the game bus is static, so a second start would register the mod's
        // handlers again.
        SinglePlayer.start(lines::add);
    }

    @BeforeEach
    void clear() {
        lines.clear();
        // Gives each test a start with no screen, since vOpensTheScreenOnlyOnAVillager ends with
        // its order screen still open.
        minecraft.setScreen(null);
    }

    private static String resource(String path) throws IOException {
        // Reads the whole file as text, for the substring checks below.
        return new String(VillagerKingdomsTest.class.getResourceAsStream(path).readAllBytes());
    }

    private static Object project() {
        // The order is stored on the shared player, so it persists from one test to the next.
        return SinglePlayer.player.getPersistentData().tags.get("vk_active_project");
    }

    @Test
    void metadataNamesTheMod() throws IOException {
        String id = VillagerKingdomsMod.class.getAnnotation(Mod.class).value();
        // The toml must spell the line exactly as modId = "id", with those spaces and quotes.
        assertTrue(resource("/META-INF/neoforge.mods.toml").contains("modId = \"" + id + "\""));
    }

    @Test
    void orderRepliesAndOnlyAPlayerKeepsTheLatest() {
        SinglePlayer.play("/mayor order build a CASTLE wall");
        SinglePlayer.play("/mayor order plant a farm");
        // With no argument the dispatcher stops on the order literal, which has no command, so the
        // host prints the dispatcher's error instead of a reply.
        SinglePlayer.play("/mayor order");
        assertEquals(List.of("Mayor's order: Build a castle project", "Mayor's order: Create a farming district",
                "Unknown or incomplete command: mayor order"), lines);
        assertEquals("Create a farming district", project());

        // This source has no entity, so the reply still reaches lines but the stored order stays
        // the farming district; "hi" gets the general order, at index 3 after the three lines
        // above.
        SinglePlayer.SERVER.execute("mayor order hi", new CommandSourceStack(null, c -> lines.add(c.getString())));
        assertEquals("Mayor's order: Survey the request and create a shared city project", lines.get(3));
        assertEquals("Create a farming district", project());
    }

    private static void assertBlock(Level level, Block block, int x, int y, int z) {
        // BlockState is a record holding a Block record, so equality comes down to the block name;
        // a position never set reads as null and fails.
        assertEquals(block.defaultBlockState(), level.blocks.get(new BlockPos(x, y, z)), x + " " + y + " " + z);
    }

    @Test
    void firstLoginBuildsHearthmereOnce() {
        // A separate level and player, so the placed blocks can be read without touching the
        // shared player's world or data.
        Level level = new Level();
        ServerPlayer player = new ServerPlayer(level, lines::add);
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
        assertBlock(level, Blocks.GRASS_BLOCK, 4, 63, 12);
        assertBlock(level, Blocks.COBBLESTONE, 3, 63, 12);
        assertBlock(level, Blocks.SPRUCE_SLAB, 0, 67, 0);
        assertBlock(level, Blocks.OAK_PLANKS, 16, 64, 15);
        assertBlock(level, Blocks.STONE_BRICKS, 0, 63, 0);
        assertBlock(level, Blocks.LECTERN, 0, 64, 0);
        assertBlock(level, Blocks.BELL, 0, 64, 5);
        assertBlock(level, Blocks.LANTERN, -6, 65, 6);
        assertBlock(level, Blocks.STONE_BRICKS, -18, 66, 2);
        // Air must have been placed here, because a position never set reads as null, not air.
        assertBlock(level, Blocks.AIR, 2, 66, -18);
        // The login moved the player up from the spawn height of 64 to 65.
        assertEquals(List.of(0.5, 65.0, 0.5), List.of(player.x, player.y, player.z));
        assertEquals(List.of("You are the Mayor of Hearthmere. Face a villager and press V to issue an order."), lines);

        ServerPlayer respawned = new ServerPlayer(level, lines::add);
        // After the clone, clearing the map and logging in again must place nothing and add no
        // message, so the clone handler has to carry over whatever marks the city as built.
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(respawned, player));
        level.blocks.clear();
        NeoForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(respawned));
        assertTrue(level.blocks.isEmpty());
        assertEquals(1, lines.size());
    }

    @Test
    void vKeyIsRegisteredAndNamed() throws IOException {
        // Relies on the mod's key being the first mapping registered; ALL is filled once, in
        // start.
        KeyMapping mapping = KeyMapping.ALL.get(0);
        assertEquals(List.of("key.villager_kingdoms.mayor_order", GLFW.GLFW_KEY_V, "key.categories.villager_kingdoms"),
                List.of(mapping.name, mapping.key, mapping.category));
        String lang = resource("/assets/villager_kingdoms_b2313d60/lang/en_us.json");
        assertTrue(lang.contains("\"" + mapping.name + "\"") && lang.contains("\"" + mapping.category + "\""));
    }

    private void pressV() {
        // The click only queues; the tick event is what lets the mod's handler consume it.
        KeyMapping.click(GLFW.GLFW_KEY_V);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
    }

    @Test
    void vOpensTheScreenOnlyOnAVillager() {
        minecraft.hitResult = null;
        // This click is used up on a tick with nothing targeted, so the next tick, now on a
        // villager but with no click left, opens nothing.
        pressV();
        minecraft.hitResult = new EntityHitResult(new Villager());
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        assertNull(minecraft.screen);

        pressV();
        var screen = minecraft.screen;
        // The order screen overrides the Screen default of true.
        assertFalse(screen.isPauseScreen());
        pressV();
        // A second V press keeps the same screen rather than opening a new one.
        assertSame(screen, minecraft.screen);
    }

    @Test
    void enterSendsTheOrderAndCloses() {
        SinglePlayer.play("repair the bridge");
        // The third line is the edit box: in the 400-wide window a 260-wide box sits at x 70, as
        // (400 - 260) / 2 = 70.
        assertEquals(List.of("Mayor's order", "Press Enter to send, Esc to cancel", "[Build a castle here...] at x 70, 260 wide",
                "Mayor's order: Build a bridge project"), lines);
        assertEquals("Build a bridge project", project());
        assertNull(minecraft.screen);
    }

    @Test
    void blankEnterKeepsTheScreenAndEscClosesIt() {
        // A single space: Enter on it leaves the screen open, so play reports that as the fourth
        // line, after the three drawn lines.
        SinglePlayer.play(" ");
        minecraft.screen.keyPressed(GLFW.GLFW_KEY_ESCAPE, 0, 0);
        assertNull(minecraft.screen);
        assertEquals("The screen is still open.", lines.get(3));
        // Escape adds no line of its own.
        assertEquals(4, lines.size());
    }
}

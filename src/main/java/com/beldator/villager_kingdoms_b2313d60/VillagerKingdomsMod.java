/*
 * Runs the server side: a "mayor order <text>" command maps free text to one of a fixed set of
 * project labels, echoes it back and stores it on the issuing player. On a player's first login a
 * walled starter town is built around them and a flag in their persistent data stops it being
 * built again. Because that data does not survive respawn by itself, the clone handler copies the
 * flag and the stored project across. The command handler calls CityPlanner, and the login handler
 * calls StarterCity, which lays the ground, then the office, homes, square and walls, then moves
 * the player.
 */
package com.beldator.villager_kingdoms_b2313d60;

import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;

import net.minecraft.commands.Commands;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

@Mod(VillagerKingdomsMod.MOD_ID)
public final class VillagerKingdomsMod {
    /**
     * Also referenced by the client's event subscriber annotations, so both sides bind to the same
     * mod.
     */
    public static final String MOD_ID = "villager_kingdoms_b2313d60";

    public VillagerKingdomsMod(IEventBus modBus) {
        // The listeners go on the game bus, where command registration, login and respawn events fire.
        NeoForge.EVENT_BUS.addListener(VillagerKingdomsMod::registerCommands);
        NeoForge.EVENT_BUS.addListener(VillagerKingdomsMod::onPlayerLogin);
        NeoForge.EVENT_BUS.addListener(VillagerKingdomsMod::onPlayerClone);
    }

    private static void registerCommands(RegisterCommandsEvent event) {
        // The tree is mayor -> order -> text; the greedy string takes the rest of the input,
        // spaces included, so multi-word orders need no quotes.
        event.getDispatcher().register(Commands.literal("mayor")
                .then(Commands.literal("order")
                        .then(Commands.argument("text", StringArgumentType.greedyString())
                                .executes(ctx -> {
                                    String raw = StringArgumentType.getString(ctx, "text");
                                    String intent = CityPlanner.interpret(raw);
                                    // The false flag keeps the reply from being broadcast to other
                                    // operators.
                                    ctx.getSource().sendSuccess(() -> Component.literal("Mayor's order: " + intent), false);
                                    // Only players get the order stored; a console or command
                                    // block source just receives the message.
                                    if (ctx.getSource().getEntity() instanceof ServerPlayer player) {
                                        CityPlanner.recordOrder(player, intent);
                                    }
                                    // A return of 1 tells the dispatcher the command succeeded
                                    // once.
                                    return 1;
                                }))));
    }

    private static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        // Ignores any non-server player or client-side level, so generation only ever happens on
        // the server.
        if (!(event.getEntity() instanceof ServerPlayer player) || player.level().isClientSide()) return;

        // A missing key reads as false, so a player with no stored flag gets a town.
        if (!player.getPersistentData().getBoolean("vk_city_generated")) {
            StarterCity.generate(player);
            // Set right after generation, so a later login or a respawn with the flag copied skips
            // rebuilding.
            player.getPersistentData().putBoolean("vk_city_generated", true);
            player.sendSystemMessage(Component.literal("You are the Mayor of Hearthmere. Face a villager and press V to issue an order."));
        }
    }

    private static void onPlayerClone(PlayerEvent.Clone event) {
        // A respawned player starts with empty persistent data, so the city flag and the order are carried over.
        CompoundTag old = event.getOriginal().getPersistentData();
        // Only these two keys are copied, and a key absent from the old data is skipped rather
        // than written as empty.
        for (String key : new String[]{"vk_city_generated", "vk_active_project"}) {
            if (old.contains(key)) event.getEntity().getPersistentData().put(key, old.get(key));
        }
    }

    static final class CityPlanner {
        private CityPlanner() {
        }

        // Keyword matching; the first matching category wins.
        static String interpret(String raw) {
            // Lower-casing with the root locale makes matching case-insensitive without depending
            // on the server's default locale.
            String text = raw.toLowerCase(Locale.ROOT);
            // Matching is by substring and in this order, so "fix the castle bridge" yields the
            // castle project and "fix the bridge" yields the bridge one, never repair.
            if (text.contains("castle") || text.contains("keep")) return "Build a castle project";
            if (text.contains("bridge")) return "Build a bridge project";
            if (text.contains("wall") || text.contains("gate")) return "Protect the city with defenses";
            if (text.contains("farm") || text.contains("field") || text.contains("food")) return "Create a farming district";
            if (text.contains("mine") || text.contains("stone") || text.contains("iron") || text.contains("wood")) return "Gather resources for the city";
            if (text.contains("clear") || text.contains("forest") || text.contains("flatten")) return "Clear and prepare the construction area";
            if (text.contains("repair") || text.contains("fix")) return "Repair damaged city structures";
            if (text.contains("expand") || text.contains("grow")) return "Expand the city and connect new roads";
            // Reached when no keyword appears, including for an empty-looking or unrelated order.
            return "Survey the request and create a shared city project";
        }

        static void recordOrder(ServerPlayer player, String intent) {
            // A single slot: each new order replaces the previous one.
            player.getPersistentData().putString("vk_active_project", intent);
        }
    }

    static final class StarterCity {
        private StarterCity() {
        }

        static void generate(ServerPlayer player) {
            Level level = player.level();
            // The centre is the block under the player's feet, so everything built at offset y+1
            // stands on the ground layer.
            BlockPos center = player.blockPosition().below();

            // Lays a 37x37 ground layer from -18 to 18 on both axes.
            for (int x = -18; x <= 18; x++) {
                for (int z = -18; z <= 18; z++) {
                    BlockPos pos = center.offset(x, 0, z);
                    // Grass only where both offsets exceed 3, leaving a 7-wide cobblestone cross
                    // through the centre; e.g. (10, 2) is cobblestone, (10, 5) grass.
                    if (Math.abs(x) > 3 && Math.abs(z) > 3) {
                        place(level, pos, Blocks.GRASS_BLOCK.defaultBlockState());
                    } else {
                        place(level, pos, Blocks.COBBLESTONE.defaultBlockState());
                    }
                }
            }

            // Order matters: the square later repaves the ground under the office, and the gates
            // are carved last, after the walls.
            buildOffice(level, center);
            buildHomes(level, center);
            buildTownSquare(level, center);
            buildWallsAndGates(level, center);
            // Block-centred and two above the ground layer, which puts the player's feet just
            // above the y+1 level where the office floor and lectern sit.
            player.teleportTo(center.getX() + 0.5, center.getY() + 2.0, center.getZ() + 0.5);
        }

        private static void buildOffice(Level level, BlockPos c) {
            // A 9x7 shell from corner (-4, -4) spans x -4..4 and z -4..2 around the centre.
            shell(level, c.offset(-4, 0, -4), 9, 7, Blocks.SPRUCE_PLANKS.defaultBlockState());
            // Lays planks at y+1 after the shell cleared that level; the lectern, chest, bookshelf
            // and bell then overwrite single floor blocks.
            for (int x = -2; x <= 2; x++) {
                for (int z = -2; z <= 2; z++) {
                    place(level, c.offset(x, 1, z), Blocks.OAK_PLANKS.defaultBlockState());
                }
            }
            place(level, c.offset(0, 1, 0), Blocks.LECTERN.defaultBlockState());
            place(level, c.offset(2, 1, 0), Blocks.CHEST.defaultBlockState());
            place(level, c.offset(-2, 1, 0), Blocks.BOOKSHELF.defaultBlockState());
            place(level, c.offset(0, 1, -3), Blocks.BELL.defaultBlockState());
        }

        private static void buildHomes(Level level, BlockPos c) {
            // Corner offsets of four 7x6 shells, e.g. {-12, -10} spans x -12..-6 and z -10..-5,
            // all inside the walls at ±18.
            int[][] homes = {{-12, -10}, {10, -10}, {-12, 10}, {10, 10}};
            for (int[] p : homes) {
                shell(level, c.offset(p[0], 0, p[1]), 7, 6, Blocks.OAK_PLANKS.defaultBlockState());
            }
        }

        private static void buildTownSquare(Level level, BlockPos c) {
            // Replaces the ground in a 15x15 patch (x and z from -7 to 7), covering the inner part
            // of the cobblestone cross.
            for (int x = -7; x <= 7; x++) {
                for (int z = -7; z <= 7; z++) {
                    place(level, c.offset(x, 0, z), Blocks.STONE_BRICKS.defaultBlockState());
                }
            }
            place(level, c.offset(0, 1, 5), Blocks.BELL.defaultBlockState());
            // Posts stand at the four corners (±6, ±6), each with a lantern on top.
            for (int x : new int[]{-6, 6}) {
                for (int z : new int[]{-6, 6}) {
                    place(level, c.offset(x, 1, z), Blocks.OAK_LOG.defaultBlockState());
                    place(level, c.offset(x, 2, z), Blocks.LANTERN.defaultBlockState());
                }
            }
        }

        private static void buildWallsAndGates(Level level, BlockPos c) {
            // Each wall is 37 long and 3 high along the ground's outer edge; corner columns are
            // written twice with the same block.
            for (int i = -18; i <= 18; i++) {
                for (int y = 1; y <= 3; y++) {
                    place(level, c.offset(i, y, -18), Blocks.STONE_BRICKS.defaultBlockState());
                    place(level, c.offset(i, y, 18), Blocks.STONE_BRICKS.defaultBlockState());
                    place(level, c.offset(-18, y, i), Blocks.STONE_BRICKS.defaultBlockState());
                    place(level, c.offset(18, y, i), Blocks.STONE_BRICKS.defaultBlockState());
                }
            }
            // Gate openings in the north and south walls
            for (int i = -2; i <= 2; i++) {
                for (int y = 1; y <= 3; y++) {
                    // Runs after the wall loop, so air replaces the bricks in a 5-wide, 3-high gap
                    // at x -2..2.
                    place(level, c.offset(i, y, -18), Blocks.AIR.defaultBlockState());
                    place(level, c.offset(i, y, 18), Blocks.AIR.defaultBlockState());
                }
            }
        }

        /**
         * Builds a hollow box from a ground-level corner: walls at y+1..+3 on the rim, interior
         * cleared to air at those levels, and a slab roof over the whole footprint at y+4.
         */
        private static void shell(Level level, BlockPos origin, int width, int depth, BlockState wall) {
            for (int x = 0; x < width; x++) {
                for (int z = 0; z < depth; z++) {
                    // For width 9, x = 0 and x = 8 are rim columns; the same holds for z with
                    // depth.
                    boolean edge = x == 0 || z == 0 || x == width - 1 || z == depth - 1;
                    place(level, origin.offset(x, 1, z), edge ? wall : Blocks.AIR.defaultBlockState());
                    place(level, origin.offset(x, 2, z), edge ? wall : Blocks.AIR.defaultBlockState());
                    place(level, origin.offset(x, 3, z), edge ? wall : Blocks.AIR.defaultBlockState());
                    place(level, origin.offset(x, 4, z), Blocks.SPRUCE_SLAB.defaultBlockState());
                }
            }
        }

        private static void place(Level level, BlockPos pos, BlockState state) {
            // Each block is set separately with full update flags, so neighbours are notified and
            // clients get every change.
            level.setBlock(pos, state, Block.UPDATE_ALL);
        }
    }
}

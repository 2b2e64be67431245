// Stand-in for Minecraft's Blocks: those the city uses.
package net.minecraft.world.level.block;

public interface Blocks {
    Block AIR = new Block("air");
    Block GRASS_BLOCK = new Block("grass_block");
    Block COBBLESTONE = new Block("cobblestone");
    Block STONE_BRICKS = new Block("stone_bricks");
    Block OAK_PLANKS = new Block("oak_planks");
    Block SPRUCE_PLANKS = new Block("spruce_planks");
    Block SPRUCE_SLAB = new Block("spruce_slab");
    Block OAK_LOG = new Block("oak_log");
    Block LECTERN = new Block("lectern");
    Block CHEST = new Block("chest");
    Block BOOKSHELF = new Block("bookshelf");
    Block BELL = new Block("bell");
    Block LANTERN = new Block("lantern");
}

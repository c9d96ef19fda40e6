// Stand-in for Minecraft's Blocks: the vanilla blocks the mod names, plus air.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.MapColor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Blocks {
    private static final List<Block> ALL = new ArrayList<>();

    public static final Block AIR = register("air", BlockBehaviour.Properties.m_284310_().air());
    // Ids follow what the callers use each block for.
    /** dark oak fence (named for the ritual's fence count) */
    public static final Block f_50132_ = register("dark_oak_fence", BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F));
    /** dark oak planks (named for the ritual's dark oak count) */
    public static final Block f_50043_ = register("dark_oak_planks", BlockBehaviour.Properties.m_284310_().m_60913_(2.0F, 3.0F));
    /** purpur block (named for the void ritual's purpur count) */
    public static final Block f_50492_ = register("purpur_block", BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F));
    /** fire: a void blink refuses spots next to it */
    public static final Block f_50083_ = register("fire", BlockBehaviour.Properties.m_284310_().noCollission().replaceable().m_60953_(s -> 15));
    /** soul fire: a void blink refuses spots next to it */
    public static final Block f_50084_ = register("soul_fire", BlockBehaviour.Properties.m_284310_().noCollission().replaceable().m_60953_(s -> 10));
    /** lava: a void blink refuses spots next to it */
    public static final Block f_49991_ = register("lava", BlockBehaviour.Properties.m_284310_().liquid(new ResourceLocation("minecraft", "lava")).m_60953_(s -> 15));
    /** magma block: a void blink refuses spots next to it */
    public static final Block f_50450_ = register("magma_block", BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(0.5F, 0.5F).m_60953_(s -> 3));
    /** the block a void totem shows as its state */
    public static final Block f_50080_ = register("block_f50080", BlockBehaviour.Properties.m_284310_().m_284180_(MapColor.f_283816_).m_60999_().m_60913_(50.0F, 1200.0F));
    public static final Block STONE = register("stone", BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.5F, 6.0F));
    public static final Block WATER = register("water", BlockBehaviour.Properties.m_284310_().liquid(new ResourceLocation("minecraft", "water")));

    private static Block register(String path, BlockBehaviour.Properties properties) {
        Block block = new Block(properties).setBuiltInId(new ResourceLocation("minecraft", path));
        ALL.add(block);
        return block;
    }

    /** Every vanilla block defined here, in order. */
    public static List<Block> all() {
        return Collections.unmodifiableList(ALL);
    }
}

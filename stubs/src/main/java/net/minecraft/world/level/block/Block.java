// Stand-in for Minecraft's Block: a block type with its default state, name and item.
package net.minecraft.world.level.block;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    private ResourceLocation builtInId;
    private String descriptionId;

    public Block(BlockBehaviour.Properties properties) {
        super(properties);
        this.defaultState = new BlockState(this);
    }

    /** defaultBlockState() */
    public final BlockState m_49966_() {
        return defaultState;
    }

    /** The id of a vanilla block (mod blocks are named by their registry). */
    public ResourceLocation getBuiltInId() {
        return builtInId;
    }

    Block setBuiltInId(ResourceLocation id) {
        this.builtInId = id;
        return this;
    }

    /** The block's id: its vanilla id or its registry name. */
    public ResourceLocation getId() {
        return builtInId != null ? builtInId : ForgeRegistries.BLOCKS.getKey(this);
    }

    /** getDescriptionId(): "block.<namespace>.<path>". */
    public String m_7705_() {
        if (descriptionId == null) {
            ResourceLocation id = getId();
            if (id == null) {
                return Util.m_137492_("block", null);
            }
            descriptionId = Util.m_137492_("block", id);
        }
        return descriptionId;
    }

    /** getName(): the translatable block name. */
    public MutableComponent m_49954_() {
        return Component.m_237115_(m_7705_());
    }

    /** asItem(): the block's item, or air when it has none. */
    @Override
    public Item m_5456_() {
        return Item.byBlock(this);
    }

    /** animateTick(state, level, pos, random): client-side display ticks; nothing by default. */
    public void m_214162_(BlockState state, Level level, BlockPos pos, RandomSource random) {
    }

    @Override
    public String toString() {
        ResourceLocation id = builtInId;
        return "Block{" + (id != null ? id : getClass().getSimpleName()) + "}";
    }
}

// Stand-in for Minecraft's Block: a block type with its default state, name, item, tags and drops.
package net.minecraft.world.level.block;

import com.google.gson.JsonObject;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.Util;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.tags.TagLoader;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultState;
    private ResourceLocation builtInId;
    private String descriptionId;
    private final Set<TagKey<Block>> tags = new HashSet<>();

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

    /** Whether the block is in the tag (bound when the tags load). */
    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    /** Binds the block tags read from data (tag id -> file) to the registered blocks they name. */
    public static void loadTags(Map<ResourceLocation, JsonObject> files) {
        TagLoader.bind(files, Registries.BLOCK, ForgeRegistries.BLOCKS::getValue, (block, tag) -> block.tags.add(tag));
    }

    /** getLootTable(): "<namespace>:blocks/<path>". */
    public ResourceLocation getLootTable() {
        ResourceLocation id = getId();
        return new ResourceLocation(id.getNamespace(), "blocks/" + id.getPath());
    }

    /** playerDestroy: drops, at the block's centre, what its loot table gives for the tool. */
    public void playerDestroy(Level level, Player player, BlockPos pos, BlockState state, ItemStack tool) {
        if (level instanceof ServerLevel server) {
            Vec3 at = Vec3.m_82539_(pos);
            LootContext context = new LootContext.Builder(server).withThisEntity(player).withOrigin(at).withTool(tool).create();
            for (ItemStack stack : server.m_7654_().getLootTable(getLootTable()).getRandomItems(context)) {
                level.m_7967_(new ItemEntity(level, at.f_82479_, at.f_82480_, at.f_82481_, stack));
            }
        }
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

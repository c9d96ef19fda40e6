/*
 * Static checks used around a ritual: finding a tagged mob near a position, enforcing a player's
 * summon limit, and verifying the blocks around a ritual site. getProperStructure hands the
 * decision to the IRitualType registered under a craft-type string. getStructures instead scans
 * with RitualChecker and hard-codes the requirements for the ILL and VOID strings inherited from
 * RitualTypes_GL. Each structure check stops at the first group that is short and, when a player
 * is given, sends them a message naming that block.
 */
package com.fenlevik.GoetyLadder.common.ritual;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.blocks.entities.RitualBlockEntity;
import com.Polarice3.Goety.common.ritual.Ritual;
import com.Polarice3.Goety.common.ritual.RitualChecker;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

public class RitualRequirements_GL extends RitualTypes_GL {
    /**
     * Search radius for every scan here, copied from Ritual.RANGE when the class initializes; it
     * is a non-final static, so reassigning it changes all later scans.
     */
    public static int RANGE = Ritual.RANGE;

    /**
     * True exactly when getConvertEntity finds no mob of the tagged types near pPos.
     */
    public static boolean noConvertEntity(TagKey<EntityType<?>> entityKey, BlockPos pPos, Level pLevel) {
        return getConvertEntity(entityKey, pPos, pLevel) == null;
    }

    /**
     * Walks the mobs the level returns for a box built from pPos and RANGE, and returns the first
     * whose type passes the m_204039_ test with entityKey. It returns null when none matches, and
     * which match comes first depends on the list's order.
     */
    public static Mob getConvertEntity(TagKey<EntityType<?>> entityKey, BlockPos pPos, Level pLevel) {
        List<Mob> list = pLevel.m_45976_(Mob.class,
                new AABB(pPos).m_82400_(RANGE));
        for (Mob mob : list) {
            if (mob.m_6095_().m_204039_(entityKey)) {
                return mob;
            }
        }
        return null;
    }

    /**
     * Decides whether castingPlayer may add another summon of summonType. Counting happens only on
     * a ServerLevel and only when the entity obtained from summonType implements IOwned. Each
     * IOwned entity in each ServerLevel of the outer loop that passes that summon's
     * summonPredicate and has castingPlayer as true owner adds one. For example, with a limit of 5
     * and five matching servants, 5 >= 5 refuses the sixth. Client levels and non-IOwned types
     * return true without counting.
     */
    public static boolean canSummon(Level level, Player castingPlayer, EntityType<?> summonType) {
        if (level instanceof ServerLevel serverLevel) {
            // On the server a null type is refused outright; the client path still reaches the
            // final return true.
            if (summonType == null) {
                return false;
            }

            // This instance only supplies summonPredicate and getSummonLimit; nothing here adds it
            // to the level.
            Entity summon = summonType.m_20615_(level);
            if (summon instanceof IOwned owned) {
                int count = 0;
                for(ServerLevel serverlevel : serverLevel.m_7654_().m_129785_()) {
                    for(Entity entity : serverlevel.m_8583_()) {
                        if (entity instanceof IOwned servant) {
                            if (owned.summonPredicate().test(entity)){
                                // Ownership is compared with ==, so the owner must be the very
                                // Player object passed as castingPlayer.
                                if (servant.getTrueOwner() == castingPlayer){
                                    count++;
                                }
                            }
                        }
                    }
                }
                if (count >= owned.getSummonLimit(castingPlayer)){
                    // On refusal the info.goety.summon.limit component is passed to the caster
                    // before false is returned.
                    castingPlayer.m_5661_(Component.m_237115_("info.goety.summon.limit"), true);
                    return false;
                }
                else {
                    return true;
                }
            }
        }
        return true;
    }

    //结构方块组的检定
    public static boolean getProperStructure(String craftType, RitualBlockEntity pTileEntity, BlockPos pPos, Level pLevel) {
        // Player-less form: passes null as the player to the five-argument version.
        return getProperStructure(craftType, null, pTileEntity, pPos, pLevel);
    }
    //结构方块组的检定
    public static boolean getProperStructure(String craftType, @Nullable Player player, RitualBlockEntity pTileEntity, BlockPos pPos, Level pLevel) {
        // Looks up the type registered under craftType, such as "ill" or "void", and lets it
        // decide; an unregistered string yields false.
        IRitualType ritualType = RitualType.getRitualType(craftType);
        if (ritualType != null){
            return ritualType.getRequirement(pTileEntity, player, pPos, pLevel);
        }
        else {
            return false;
        }
    }

    @Deprecated
    public static boolean getStructures(String craftType, BlockPos pPos, Level pLevel) {
        // Player-less form: with a null player, a failure returns false without any message.
        return getStructures(craftType, null, pPos, pLevel);
    }

    /**
     * Each requirement is tested in order, and the first shortfall returns false. Any craftType
     * other than ILL and VOID skips the switch and returns true.
     */
    public static boolean getStructures(String craftType, @org.jetbrains.annotations.Nullable Player pPlayer, BlockPos pPos, Level pLevel) {
        // The checker's own predicate accepts every block state; the filtering comes from the
        // predicate and number passed to each hasBlocks call below.
        RitualChecker finder = new RitualChecker(pLevel, pPos, ((blockPredicate) ->{
            return true;
        }), RANGE, 0);
        switch (craftType) {
            // ILL requires, in order, 8 fence blocks, 16 dark oak blocks and 4 awakened emerald
            // blocks. The first two match a substring of the string m_7705_ returns for the block,
            // so any fence counts for the first check. Any block with "dark_oak" in that string,
            // fences included, counts toward the second.
            case (ILL):
                Predicate<BlockState> DarkOakFence = (blockPredicate) -> {
                    return blockPredicate.m_60734_().m_7705_().contains("fence");
                };
                Predicate<BlockState> DarkOak = (blockPredicate) -> {
                    return blockPredicate.m_60734_().m_7705_().contains("dark_oak");
                };
                Predicate<BlockState> Emerald = (blockPredicate) -> {
                    return blockPredicate.m_60713_(ModBlocks.AWAKENED_EMERALD_BLOCK.get());
                };
                // Fences are checked first, so a site short on several groups is told only about
                // the fences.
                if (!finder.hasBlocks(DarkOakFence, 8)) {
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", Blocks.f_50132_.m_49954_()), true);
                    }
                    return false;
                }
                if (!finder.hasBlocks(DarkOak, 16)){
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", Blocks.f_50043_.m_49954_()), true);
                    }
                    return false;
                }
                if (!finder.hasBlocks(Emerald, 4)){
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", ModBlocks.AWAKENED_EMERALD_BLOCK.get().m_49954_()), true);
                    }
                    return false;
                }
                break;
            case (VOID):
                // VOID first requires pPos's m_123342_ value to be below 10: 9 passes, and 10
                // fails with the ErrorHigh message before any block scan.
                if (pPos.m_123342_() >= 10){
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.ErrorHigh", Blocks.f_50043_.m_49954_()), true);
                    }
                    return false;
                }
                // VOID then requires, in order, 32 void blocks, 8 void obsidian blocks, 8 void
                // barrels and 32 blocks whose m_7705_ string contains "purpur".
                Predicate<BlockState> VoidBlock = (blockPredicate) -> {
                    return blockPredicate.m_60713_(ModBlocks.VOID_BLOCK.get());
                };
                Predicate<BlockState> VoidObblock = (blockPredicate) -> {
                    // Fully qualified because the imported ModBlocks has no VOIDOBSIDIAN_BLOCK;
                    // this one comes from the mod's own block package.
                    return blockPredicate.m_60713_(com.fenlevik.GoetyLadder.common.block.ModBlocks.VOIDOBSIDIAN_BLOCK.get());
                };
                Predicate<BlockState> VoidBarrel = (blockPredicate) -> {
                    return blockPredicate.m_60713_(ModBlocks.VOID_BARREL.get());
                };
                Predicate<BlockState> purpur = (blockPredicate) -> {
                    return blockPredicate.m_60734_().m_7705_().contains("purpur");
                };
                if (!finder.hasBlocks(VoidBlock, 32)) {
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", ModBlocks.VOID_BLOCK.get().m_49954_()), true);
                    }
                    return false;
                }
                if (!finder.hasBlocks(VoidObblock, 8)){
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", com.fenlevik.GoetyLadder.common.block.ModBlocks.VOIDOBSIDIAN_BLOCK.get().m_49954_()), true);
                    }
                    return false;
                }
                if (!finder.hasBlocks(VoidBarrel, 8)){
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", ModBlocks.VOID_BARREL.get().m_49954_()), true);
                    }
                    return false;
                }
                if (!finder.hasBlocks(purpur, 32)){
                    if (pPlayer != null){
                        pPlayer.m_5661_(
                                Component.m_237110_("info.goety_ladder.ritual.structure.noBlocks", Blocks.f_50492_.m_49954_()), true);
                    }
                    return false;
                }
                break;
        }
        // Reached after every check for a known type passes, or directly for any other craftType.
        return true;
    }
}

/*
 * Shows an outside entity joining the ladder through ILadderBoss. Boss adds LadderManager's keys
 * to its synched data and routes its NBT save and load through LadderManager. The test then checks
 * marking, levels and reloading with LadderConfig.LadderDifficultyEnabled on and off. The switch
 * is restored in finally, so later tests see it on even when an assertion fails.
 */
package com.fenlevik.GoetyLadder.api;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.api.entity.ILadderBoss;
import com.fenlevik.GoetyLadder.api.entity.LadderDataKeys;
import com.fenlevik.GoetyLadder.api.entity.LadderManager;
import com.fenlevik.GoetyLadder.config.LadderConfig;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;
import org.junit.jupiter.api.Test;

class LadderBossTest {
    /** A boss of another mod that takes part in the ladder, as the API asks of it. */
    static class Boss extends PathfinderMob implements ILadderBoss {
        static final EntityType<Boss> TYPE = EntityType.Builder.<Boss>m_20704_(Boss::new, MobCategory.MONSTER).m_20712_("ladder_test_boss");

        Boss(EntityType<? extends Boss> type, Level level) {
            super(type, level);
        }

        @Override
        protected void m_8097_() {
            super.m_8097_();
            // Runs after super so the ladder keys join the entity's own; reading LADDER_DIFFICULTY
            // from the data depends on them.
            LadderManager.registerLadderKeys(this);
        }

        @Override
        public SynchedEntityData getEntityData() {
            // Hands ILadderBoss the entity's own synched data from m_20088_.
            return m_20088_();
        }

        @Override
        public void m_7380_(CompoundTag tag) {
            super.m_7380_(tag);
            // The ladder fields go into the same tag after the entity's own, and readNBT reads
            // them back from that tag.
            LadderManager.writeNBT(tag, this);
        }

        @Override
        public void m_7378_(CompoundTag tag) {
            super.m_7378_(tag);
            LadderManager.readNBT(tag, this);
        }
    }

    @Test
    void speciallySummonedBossGetsLadderLevelInDataAndNbt() {
        ServerLevel level = TestGame.level();
        // A boss passed through prepareLadderBoss with true takes the mark and then starts at
        // ladder level 1.
        Boss boss = LadderManager.prepareLadderBoss(new Boss(Boss.TYPE, level), true);
        LadderManager.applySpecialSummonMark(boss);
        assertTrue(LadderManager.isLadderBoss(boss));
        assertEquals(1, LadderManager.getLadderLevel(boss));
        assertTrue(boss.m_20088_().m_135370_(LadderDataKeys.LADDER_DIFFICULTY));
        assertEquals(boss.m_21233_(), boss.m_21223_(), "its own data keeps working");
        boss.setLadderLevel(4);
        // Level 4 is saved, and a fresh Boss loading that tag must come back active at level 4.
        CompoundTag saved = boss.m_20240_(new CompoundTag());

        Boss loaded = new Boss(Boss.TYPE, level);
        loaded.m_20258_(saved);
        assertTrue(loaded.isLadderBossActive());
        assertEquals(4, loaded.getLadderLevel());

        // An unmarked boss stays off; with the switch off a mark does nothing and a saved level is dropped.
        Boss plain = new Boss(Boss.TYPE, level);
        // This boss skipped prepareLadderBoss, so the mark alone leaves it off.
        LadderManager.applySpecialSummonMark(plain);
        assertFalse(LadderManager.isLadderBoss(plain));
        LadderConfig.LadderDifficultyEnabled.set(false);
        try {
            Boss off = LadderManager.prepareLadderBoss(new Boss(Boss.TYPE, level), true);
            LadderManager.applySpecialSummonMark(off);
            assertFalse(off.isLadderDifficulty());
            // The same tag that restored level 4 above now loads as level 0, with the difficulty
            // off.
            Boss reloaded = new Boss(Boss.TYPE, level);
            reloaded.m_20258_(saved);
            assertFalse(reloaded.isLadderDifficulty());
            assertEquals(0, reloaded.getLadderLevel());
        } finally {
            LadderConfig.LadderDifficultyEnabled.set(true);
        }
    }
}

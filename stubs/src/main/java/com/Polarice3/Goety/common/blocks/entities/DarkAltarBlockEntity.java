// Stand-in for Goety's DarkAltarBlockEntity: holds an item and runs one ritual at a time, ticking it to completion.
package com.Polarice3.Goety.common.blocks.entities;

import com.Polarice3.Goety.api.ritual.IRitualType;
import com.Polarice3.Goety.api.ritual.RitualType;
import com.Polarice3.Goety.common.ritual.Ritual;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class DarkAltarBlockEntity extends RitualBlockEntity {
    private ItemStack item = ItemStack.f_41583_;
    @Nullable
    private Ritual currentRitual;
    private String craftType = "";
    @Nullable
    private Player castingPlayer;
    private ItemStack activationItem = ItemStack.f_41583_;
    private ItemStack result = ItemStack.f_41583_;
    private int duration;
    private int progress;

    public DarkAltarBlockEntity(Level level, BlockPos pos) {
        super(level, pos);
    }

    public ItemStack getItem() {
        return this.item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    @Nullable
    public Ritual getCurrentRitual() {
        return this.currentRitual;
    }

    public boolean isRitualRunning() {
        return this.currentRitual != null;
    }

    public int getProgress() {
        return this.progress;
    }

    /**
     * Starts a ritual of the given type once that type's requirement holds here. It completes
     * after duration ticks (at once for 0 or less).
     */
    public boolean startRitual(Ritual ritual, String craftType, @Nullable Player player, ItemStack activationItem, ItemStack result, int duration) {
        if (this.currentRitual != null || !ritual.isValid(craftType, this.level, this.worldPosition, this, player)) {
            return false;
        }
        this.currentRitual = ritual;
        this.craftType = craftType;
        this.castingPlayer = player;
        this.activationItem = activationItem;
        this.result = result;
        this.duration = duration;
        this.progress = 0;
        ritual.start(this.level, this.worldPosition, this, player, activationItem);
        if (duration <= 0) {
            this.completeRitual();
        }
        return true;
    }

    /** One tick of the running ritual; it fails if the requirement stops holding. */
    public void tick() {
        if (this.currentRitual == null) {
            return;
        }
        if (!this.checkRequirement(this.craftType, null)) {
            this.stopRitual();
            return;
        }
        if (++this.progress >= this.duration) {
            this.completeRitual();
        }
    }

    private void completeRitual() {
        Ritual ritual = this.currentRitual;
        IRitualType type = RitualType.getRitualType(this.craftType);
        ritual.finish(this.level, this.worldPosition, this, this.castingPlayer, this.activationItem, this.result);
        if (type != null) {
            type.onPerformRitual(this.level, this.worldPosition, this, this.castingPlayer, this.activationItem);
        }
        this.stopRitual();
    }

    public void stopRitual() {
        this.currentRitual = null;
        this.craftType = "";
        this.castingPlayer = null;
        this.activationItem = ItemStack.f_41583_;
        this.result = ItemStack.f_41583_;
        this.duration = 0;
        this.progress = 0;
    }
}

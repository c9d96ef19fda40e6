/*
 * Gives Spell a soulCost override that asks ISpell's default implementation for the cost and
 * returns it unchanged, so Spell's cost is whatever that default computes.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.common.magic.Spell;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;

/**
 * Spell 类的 mixin，覆写 soulCost 并返回接口的默认灵魂消耗
 */
@Mixin(Spell.class)
public abstract class SpellMixin implements ISpell {

    @Override
    public int soulCost(LivingEntity caster, ItemStack staff) {
        // 调用默认实现以获取基础成本
        int originalCost = ISpell.super.soulCost(caster, staff);

        // 当前返回原始值
        return originalCost;
    }
}

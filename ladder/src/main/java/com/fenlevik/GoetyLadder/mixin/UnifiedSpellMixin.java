/*
 * Injects at the return of Spell.soulCost and scales the cost of VOID spells by the caster's
 * equipped items, found through GLCuriosFinder. For any other spell type the factor stays at 1 and
 * the original cost passes through untouched. With require = 0, the game still starts even if the
 * injection finds no target.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.Polarice3.Goety.api.magic.ISpell;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.Spell;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Dynamic;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * 统一的法术灵魂消耗修改器。
 *
 * 虚空法术根据佩戴者的装备获得折扣：
 * <ul>
 *   <li>虚化光冠：10%</li>
 *   <li>虚化光袍：60%</li>
 *   <li>虚化遗物：10%</li>
 * </ul>
 * 这些折扣以乘法方式叠加，最终消耗至少为 1。
 */
@Mixin(Spell.class)
public class UnifiedSpellMixin {

    /**
     * 从父 Spell 类获取 spellType 的辅助方法。
     */
    @Unique
    private SpellType goetyLadder$getSpellType() {
        return ((ISpell) this).getSpellType();
    }

    /**
     * 在返回时用修改后的值替换灵魂消耗。
     */
    @Inject(method = "soulCost", at = @At("RETURN"), cancellable = true, remap = false, require = 0)
    @Dynamic
    private void onSoulCost(LivingEntity caster, ItemStack staff, CallbackInfoReturnable<Integer> cir) {
        SpellType spellType = goetyLadder$getSpellType();
        int originalCost = cir.getReturnValue();

        float discount = 1.0F;

        if (spellType == SpellType.VOID) {
            // 根据佩戴者的装备应用折扣
            if (GLCuriosFinder.hasVoidLightCrown(caster)) {
                discount *= 0.9F;  // 10% 减少
            }
            if (GLCuriosFinder.hasVoidLightRobe(caster)) {
                discount *= 0.4F;  // 60% 减少
            }
            if (GLCuriosFinder.hasVoidCoreRelic(caster)) {
                discount *= 0.9F;  // 10% 减少
            }
        }

        // 只有当应用了折扣时才修改
        if (discount < 1.0F) {
            // With crown, robe and relic the factor is 0.9 × 0.4 × 0.9 = 0.324, so a cost of 50
            // becomes (int)16.2 = 16. With only the robe, a cost of 2 gives (int)0.8 = 0, which
            // the floor raises to 1.
            cir.setReturnValue(Math.max(1, (int)(originalCost * discount)));
        }
    }
}

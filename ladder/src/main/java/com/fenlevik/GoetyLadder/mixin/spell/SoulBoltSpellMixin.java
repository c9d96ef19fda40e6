/*
 * Swaps Goety's soul bolt for a VoidBolt when the caster wears void gear or casts from a
 * void-typed staff. The hook runs just before SpellResult builds its SoulBolt, taking potency,
 * velocity and vector3d from that method's locals. CAPTURE_FAILHARD makes a mismatch in those
 * locals fail at load rather than pass wrong values. When the swap happens, cancelling the
 * callback returns from SpellResult, so no SoulBolt is made.
 */
package com.fenlevik.GoetyLadder.mixin.spell;

import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.SoulBoltSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.fenlevik.GoetyLadder.utils.GLCuriosFinder;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.LocalCapture;

@Mixin(SoulBoltSpell.class)
public class SoulBoltSpellMixin {

    @Inject(method = "SpellResult", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/common/entities/projectiles/SoulBolt;<init>(DDDDDDLnet/minecraft/world/level/Level;)V", shift = At.Shift.BEFORE), locals = LocalCapture.CAPTURE_FAILHARD, remap = false, cancellable = true)
    private void injectVoidBolt(ServerLevel worldIn, LivingEntity caster, ItemStack staff, SpellStat spellStat, CallbackInfo ci, int potency, float velocity, Vec3 vector3d) {
        SoulBoltSpell self = (SoulBoltSpell)(Object)this;
        // The crown-and-robe set or the core relic alone is enough; a crown with no robe and no
        // relic still needs a void staff to get the VoidBolt.
        boolean hasVoidSet = GLCuriosFinder.hasFullVoidLightSet(caster) || GLCuriosFinder.hasVoidCoreRelic(caster);

        if (hasVoidSet || self.typeStaff(staff, SpellType.VOID)) {
            VoidBolt voidBolt = new VoidBolt(
                    caster.m_20185_() + vector3d.f_82479_ / 2.0,
                    caster.m_20188_() - 0.2,
                    caster.m_20189_() + vector3d.f_82481_ / 2.0,
                    vector3d.f_82479_,
                    vector3d.f_82480_,
                    vector3d.f_82481_,
                    worldIn
            );
            voidBolt.setExtraDamage(potency);
            // The float velocity is truncated toward zero, so a velocity of 2.7 gives a bolt speed
            // of 2.
            voidBolt.setBoltSpeed((int) velocity);
            voidBolt.m_5602_(caster);
            worldIn.m_7967_(voidBolt);
            self.playSound(worldIn, caster, ModSounds.CAST_SPELL.get(), 1.0F, 1.0F);
            ci.cancel();
        }
    }
}

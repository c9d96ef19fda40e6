/*
 * Replaces the projectile cast by Goety's VoidShockSpell when the caster wears the full void light
 * set. The injection runs just before useSpell constructs a VoidShock and captures potency and
 * radius from the method's locals. It then spawns a VoidShockRadiant in the VoidShock's place and
 * cancels the rest of useSpell. Without the full set it returns at once and the original spell
 * runs.
 */
package com.fenlevik.GoetyLadder.mixin;

import com.Polarice3.Goety.common.magic.SpellStat;
import com.Polarice3.Goety.common.magic.spells.void_spells.VoidShockSpell;
import com.Polarice3.Goety.init.ModSounds;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockRadiant;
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

@Mixin(VoidShockSpell.class)
public class VoidShockSpellMixin {

    /**
     * With CAPTURE_FAILHARD, a mismatch between these trailing parameters and the method's locals
     * fails loudly instead of injecting wrong values.
     */
    @Inject(method = "useSpell", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/common/entities/projectiles/VoidShock;<init>(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;)V", shift = At.Shift.BEFORE), cancellable = true, remap = false, locals = LocalCapture.CAPTURE_FAILHARD)
    private void replaceVoidShock(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat, CallbackInfo ci, int potency, double radius, int tickRate) {
        // 如果佩戴全套虚化光装备，改为生成 VoidShockRadiant
        if (!GLCuriosFinder.hasFullVoidLightSet(caster)) {
            return;
        }

        // 获取目标
        VoidShockSpell self = (VoidShockSpell) (Object) this;
        LivingEntity target = self.getTarget(caster);

        // 生成 VoidShockRadiant 而不是普通 VoidShock
        VoidShockRadiant radiant = new VoidShockRadiant(caster, target, worldIn);
        // x and z each add a random value requested with bounds -3 and 3, so the spawn point
        // varies from cast to cast.
        double x = caster.m_20185_() + worldIn.m_213780_().m_216339_(-3, 3);
        double y = caster.m_20186_() + caster.m_20206_() + 1;
        double z = caster.m_20189_() + worldIn.m_213780_().m_216339_(-3, 3);
        radiant.m_6034_(x, y, z);
        radiant.setPower(Vec3.f_82478_, 10);
        // Damage and radius grow with the spell's stats. Potency 2 gives a base damage of 10 and
        // extra damage of 2, and radius 2.0 gives an extra radius of 3.5.
        radiant.baseDamage = 8.0F + potency;
        radiant.setExtraDamage(potency);
        radiant.setExtraRadius(1.5F + (float) radius);
        radiant.setExplode(true);
        radiant.setGlowIntensity(1.5F);

        worldIn.m_7967_(radiant);

        // 播放投掷音效
        self.playSound(worldIn, radiant, ModSounds.TELEPORT_ORB_THROW.get(), 2.0F, caster.m_6100_());

        // Cancelling skips the VoidShock constructor and everything after it in useSpell, so only
        // the radiant is spawned.
        ci.cancel();
    }
}

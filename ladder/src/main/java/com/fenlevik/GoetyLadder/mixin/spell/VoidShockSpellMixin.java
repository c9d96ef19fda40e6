/*
 * Replaces the VoidShock that VoidShockSpell's useSpell would make with a VoidShockRadiant, but
 * only for casters wearing both the void-light crown and robe. The hook runs just before the
 * VoidShock constructor, taking potency, radius and tickRate from useSpell's locals. Once the
 * radiant is spawned, it cancels the rest of useSpell, so neither the original shock nor
 * useSpell's later steps run. Without the full set the method carries on unchanged.
 */
package com.fenlevik.GoetyLadder.mixin.spell;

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

    @Inject(method = "useSpell", at = @At(value = "INVOKE", target = "Lcom/Polarice3/Goety/common/entities/projectiles/VoidShock;<init>(Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/level/Level;)V", shift = At.Shift.BEFORE), locals = LocalCapture.CAPTURE_FAILHARD, remap = false, cancellable = true)
    private void replaceVoidShock(ServerLevel worldIn, LivingEntity caster, ItemStack staff, int castTime, SpellStat spellStat, CallbackInfo ci, int potency, double radius, int tickRate) {
        // Unlike the soul bolt hook, the core relic alone does not count here.
        if (GLCuriosFinder.hasFullVoidLightSet(caster)) {
            VoidShockSpell self = (VoidShockSpell)(Object)this;
            LivingEntity target = self.getTarget(caster);
            VoidShockRadiant radiant = new VoidShockRadiant(caster, target, worldIn);
            double x = caster.m_20185_() + worldIn.m_213780_().m_216339_(-3, 3);
            double y = caster.m_20186_() + caster.m_20206_() + 1.0;
            double z = caster.m_20189_() + worldIn.m_213780_().m_216339_(-3, 3);
            radiant.m_6034_(x, y, z);
            radiant.setPower(Vec3.f_82478_, 10);
            // Damage scales with potency twice, through baseDamage and setExtraDamage; with
            // potency 2, baseDamage is 10.
            radiant.baseDamage = 8.0F + (float) potency;
            radiant.setExtraDamage(potency);
            // With a radius of 2.0 the extra radius becomes 3.5.
            radiant.setExtraRadius(1.5F + (float) radius);
            radiant.setExplode(true);
            radiant.setGlowIntensity(1.5F);
            worldIn.m_7967_(radiant);
            self.playSound(worldIn, radiant, ModSounds.TELEPORT_ORB_THROW.get(), 2.0F, caster.m_6100_());
            ci.cancel();
        }
    }
}

// Stand-in for Goety's ZombieServantModel: the humanoid model with arms held forward like a
// zombie's while it is aggressive.
package com.Polarice3.Goety.client.render.model;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.Mob;

public class ZombieServantModel<T extends Mob> extends HumanoidModel<T> {

    public ZombieServantModel(ModelPart root) {
        super(root);
    }

    @Override
    public void m_6973_(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        super.m_6973_(entity, limbSwing, limbSwingAmount, ageInTicks, netHeadYaw, headPitch);
        if (entity.m_5912_()) {
            this.f_102811_.f_104203_ = -(float) Math.PI / 2.0F;
            this.f_102812_.f_104203_ = -(float) Math.PI / 2.0F;
        }
    }
}

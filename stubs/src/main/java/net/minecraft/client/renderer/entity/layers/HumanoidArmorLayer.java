// Stand-in for Minecraft's HumanoidArmorLayer: draws each worn armor piece with the inner (legs) or outer model.
package net.minecraft.client.renderer.entity.layers;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.client.resources.model.ModelManager;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;

public class HumanoidArmorLayer<T extends LivingEntity, M extends HumanoidModel<T>, A extends HumanoidModel<T>> extends RenderLayer<T, M> {
    private final A innerModel;
    private final A outerModel;
    private final ModelManager modelManager;

    public HumanoidArmorLayer(RenderLayerParent<T, M> renderer, A innerModel, A outerModel, ModelManager modelManager) {
        super(renderer);
        this.innerModel = innerModel;
        this.outerModel = outerModel;
        this.modelManager = modelManager;
    }

    @Override
    public void m_6494_(PoseStack poseStack, MultiBufferSource buffer, int packedLight, T entity,
                        float limbSwing, float limbSwingAmount, float partialTick, float ageInTicks,
                        float netHeadYaw, float headPitch) {
        renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.CHEST, packedLight, outerModel);
        renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.LEGS, packedLight, innerModel);
        renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.FEET, packedLight, outerModel);
        renderArmorPiece(poseStack, buffer, entity, EquipmentSlot.HEAD, packedLight, outerModel);
    }

    private void renderArmorPiece(PoseStack poseStack, MultiBufferSource buffer, T entity, EquipmentSlot slot, int light, A model) {
        ItemStack stack = entity.m_6844_(slot);
        // Any non-empty stack in the slot is drawn here, while Minecraft draws only an armor item
        // meant for that slot.
        if (stack == null || stack.m_41619_()) return;
        m_117386_().copyPropertiesTo(model);
        setPartVisibility(model, slot);
        VertexConsumer consumer = buffer.m_6299_(RenderType.armorCutoutNoCull(armorTexture(stack, slot == EquipmentSlot.LEGS)));
        model.m_7695_(poseStack, consumer, light, OverlayTexture.f_118083_, 1.0F, 1.0F, 1.0F, 1.0F);
    }

    protected void setPartVisibility(A model, EquipmentSlot slot) {
        model.setAllVisible(false);
        if (slot == EquipmentSlot.HEAD) {
            model.head.f_104207_ = true;
            model.hat.f_104207_ = true;
        } else if (slot == EquipmentSlot.CHEST) {
            model.body.f_104207_ = true;
            model.f_102811_.f_104207_ = true;
            model.f_102812_.f_104207_ = true;
        } else if (slot == EquipmentSlot.LEGS) {
            model.body.f_104207_ = true;
            model.rightLeg.f_104207_ = true;
            model.leftLeg.f_104207_ = true;
        } else if (slot == EquipmentSlot.FEET) {
            model.rightLeg.f_104207_ = true;
            model.leftLeg.f_104207_ = true;
        }
    }

    /** textures/models/armor/<item>_layer_1.png, or _layer_2 for leggings. */
    private static ResourceLocation armorTexture(ItemStack stack, boolean inner) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        String ns = id == null ? "minecraft" : id.getNamespace();
        String path = id == null ? "unknown" : id.getPath();
        // Minecraft names this texture after the armor material rather than the item, and adds
        // dye, trim and glint passes that this stub never draws.
        return new ResourceLocation(ns, "textures/models/armor/" + path + "_layer_" + (inner ? 2 : 1) + ".png");
    }

    public ModelManager getModelManager() {
        return modelManager;
    }
}

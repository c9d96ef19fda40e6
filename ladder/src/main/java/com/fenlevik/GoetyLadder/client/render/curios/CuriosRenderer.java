package com.fenlevik.GoetyLadder.client.render.curios;

import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.EntityModel;
import net.minecraft.client.model.HeadedModel;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

import top.theillusivec4.curios.api.SlotContext;
import top.theillusivec4.curios.api.client.CuriosRendererRegistry;
import top.theillusivec4.curios.api.client.ICurioRenderer;

/**
 * Client renderers for worn curios. Only the Void Light Crown is drawn: it is the one curio worn
 * where it is seen (the head); the robe, charms and core relic have no worn look in the mod.
 */
public class CuriosRenderer {

    /**
     * Called once from ClientModEvents.onClientSetup, on the main thread.
     */
    public static void register() {
        CuriosRendererRegistry.register(ModItems.VOIDLight_CROWN.get(), HeadCurioRenderer::new);
    }

    /**
     * Draws the worn stack's item model on the wearer's head, the way a helmet item is shown.
     * Wearers whose model has no head get nothing drawn.
     */
    public static class HeadCurioRenderer implements ICurioRenderer {
        @Override
        public <T extends LivingEntity, M extends EntityModel<T>> void render(ItemStack stack, SlotContext slotContext,
                PoseStack poseStack, RenderLayerParent<T, M> renderLayerParent, MultiBufferSource buffer, int light,
                float limbSwing, float limbSwingAmount, float partialTicks, float ageInTicks, float netHeadYaw, float headPitch) {
            if (!(renderLayerParent.m_117386_() instanceof HeadedModel headed)) {
                return;
            }
            LivingEntity entity = slotContext.entity();
            poseStack.m_85836_();
            // Into the head's space (it already follows look and sneak), then up to the middle of the head.
            headed.m_5585_().m_104299_(poseStack);
            poseStack.m_252880_(0.0F, -0.25F, 0.0F);
            poseStack.m_252781_(Axis.f_252436_.m_252977_(180.0F));
            // Model space has y down; the item is drawn upright and head sized.
            poseStack.m_85841_(0.625F, -0.625F, -0.625F);
            Minecraft.m_91087_().m_91291_().m_269128_(stack, ItemDisplayContext.HEAD, light,
                    OverlayTexture.f_118083_, poseStack, buffer, entity.m_9236_(), 0);
            poseStack.m_85849_();
        }
    }
}

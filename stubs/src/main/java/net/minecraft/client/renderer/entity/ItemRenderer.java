// Stand-in for Minecraft's ItemRenderer: draws an item as one flat textured quad and keeps a list of what it drew.
package net.minecraft.client.renderer.entity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Matrix3f;
import org.joml.Matrix4f;

public class ItemRenderer {
    private final List<Rendered> rendered = new ArrayList<>();

    /** renderStatic(stack, context, light, overlay, poseStack, buffers, level, seed) */
    public void m_269128_(ItemStack stack, ItemDisplayContext context, int light, int overlay, PoseStack poseStack,
                          MultiBufferSource buffer, Level level, int seed) {
        if (stack == null || stack.m_41619_()) return;
        // Minecraft renders the item's baked model, using level and seed to pick it; this stub
        // ignores both, records the call and draws one unit quad textured by the item's registry
        // name.
        ResourceLocation texture = itemTexture(stack);
        rendered.add(new Rendered(stack, context, texture));
        VertexConsumer consumer = buffer.m_6299_(RenderType.entityCutout(texture));
        PoseStack.Pose pose = poseStack.m_85850_();
        Matrix4f m = pose.m_252922_();
        Matrix3f n = pose.m_252943_();
        float[][] corners = {{-0.5F, -0.5F, 0, 1}, {0.5F, -0.5F, 1, 1}, {0.5F, 0.5F, 1, 0}, {-0.5F, 0.5F, 0, 0}};
        for (float[] c : corners) {
            consumer.m_252986_(m, c[0], c[1], 0.0F).color(255, 255, 255, 255).m_7421_(c[2], c[3])
                    .m_86008_(overlay).m_85969_(light).m_252939_(n, 0.0F, 0.0F, 1.0F).m_5752_();
        }
    }

    /** textures/item/<item>.png under the item's namespace. */
    private static ResourceLocation itemTexture(ItemStack stack) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return new ResourceLocation("minecraft", "textures/item/unknown.png");
        return new ResourceLocation(id.getNamespace(), "textures/item/" + id.getPath() + ".png");
    }

    public List<Rendered> getRendered() {
        return Collections.unmodifiableList(rendered);
    }

    public record Rendered(ItemStack stack, ItemDisplayContext context, ResourceLocation texture) {
    }
}

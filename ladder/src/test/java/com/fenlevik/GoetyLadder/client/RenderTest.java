/*
 * Checks the client side of the mod's void entities against a running test game. Each entity type
 * is created in the client level and drawn through the entity render dispatcher into a fresh
 * buffer source. The textures of the render types that received vertices are then compared, in
 * order, with the expected ones. Some cases change entity state between draws (shield alpha, gel
 * glow, totem health and age, bolt animation and one tick) to reach layers that draw only in some
 * states. A second test bakes model layers and checks that every bone their animations name exists
 * as a part. A third reads part rotations and offsets after draws to see that animation states
 * move the models.
 */
package com.fenlevik.GoetyLadder.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.client.render.model.animation.VoidGelAnimations;
import com.fenlevik.GoetyLadder.client.render.model.animation.VoidNecromancerAnimations;
import com.fenlevik.GoetyLadder.client.render.model.common.void_.VoidGelModel;
import com.fenlevik.GoetyLadder.client.render.model.common.void_.VoidTotemModel;
import com.fenlevik.GoetyLadder.client.render.model.necromancer.VoidNecromancerModel;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.abstract_GL.AbstractVoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidGel;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidBolt;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.animation.AnimationDefinition;
import net.minecraft.client.model.HierarchicalModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import org.junit.jupiter.api.Test;

class RenderTest {
    /**
     * One client instance serves every helper, so renderer state such as a renderer's layer list
     * carries over from one draw to the next within a test.
     */
    private final Minecraft mc = Minecraft.m_91087_();

    /**
     * Builds a location in the goety_ladder namespace; for example tex("void_gel/void_gel") gives
     * goety_ladder:textures/entity/void_gel/void_gel.png. Textures from another namespace are
     * written out in full instead.
     */
    private static ResourceLocation tex(String path) {
        return new ResourceLocation("goety_ladder", "textures/entity/" + path + ".png");
    }

    /**
     * Starts the test game first so mc.level exists, then makes a new entity of the type in that
     * level; every test entity comes through here.
     */
    private <T extends Entity> T create(EntityType<T> type) {
        TestGame.game();
        return type.m_20615_(mc.level);
    }

    private MultiBufferSource.BufferSource render(Entity entity) {
        // A new buffer source for each draw, so the textures read afterwards come from this entity
        // alone.
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        // A false result from the dispatcher fails the test with the entity's description. The
        // partial tick is 0.5, so poses are sampled half a tick past the entity's age.
        assertTrue(mc.getEntityRenderDispatcher().render(entity, 0.5F, new PoseStack(), buffers), entity.toString());
        return buffers;
    }

    /** The textures drawn, each with vertices. */
    private static List<ResourceLocation> textures(MultiBufferSource.BufferSource buffers) {
        // Keeps the order in which the buffer source lists its render types and drops any whose
        // buffer got no vertices, so a layer that was set up but drew nothing does not count.
        return buffers.renderTypes().stream().filter(rt -> buffers.buffer(rt).vertexCount() > 0).map(RenderType::texture).toList();
    }

    @Test
    void eachRendererDrawsItsEntityWithTheTexturesItNames() {
        // Entity types whose draw does not depend on state, each mapped to its textures in draw
        // order: the model first, then overlay and light layers.
        Map<EntityType<?>, List<ResourceLocation>> plain = Map.of(
                ModEntities.VOID_ZOMBIE.get(), List.of(tex("void_zombie"), tex("group/void_zombie_light")),
                ModEntities.VOID_SKELETON.get(), List.of(tex("void_skeleton"), tex("void_skeleton_overlay"), tex("group/void_skeleton_light")),
                ModEntities.VOID_NECROMANCER_SERVANT.get(), List.of(tex("necromancer/voider_necromancer_servart"), tex("necromancer/voider_necromancer_servart_light")),
                ModEntities.VOID_ARROW.get(), List.of(tex("projectiles/void_arrow")),
                ModEntities.VOID_ARROW_MOB.get(), List.of(tex("projectiles/void_arrow")),
                ModEntities.VOID_SHOCK_RADIANT.get(), List.of(new ResourceLocation("goety", "textures/entity/projectiles/void_shock.png")),
                ModEntities.VOID_SHOCK_LINEAR.get(), List.of(new ResourceLocation("goety", "textures/entity/projectiles/void_shock.png")),
                ModEntities.VOID_BEHEMOTH.get(), List.of(tex("boos/void_behemoth")),
                // The two blasts are bound to a renderer that draws nothing: their particles show them.
                ModEntities.VOID_TRIPLE_BLAST.get(), List.of(), ModEntities.VOID_SPLIT_BLAST.get(), List.of());
        // Each type gets a fresh entity drawn once, and the type's name labels a failing
        // comparison.
        plain.forEach((type, expected) -> assertEquals(expected, textures(render(create(type))), type.toString()));

        // The layers that draw only in some states: the necromancer's shield glint, the gel's glow.
        AbstractVoidNecromancer necromancer = create(ModEntities.VOID_NECROMANCER.get());
        // With no shield alpha set, only the body and light textures receive vertices.
        List<ResourceLocation> necromancerTextures = List.of(tex("necromancer/voider_necromancer"), tex("necromancer/voider_necromancer_light"));
        assertEquals(necromancerTextures, textures(render(necromancer)));
        necromancer.setShieldAlpha(0.5F);
        MultiBufferSource.BufferSource shielded = render(necromancer);
        // The shield pass is read by position as the third render type, after body and light, so a
        // layer drawn earlier in the renderer would shift it.
        RenderType glint = shielded.renderTypes().get(2);
        assertEquals(RenderType.m_110496_(), glint);
        // Vertex alpha is stored as a byte from 0 to 255: a shield alpha of 0.5 gives about 127,
        // and dividing by 255 brings it back to 0.5 within 0.01.
        assertEquals(0.5F, shielded.buffer(glint).vertices().get(0).a / 255.0F, 0.01F);

        VoidGel gel = create(ModEntities.VOID_GEL.get());
        List<ResourceLocation> gelTextures = List.of(tex("void_gel/void_gel"), tex("void_gel/void_gel_eyes"), tex("void_gel/void_gel_retaliate"));
        assertEquals(gelTextures, textures(render(gel)));
        // A non-zero minorGlow switches on the glow layer, drawn as a fourth texture after body,
        // eyes and retaliate.
        gel.minorGlow = 0.4F;
        assertEquals(tex("void_gel/void_gel_glow"), textures(render(gel)).get(3));

        // The totem: the crack overlay follows its health, the active glow and its glow layer its age.
        VoidTotem totem = create(ModEntities.VOID_TOTEM.get());
        assertEquals(List.of(tex("void_totem/void_totem")), textures(render(totem)));
        // Sets the totem to 0.2 times the value from m_21233_; together with the age below, this
        // must give the active, glow and crack_3 textures.
        totem.m_21153_(totem.m_21233_() * 0.2F);
        // At the emerging time the totem counts as risen, which the active texture and glow layer
        // depend on.
        totem.setAge((int) VoidTotem.getEmergingTime());
        // Drawn twice while active, it keeps the one glow layer it was made with.
        render(totem);
        assertEquals(List.of(tex("void_totem/void_totem"), tex("void_totem/void_totem_active"), tex("void_totem/void_totem_glow"),
                tex("void_totem/void_totem_crack_3")), textures(render(totem)));
        // All totems share this renderer. A count of one after two active draws shows that the
        // glow layer is not added again on each draw.
        assertEquals(1, ((LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderer(totem)).getLayers().size());

        // The bolt: its animation frame's texture, then a trail once it has ticked.
        VoidBolt bolt = create(ModEntities.VOID_BOLT.get());
        // Index 2 selects the third frame texture, void_bolt_3.
        bolt.setAnimation(2);
        assertEquals(List.of(tex("projectiles/soul_bolt/void_bolt_3")), textures(render(bolt)));
        bolt.m_8119_();
        // After the tick the frame texture is read back through getResourceLocation and must come
        // before the trail.
        assertEquals(List.of(bolt.getResourceLocation(), tex("projectiles/void_trail")), textures(render(bolt)));
    }

    /** Each model layer bakes, with a part for every bone its animations move. */
    @Test
    void modelLayersBakeThePartsTheirAnimationsMove() {
        // Starts the game so the entity model set is loaded before any layer is baked.
        TestGame.game();
        // Each layer maps to the animations its model runs. The servant shares the necromancer's
        // animations and model class, and the totem has no animations to check.
        Map<ModelLayerLocation, List<AnimationDefinition>> layers = Map.of(
                ModModelLayer.VOID_NECROMANCER, List.of(VoidNecromancerAnimations.SHIELD, VoidNecromancerAnimations.SPELL_SUPER),
                ModModelLayer.VOID_NECROMANCER_SERVANT, List.of(VoidNecromancerAnimations.SHIELD, VoidNecromancerAnimations.SPELL_SUPER),
                ModModelLayer.VOID_GEL, List.of(VoidGelAnimations.IDLE, VoidGelAnimations.WALK, VoidGelAnimations.ATTACK),
                ModModelLayer.VOID_TOTEM, List.of());
        // The totem model must hold the very same layer constant, while the gel model's only needs
        // to be equal to it.
        assertSame(ModModelLayer.VOID_TOTEM, VoidTotemModel.LAYER_LOCATION);
        assertEquals(ModModelLayer.VOID_GEL, VoidGelModel.LAYER_LOCATION);
        layers.forEach((layer, animations) -> {
            // Bakes the layer's root part from the game's entity model set.
            ModelPart root = mc.getEntityModels().m_171103_(layer);
            // Picks the model class by identity against the layer constants; any other layer, here
            // both necromancer layers, gets VoidNecromancerModel.
            HierarchicalModel<?> model = layer == ModModelLayer.VOID_GEL ? new VoidGelModel<>(root)
                    : layer == ModModelLayer.VOID_TOTEM ? new VoidTotemModel(root) : new VoidNecromancerModel<>(root);
            // At least one part in the baked tree must carry cubes, so a layer definition with no
            // geometry fails.
            assertTrue(root.m_171331_().anyMatch(p -> !p.cubes().isEmpty()), layer.toString());
            for (AnimationDefinition animation : animations) {
                // A bone name an animation keys but no part in the model carries fails, with the
                // layer and the bone named in the message.
                for (String bone : animation.boneAnimations().keySet()) {
                    assertTrue(model.getAnyDescendantWithName(bone).isPresent(), layer + " " + bone);
                }
            }
        });
    }

    /** A part's rotation (x, y, z) and y offset after drawing the entity at its age plus a tick fraction. */
    private float[] pose(Entity entity, String part) {
        // Draws first so the renderer poses its model from this entity's state; the model belongs
        // to the shared renderer, so its parts keep this pose only until the next draw.
        render(entity);
        // Takes the model from the entity's renderer through m_7200_; the casts fail for a
        // renderer that is not a LivingEntityRenderer with a hierarchical model.
        HierarchicalModel<?> model = (HierarchicalModel<?>) ((LivingEntityRenderer<?, ?>) mc.getEntityRenderDispatcher().getRenderer(entity)).m_7200_();
        // An unknown part name throws instead of returning default values.
        ModelPart p = model.getAnyDescendantWithName(part).orElseThrow();
        // Copies the numbers out because the next draw overwrites the same part. Index 3 is the y
        // offset, which the totem check reads.
        return new float[]{p.f_104203_, p.f_104204_, p.f_104205_, p.f_104201_};
    }

    private void advance(Entity entity, int ticks) {
        // Adds to field f_19797_ directly without running any entity tick logic, so the next pose
        // is read later on without other tick effects.
        entity.f_19797_ += ticks;
    }

    @Test
    void animationStatesSynchedToTheClientPoseTheModels() {
        // Necromancer: "shield" and "overload" start the shield and super spell keyframes.
        AbstractVoidNecromancer necromancer = create(ModEntities.VOID_NECROMANCER.get());
        // Cape pose with no animation running, the baseline for the later comparisons.
        float[] rest = pose(necromancer, "cape");
        necromancer.setAnimationState("shield");
        // Setting the state by name must start the matching animation state at once, before any
        // draw.
        assertTrue(necromancer.shieldAnimationState.isStarted());
        advance(necromancer, 10);
        float[] shield = pose(necromancer, "cape");
        // Ten ticks into the shield keyframes, the cape's x rotation must differ from the rest
        // pose.
        assertNotEquals(rest[0], shield[0]);
        necromancer.setAnimationState("overload");
        // Switching to overload stops the shield state, so the x rotation afterwards comes from
        // the super spell keyframes.
        assertFalse(necromancer.shieldAnimationState.isStarted());
        advance(necromancer, 10);
        assertNotEquals(shield[0], pose(necromancer, "cape")[0]);
        // Back to no animation (0): the rest pose again.
        necromancer.setAnimationState("none");
        // Exact equality: the rest rotation must be restored fully, not just approximately.
        assertEquals(rest[0], pose(necromancer, "cape")[0]);

        // Gel: the attack keyframes move the body.
        VoidGel gel = create(ModEntities.VOID_GEL.get());
        // All four values of the body part at rest.
        float[] gelRest = pose(gel, "void_gel");
        gel.setAnimationState(VoidGel.ATTACK);
        advance(gel, 6);
        float[] attack = pose(gel, "void_gel");
        // A change in any rotation or in the y offset passes, whichever way the attack moves the
        // body.
        assertFalse(java.util.Arrays.equals(gelRest, attack));

        // Totem: buried at age 0, it rises with its age to stand on the ground.
        VoidTotem totem = create(ModEntities.VOID_TOTEM.get());
        // Wraps setAge so that both ages below are applied the same way.
        Consumer<Integer> age = totem::setAge;
        age.accept(0);
        // Index 3, the totem part's y offset, read at age 0; it must be positive, which the test
        // takes as buried.
        float buried = pose(totem, "totem")[3];
        age.accept((int) VoidTotem.getEmergingTime());
        // At the emerging time the offset must be exactly 0, standing on the ground.
        assertEquals(0.0F, pose(totem, "totem")[3]);
        assertTrue(buried > 0.0F);
    }
}

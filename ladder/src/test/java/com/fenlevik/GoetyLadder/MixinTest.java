/*
 * Checks the mod's mixins from the outside. The shared game from TestGame must report exactly the
 * listed mixin classes as applied, and a child JVM started with an edited refmap must exit with an
 * error naming the mixin that failed. The play tests then look for the injected behaviour through
 * the wand, the totem, ChatFormatting and the font, using players placed away from 0,0,0 and
 * discarding what they spawn.
 */
package com.fenlevik.GoetyLadder;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.items.magic.IWand;
import com.Polarice3.Goety.common.entities.projectiles.VoidShock;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.client.enums.CustomChatFormats;
import com.fenlevik.GoetyLadder.common.entities.common.void_entity.VoidTotem;
import com.fenlevik.GoetyLadder.common.entities.projectiles.void_.VoidShockRadiant;
import com.fenlevik.GoetyLadder.common.items.ModItems;

import com.mojang.blaze3d.vertex.BufferBuilder;

import java.lang.management.ManagementFactory;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import org.joml.Matrix4f;
import org.junit.jupiter.api.Test;
import top.theillusivec4.curios.api.CuriosApi;

class MixinTest {
    private static final String PKG = "com.fenlevik.GoetyLadder.mixin.";

    @Test
    void startAppliesEachListedMixin() {
        TestGame.game();
        List<String> listed = new ArrayList<>();
        for (String name : List.of("DarkWandMixin", "EntityMixin", "LivingEntityMixin", "MixinFontRenderer",
                "UniversalBindingBypassMixin", "accessor.ChatFormattingMixin", "accessor.CustomTextColorMixin",
                "accessor.FontAccessor", "spell.SoulBoltSpellMixin", "spell.VoidShockSpellMixin")) {
            listed.add(PKG + name);
        }
        // List equality checks size and order, so an extra, missing or reordered mixin fails. The
        // expected names are in plain String order, where capitals sort before the lowercase
        // accessor and spell packages.
        assertEquals(listed, MixinAgent.applyAll());
    }

    /** The start in a new JVM, with a refmap that points die at no method: the start fails. */
    @Test
    void failedInjectionFailsTheStart() throws Exception {
        Path dir = Files.createTempDirectory("refmap");
        String refmap = new String(getClass().getResourceAsStream("/goety_ladder.refmap.json").readAllBytes());
        // Only the temporary copy is edited: every m_6667_ in it becomes m_0_, and the refmap on
        // the normal class path stays as it was.
        Files.writeString(dir.resolve("goety_ladder.refmap.json"), refmap.replace("m_6667_", "m_0_"));
        // The child needs the same agent as this JVM; orElseThrow fails the test here if no
        // -javaagent argument containing "stubs" was given.
        String agent = ManagementFactory.getRuntimeMXBean().getInputArguments().stream()
                .filter(a -> a.startsWith("-javaagent:") && a.contains("stubs")).findFirst().orElseThrow();
        // The temporary directory comes first on the child's class path, so its edited refmap is
        // found before the original of the same name. Stderr is merged into the output read below.
        Process p = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(), agent,
                "-cp", dir + java.io.File.pathSeparator + System.getProperty("java.class.path"),
                "net.minecraftforge.fml.loading.StandInMain").redirectErrorStream(true).start();
        // All output is read before waitFor, so the child cannot stall on a full pipe while this
        // process waits for it to exit.
        String out = new String(p.getInputStream().readAllBytes());
        assertNotEquals(0, p.waitFor());
        // The "[" before the name requires LivingEntityMixin to be the first entry of the reported
        // list; the whole output is the failure message.
        assertTrue(out.contains("Mixins not applied: [" + PKG + "LivingEntityMixin"), out);
    }

    @Test
    void fullVoidLightSetCastsVoidShockRadiant() {
        ServerLevel level = TestGame.level();
        // Far from the shared player, whom the shocks could hurt.
        ServerPlayer caster = new ServerPlayer(TestGame.server(), level, "VoidCaster");
        caster.m_6034_(-500, 1, -500);
        level.m_7967_(caster);
        assertTrue(CuriosApi.getCuriosInventory(caster).orElseThrow().equip("head", new ItemStack(ModItems.VOIDLight_CROWN.get())));
        assertTrue(CuriosApi.getCuriosInventory(caster).orElseThrow().equip("body", new ItemStack(ModItems.VOIDLight_ROBE.get())));
        SEHelper.setSouls(caster, 1000);
        ItemStack wand = new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get());
        IWand.setFocus(wand, new ItemStack(com.Polarice3.Goety.common.items.ModItems.VOID_SHOCK_FOCUS.get()));
        caster.m_21008_(InteractionHand.MAIN_HAND, wand);
        wand.m_41720_().m_7203_(level, caster, InteractionHand.MAIN_HAND);

        List<Entity> shocks = List.of();
        // Polls for at most 20 ticks, stopping at the first tick on which any VoidShock, a
        // subclass included, is in the level.
        for (int i = 0; i < 20 && shocks.isEmpty(); i++) {
            TestGame.tick(1);
            shocks = level.getAllEntitiesList().stream().filter(e -> e instanceof VoidShock).toList();
        }
        assertFalse(shocks.isEmpty());
        // Every shock found must be of the VoidShockRadiant kind, so one plain VoidShock from the
        // cast fails the test.
        assertTrue(shocks.stream().allMatch(e -> e instanceof VoidShockRadiant), shocks.toString());
        // The shocks and the caster are discarded so later tests sharing this level don't meet
        // them.
        shocks.forEach(Entity::m_146870_);
        caster.m_146870_();
    }

    @Test
    void sneakingOwnerDetonatesOwnVoidTotemWithDarkWand() {
        ServerLevel level = TestGame.level();
        ServerPlayer owner = new ServerPlayer(TestGame.server(), level, "TotemOwner");
        owner.m_6034_(500, 1, 500);
        level.m_7967_(owner);
        // The totem stands two blocks along x from its owner and is owned by that same player.
        VoidTotem totem = new VoidTotem(level, 502, 1, 500, owner);
        level.m_7967_(totem);
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(com.Polarice3.Goety.common.items.ModItems.DARK_WAND.get()));
        owner.m_20260_(true);
        // Only sounds added after this count are searched, so sounds left by earlier tests on the
        // shared level cannot satisfy the check.
        int sounds = level.sounds.size();

        owner.m_5706_(totem);
        assertTrue(totem.m_213877_());
        assertTrue(level.sounds.subList(sounds, level.sounds.size()).stream()
                .anyMatch(s -> s.sound() == SoundEvents.f_11913_), "explosion sound");
        owner.m_146870_();
    }

    @Test
    void chatFormattingHoldsTheTwelveGoetyFormats() {
        TestGame.game();
        // values() keeps declaration order, so the expected list fixes both which GOETY_ constants
        // exist and their order.
        List<String> goety = Arrays.stream(ChatFormatting.values()).map(Enum::name).filter(n -> n.startsWith("GOETY_")).toList();
        assertEquals(List.of("GOETY_BOSS", "GOETY_ITEM", "GOETY_SPELL", "GOETY_VOID", "GOETY_NETHER", "GOETY_NECRO",
                "GOETY_FLICKER", "GOETY_TRAIL", "GOETY_TYPEWRITER", "GOETY_JITTER", "GOETY_WAVE", "GOETY_GLOW"), goety);
        assertSame(CustomChatFormats.VOID, ChatFormatting.valueOf("GOETY_VOID"));
        // Looking up the '~' code must give the same constant that CustomChatFormats.VOID and
        // valueOf return.
        assertSame(CustomChatFormats.VOID, ChatFormatting.m_126645_('~'));
    }

    /** Vanilla would draw the text once in GOETY_VOID's colour (CC66FF); the void preset draws DD77FF with a 7722CC outline. */
    @Test
    void textWithGoetyCodesIsDrawnThroughPresetFontRenderer() {
        TestGame.game();
        Font font = Minecraft.m_91087_().font;
        MultiBufferSource.BufferSource buffers = new MultiBufferSource.BufferSource();
        font.m_92705_(Component.m_237113_("Void").m_130940_(CustomChatFormats.VOID), 0, 0, 0xFFFFFFFF, false,
                new Matrix4f(), buffers, Font.DisplayMode.NORMAL, 0, 0xF000F0);
        // Gathers the colour of every vertex from every render type the draw used, packed as
        // 0xRRGGBB with alpha dropped: r 0xDD, g 0x77 and b 0xFF give 0xDD77FF.
        List<Integer> colours = new ArrayList<>();
        for (var type : buffers.renderTypes()) {
            for (BufferBuilder.Vertex v : buffers.buffer(type).vertices()) {
                colours.add(v.r << 16 | v.g << 8 | v.b);
            }
        }
        assertTrue(colours.contains(0xDD77FF), colours.toString());
        assertTrue(colours.contains(0x7722CC), colours.toString());
        // No vertex may carry the plain format colour, so the text was not also drawn the ordinary
        // way.
        assertFalse(colours.contains(0xCC66FF));
    }
}

/*
 * Checks items a player uses, holds or attacks with, by calling the same item and player methods
 * the game calls: the void eye, the void soul jar, research scrolls, void metal tools, the void
 * error staff, smithing templates, the soul bottle, materials, spawn eggs, the music disc and the
 * creative tabs. holder puts a floating player holding a stack into a level. use runs the held
 * item's use hook and returns its result. lastMessage and text compare chat messages against
 * translated keys, and near finds entities close to a player after a summon.
 */
package com.fenlevik.GoetyLadder.items;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Polarice3.Goety.api.entities.IOwned;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.items.ModSpawnEggItem;
import com.Polarice3.Goety.common.items.revive.SoulJar;
import com.Polarice3.Goety.common.research.ResearchList;
import com.Polarice3.Goety.utils.SEHelper;
import com.fenlevik.GoetyLadder.TestGame;
import com.fenlevik.GoetyLadder.common.effects.GLEffect;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.hostile.VoidNecromancer;
import com.fenlevik.GoetyLadder.common.entities.common.necromancer.servant.VoidNecromancerServant;
import com.fenlevik.GoetyLadder.common.items.ModItems;
import com.fenlevik.GoetyLadder.common.items.magic.necromancer.VoidSoulJar;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.common.research.Research_GL;
import com.fenlevik.GoetyLadder.init.GLSounds;
import com.fenlevik.GoetyLadder.init.ModCreativeTab;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Supplier;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraft.world.item.SmithingTemplateItem;
import net.minecraft.world.item.TieredItem;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.BuiltinStructures;
import net.minecraft.world.level.levelgen.structure.StructureStart;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Items used, held or hit with by a player, as the game calls their hooks. */
class UsedItemsTest {
    /**
     * Counts the players made so far; each holder stands 40 further along negative x than the
     * last, starting from -2000, away from the positive x used by the curio tests.
     */
    private static int spot;

    @BeforeAll
    static void start() {
        TestGame.game();
    }

    /** A floating player of its own in the level, holding the stack. */
    static ServerPlayer holder(ServerLevel level, String name, ItemStack held) {
        // The level is a parameter, so a player can be placed in the End level as well as in the
        // default test level.
        ServerPlayer p = new ServerPlayer(TestGame.server(), level, name);
        p.m_6034_(-2000 - 40 * spot++, 100, 2000);
        p.m_20242_(true);
        level.m_7967_(p);
        p.m_21008_(InteractionHand.MAIN_HAND, held);
        return p;
    }

    static ServerPlayer holder(String name, ItemStack held) {
        return holder(TestGame.level(), name, held);
    }

    static InteractionResult use(ServerPlayer p) {
        // Calls the item's use directly with the player's own level and main hand, and returns
        // only the InteractionResult.
        return p.m_21205_().use(p.m_9236_(), p, InteractionHand.MAIN_HAND).getResult();
    }

    static String lastMessage(ServerPlayer p) {
        // Returns null when the player has received no messages, and otherwise the text of the
        // latest one.
        return p.messages.isEmpty() ? null : p.messages.get(p.messages.size() - 1).text().getString();
    }

    static String text(String key) {
        // Turns a translation key into its displayed string, for comparison with lastMessage.
        return Component.m_237115_(key).getString();
    }

    static <T extends Entity> List<T> near(ServerLevel level, Class<T> type, Entity to) {
        // Scans every entity in the level and keeps those of the given type that are closer than
        // 16 to the reference entity by m_20270_.
        return level.getAllEntitiesList().stream().filter(type::isInstance).map(type::cast)
                .filter(e -> e.m_20270_(to) < 16).toList();
    }

    @Test
    void voidEyeSummonsAHostileVoidNecromancerOnlyInsideAnEndCity() {
        ServerPlayer outside = holder("EyeOutside", new ItemStack(ModItems.VOIDLIVING_EYE.get()));
        // The default test level has no End City start at the holder's spot, so the eye refuses
        // and sends the wrong-location message.
        assertEquals(InteractionResult.FAIL, use(outside));
        assertFalse(outside.m_6117_());
        assertEquals(text("item.goety_ladder.void_eye.wrong_location"), lastMessage(outside));
        outside.m_146870_();

        ServerLevel end = TestGame.server().getLevel(Level.f_46430_);
        // A start for BuiltinStructures.f_209861_ is registered whose box, x from -2200 to -1800
        // and z from 1900 to 2100, surrounds where holder places players.
        end.m_215010_().addStart(new StructureStart(BuiltinStructures.f_209861_, List.of(new AABB(-2200, 0, 1900, -1800, 200, 2100))));
        ItemStack eye = new ItemStack(ModItems.VOIDLIVING_EYE.get());
        ServerPlayer p = holder(end, "EyeInEndCity", eye);
        assertEquals(InteractionResult.CONSUME, use(p));
        // The summon is delayed: nothing is nearby after 40 ticks, and exactly one necromancer
        // appears on the 41st.
        TestGame.tick(40);
        assertTrue(near(end, VoidNecromancer.class, p).isEmpty());
        TestGame.tick(1);
        List<VoidNecromancer> summoned = near(end, VoidNecromancer.class, p);
        assertEquals(1, summoned.size());
        // A null true owner marks the necromancer as hostile rather than a servant.
        assertNull(summoned.get(0).getTrueOwner());
        assertTrue(eye.m_41619_());
        assertFalse(p.m_6117_());
        // The eye is used up, m_6117_ is false again, and the player carries MobEffects.f_19610_.
        assertTrue(p.m_21023_(MobEffects.f_19610_));
        assertEquals(text("item.goety_ladder.void_eye.summoned"), lastMessage(p));
        summoned.get(0).m_146870_();
        p.m_146870_();
    }

    @Test
    void voidSoulJarTurnsAVoidSkeletonIntoTheStoredServant() {
        ItemStack jar = new ItemStack(ModItems.VOID_SOUL_JAR.get());
        ServerLevel level = TestGame.level();
        SoulJar.setNecromancer(jar, new VoidNecromancerServant(ModEntities.VOID_NECROMANCER_SERVANT.get(), level));
        ServerPlayer p = holder("JarHolder", jar);
        Mob skeleton = ModEntities.VOID_SKELETON.get().m_20615_(level);
        skeleton.m_6034_(p.m_20185_() + 2, 100, 2000);
        skeleton.m_20242_(true);
        level.m_7967_(skeleton);

        // Unflagged, the jar is a plain soul jar: the wild skeleton is not the player's.
        assertEquals(InteractionResult.PASS, p.m_36157_(skeleton, InteractionHand.MAIN_HAND));
        // One tick in the holder's hand flags the jar as void, after which the same interaction
        // converts the skeleton.
        TestGame.tick(1);
        assertTrue(VoidSoulJar.isVoid(jar));
        assertEquals(InteractionResult.SUCCESS, p.m_36157_(skeleton, InteractionHand.MAIN_HAND));
        assertTrue(skeleton.m_213877_());
        assertTrue(jar.m_41619_());
        List<VoidNecromancerServant> servants = near(level, VoidNecromancerServant.class, p);
        assertEquals(1, servants.size());
        // The servant belongs to the jar's holder and stands at the skeleton's x.
        assertSame(p, servants.get(0).getTrueOwner());
        assertEquals(skeleton.m_20185_(), servants.get(0).m_20185_());
        servants.get(0).m_146870_();
        p.m_146870_();
    }

    @Test
    void scrollsTeachVoidResearchOnceAndVoidLivingOnlyAfterForbidden() {
        ServerPlayer p = holder("ScrollReader", new ItemStack(ModItems.VOID_SCROLL.get()));
        assertEquals(InteractionResult.CONSUME, use(p));
        assertTrue(SEHelper.hasResearch(p, Research_GL.VOID));
        assertTrue(p.m_21205_().m_41619_());
        // The first reading teaches VOID, uses up the scroll and sends the research message.
        assertEquals(text("info.goety_ladder.research.void"), lastMessage(p));
        // Known already: the scroll is kept, with no message.
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VOID_SCROLL.get()));
        assertEquals(InteractionResult.PASS, use(p));
        assertEquals(1, p.m_21205_().getCount());
        // There is still only the message from the first reading, so nothing was sent this time.
        assertEquals(1, p.messages.size());

        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VOIDLIVING_SCROLL.get()));
        // Without FORBIDDEN, the void-living scroll passes, keeps the stack and explains the
        // requirement.
        assertEquals(InteractionResult.PASS, use(p));
        assertEquals(text("info.goety_ladder.void_living.require_forbidden"), lastMessage(p));
        assertFalse(SEHelper.hasResearch(p, Research_GL.VOID_LIVING));
        SEHelper.addResearch(p, ResearchList.FORBIDDEN);
        assertEquals(InteractionResult.CONSUME, use(p));
        assertTrue(SEHelper.hasResearch(p, Research_GL.VOID_LIVING));
        assertEquals(text("info.goety_ladder.research.void_living"), lastMessage(p));
        p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(ModItems.VOIDLIVING_SCROLL.get()));
        // Unlike the void scroll, a void-living scroll whose research is already known sends the
        // shared already-known message.
        assertEquals(InteractionResult.PASS, use(p));
        assertEquals(1, p.m_21205_().getCount());
        assertEquals(text("info.goety.research.already"), lastMessage(p));
        p.m_146870_();
    }

    @Test
    void voidMetalToolsApplyVoidWaneStopShortOfBreakingAndMendWithVoidMetal() {
        // Each of the five void metal tools goes through the same steps with a fresh stack and a
        // fresh player.
        for (RegistryObject<Item> tool : List.of(ModItems.VOID_METAL_SHOWER, ModItems.VOID_METAL_AXE,
                ModItems.VOID_METAL_PICKAXE, ModItems.VOID_METAL_SHOVE, ModItems.VOID_METAL_HOE)) {
            ItemStack stack = new ItemStack(tool.get());
            ServerPlayer p = holder("ToolUser" + tool.getId().getPath(), stack);
            // One tick with the tool held raises the player's f_22281_ above its base of 1.0.
            TestGame.tick(1);
            assertTrue(p.m_21133_(Attributes.f_22281_) > 1.0, tool.getId().toString());
            Mob target = ModEntities.VOID_ZOMBIE.get().m_20615_(TestGame.level());
            // The zombie is never added to the level; the direct attack is enough for the tool to
            // apply Void Wane.
            p.m_5706_(target);
            assertTrue(target.m_21023_(GLEffect.VOID_WANE.get()), tool.getId().toString());

            // Worn down to the last point, it breaks no further: no Void Wane, no attack bonus.
            stack.m_41721_(stack.m_41776_() - 2);
            target.m_21195_(GLEffect.VOID_WANE.get());
            target.f_19802_ = 0;
            target.m_21153_(target.m_21233_());
            p.m_5706_(target);
            // The hit moves wear from two below m_41776_() to one below, and the stack is not
            // emptied.
            assertEquals(stack.m_41776_() - 1, stack.m_41773_());
            assertFalse(stack.m_41619_());
            target.f_19802_ = 0;
            // At one below the limit, the next hit adds no wear and applies no Void Wane, and
            // after a tick the attribute is back to 1.0.
            p.m_5706_(target);
            assertFalse(target.m_21023_(GLEffect.VOID_WANE.get()));
            assertEquals(stack.m_41776_() - 1, stack.m_41773_());
            TestGame.tick(1);
            assertEquals(1.0, p.m_21133_(Attributes.f_22281_));

            // VOID_METAL repairs the tool, and TERMINAL_METAL does not.
            assertTrue(stack.m_41720_() instanceof TieredItem tiered
                    && tiered.isValidRepairItem(stack, new ItemStack(ModItems.VOID_METAL.get()))
                    && !tiered.isValidRepairItem(stack, new ItemStack(ModItems.TERMINAL_METAL.get())));
            p.m_146870_();
        }
    }

    @Test
    void voidErrorStaffIsALevelTwoVoidStaffHittingForFiveMore() {
        ItemStack stack = new ItemStack(ModItems.VOIDERROR_STAFF.get());
        VoidErrorStaff staff = (VoidErrorStaff) stack.m_41720_();
        assertEquals(2, staff.getStaffLevel());
        assertEquals(SpellType.VOID, staff.getSpellType());
        assertEquals("Void Error Staff", stack.getHoverName().getString());
        ServerPlayer p = holder("StaffHolder", stack);
        TestGame.tick(1);
        // Held and ticked once, the staff adds 5 to the base 1.0 of f_22281_.
        assertEquals(1.0 + 5.0, p.m_21133_(Attributes.f_22281_));
        p.m_146870_();
    }

    @Test
    void voidTemplateShowsItsUpgradeTextsAndSlotIcons() {
        ItemStack stack = new ItemStack(ModItems.VOID_TEMPLATE.get());
        // Tooltip lines are built with no level and the normal flag, and compared as plain
        // strings.
        List<String> lines = stack.getTooltipLines(null, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
        assertTrue(lines.containsAll(List.of("Void Upgrade", "Netherite equipment", "Void metal")), lines.toString());
        SmithingTemplateItem template = (SmithingTemplateItem) stack.m_41720_();
        assertEquals("Add netherite armor, weapon or tool", template.getBaseSlotDescription().getString());
        assertEquals("Add void metal", template.getAdditionSlotDescription().getString());
        assertEquals(9, template.getBaseSlotEmptyIcons().size());
        assertEquals(1, template.getAdditionalSlotEmptyIcons().size());
        assertEquals(64, new ItemStack(ModItems.BASE_TEMPLATE.get()).getMaxStackSize());
    }

    @Test
    void soulBottleIsDrunkInThirtyTwoTicksLeavingAGlassBottle() {
        ServerPlayer p = holder("BottleDrinker", new ItemStack(ModItems.SOUL_BOTTLE.get(), 2));
        assertEquals(InteractionResult.CONSUME, use(p));
        // After 31 ticks both bottles remain; the 32nd tick finishes the first drink, leaving one
        // bottle in hand and an Items.f_42590_ stack in the inventory.
        TestGame.tick(31);
        assertEquals(2, p.m_21205_().getCount());
        TestGame.tick(1);
        assertEquals(1, p.m_21205_().getCount());
        assertTrue(Arrays.stream(p.m_150109_().f_35974_).anyMatch(s -> s.m_150930_(Items.f_42590_)));
        // Drinking the last bottle for 32 ticks leaves the hand holding Items.f_42590_ itself.
        use(p);
        TestGame.tick(32);
        assertTrue(p.m_21205_().m_150930_(Items.f_42590_));
        p.m_146870_();
    }

    @Test
    void materialsStackAsTheirPropertiesSay() {
        for (RegistryObject<Item> m : List.of(ModItems.VOID_CORE, ModItems.VOID_FABRIC, ModItems.VOID_DUST, ModItems.VOID_ESSENCE,
                ModItems.VOIDLIVING_CORE, ModItems.VOID_METAL, ModItems.TERMINAL_METAL)) {
            // The item id is passed as the assertion message, so a failure names the item.
            assertEquals(64, new ItemStack(m.get()).getMaxStackSize(), m.getId().toString());
        }
        for (RegistryObject<Item> m : List.of(ModItems.LOG, ModItems.VOIDSTAFF_HEART, ModItems.VOIDLIVING_EYE)) {
            assertEquals(1, new ItemStack(m.get()).getMaxStackSize(), m.getId().toString());
        }
        assertEquals(Rarity.EPIC, new ItemStack(ModItems.VOID_ESSENCE.get()).getRarity());
    }

    @Test
    void spawnEggsSpawnTheirMobsAndServantEggsGiveThemToThePlayer() {
        ServerPlayer p = holder("EggUser", ItemStack.f_41583_);
        for (RegistryObject<Item> egg : List.of(ModItems.VOIDZOMBIE_EGG, ModItems.VOIDSKELETON_EGG, ModItems.VOIDNECROMANCER_EGG,
                ModItems.VOIDNECROMANCERSERVANT_EGG, ModItems.VOID_GEL_EGG, ModItems.VOID_TOTEM_EGG)) {
            // Entities present before the egg is used are recorded, so the one the egg adds can be
            // found by difference.
            Set<Entity> before = new HashSet<>(TestGame.level().getAllEntitiesList());
            p.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(egg.get()));
            assertEquals(InteractionResult.CONSUME, use(p), egg.getId().toString());
            assertTrue(p.m_21205_().m_41619_());
            List<Entity> spawned = new ArrayList<>(TestGame.level().getAllEntitiesList());
            spawned.removeAll(before);
            assertEquals(1, spawned.size(), egg.getId().toString());
            Entity e = spawned.get(0);
            assertSame(((ModSpawnEggItem) egg.get()).getType(), e.m_6095_());
            // Every egg except VOIDNECROMANCER_EGG gives an IOwned mob whose true owner is the
            // user; that one egg must not.
            assertEquals(egg != ModItems.VOIDNECROMANCER_EGG, e instanceof IOwned o && o.getTrueOwner() == p, egg.getId().toString());
            e.m_146870_();
        }
        p.m_146870_();
    }

    @Test
    void musicDiscPlaysTheVoidBehemothThemeForItsLength() {
        // assertInstanceOf both checks the type and returns the disc already cast.
        RecordItem disc = assertInstanceOf(RecordItem.class, ModItems.MUSIC_DISC_VB.get());
        assertSame(GLSounds.MUSIC_VOID_BEHEMOTH.get(), disc.getSound());
        // 5680 ticks is 284 seconds at 20 ticks a second.
        assertEquals(5680, disc.getLengthInTicks());
        assertEquals(14, disc.getAnalogOutput());
        assertEquals(1, new ItemStack(disc).getMaxStackSize());
        assertEquals(Rarity.RARE, new ItemStack(disc).getRarity());
    }

    @Test
    void creativeTabsListEveryItemButFour() {
        Set<Item> listed = new HashSet<>();
        for (Supplier<CreativeModeTab> tab : List.<Supplier<CreativeModeTab>>of(ModCreativeTab.GOETY_LADDER_TAB, ModCreativeTab.GOETY_LADDER_PAGE_TAB)) {
            // assertTrue on add fails if any item appears twice, whether within one tab or across
            // both.
            tab.get().buildContents(new CreativeModeTab.ItemDisplayParameters(false)).forEach(s -> assertTrue(listed.add(s.m_41720_())));
        }
        // LOG is the main tab's icon yet, as the set below shows, is not one of its listed items.
        assertSame(ModItems.LOG.get(), ModCreativeTab.GOETY_LADDER_TAB.get().getIconItem().m_41720_());
        assertSame(ModItems.ENDBOOK_ITEM.get(), ModCreativeTab.GOETY_LADDER_PAGE_TAB.get().getIconItem().m_41720_());
        assertEquals("itemGroup.goety_ladder_page", ((MutableComponent)
                ModCreativeTab.GOETY_LADDER_PAGE_TAB.get().getDisplayName()).getKey());
        Set<Item> unlisted = new HashSet<>();
        ModItems.ITEMS.getEntries().forEach(r -> unlisted.add(r.get()));
        unlisted.removeAll(listed);
        // All registered items minus the listed ones must be exactly these four.
        assertEquals(Set.of(ModItems.LOG.get(), ModItems.TERMINAL_METAL.get(), ModItems.INFERNOBOOK_ITEM.get(), ModItems.LIFEBOOK_ITEM.get()), unlisted);
        // This ensures no tab lists an item that is missing from ForgeRegistries.ITEMS.
        assertTrue(listed.stream().allMatch(i -> ForgeRegistries.ITEMS.getKey(i) != null));
    }
}

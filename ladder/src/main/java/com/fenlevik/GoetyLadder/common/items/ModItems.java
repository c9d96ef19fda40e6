/*
 * Declares the mod's items as suppliers on one Forge DeferredRegister, so no item object is built
 * when this class loads. Each supplier runs once, when Forge fires the item registry event for a
 * register attached to the mod event bus. The RegistryObject fields are the handles the rest of
 * the mod uses to reach the items, and calling get() on one before that event has run fails. Spell
 * foci wrap a new spell object in Goety's MagicFocus, block items resolve their blocks from
 * ModBlocks, and spawn eggs point at entity registry objects from ModEntities. ModTiers reads
 * VOID_METAL back from here for its ingredient.
 */
package com.fenlevik.GoetyLadder.common.items;

import com.Polarice3.Goety.common.items.ModSpawnEggItem;
import com.Polarice3.Goety.common.items.ServantSpawnEggItem;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.fenlevik.GoetyLadder.common.block.ModBlocks;
import com.fenlevik.GoetyLadder.common.entities.ModEntities;
import com.fenlevik.GoetyLadder.common.items.common.template.BaseTemplate;
import com.fenlevik.GoetyLadder.common.items.common.template.VoidTemplate;
import com.fenlevik.GoetyLadder.common.items.curios.charm.ClearCharm;
import com.fenlevik.GoetyLadder.common.items.curios.charm.VoidCharm;
import com.fenlevik.GoetyLadder.common.items.curios.core.VoidCoreRelic;
import com.fenlevik.GoetyLadder.common.items.curios.crown.VoidLightCrown;
import com.fenlevik.GoetyLadder.common.items.curios.robe.VoidLightRobe;
import com.fenlevik.GoetyLadder.common.items.eat.SoulBottle;
import com.fenlevik.GoetyLadder.common.items.equipment.VoidMetalTools;
import com.fenlevik.GoetyLadder.common.items.log.Log;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidCore;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidDust;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidEssence;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidEye;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidFabric;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidLivingCore;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.VoidStaffHeart;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.matal.TerminalMetal;
import com.fenlevik.GoetyLadder.common.items.magic.common.void_items.matal.VoidMetal;
import com.fenlevik.GoetyLadder.common.items.magic.necromancer.VoidSoulJar;
import com.fenlevik.GoetyLadder.common.items.magic.staff.VoidErrorStaff;
import com.fenlevik.GoetyLadder.common.items.research.VoidLivingScroll;
import com.fenlevik.GoetyLadder.common.items.research.VoidScroll;
import com.fenlevik.GoetyLadder.common.magic.spell.ill.RoundTeethSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.magic.SoulBoltProSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.magic.SoulHealProSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.DragonBreathSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.StarDownSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidArrowSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidBlinkSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidExchangeSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidGelSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidGravitySpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidNecromancerSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidResonanceSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidSkeletonSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidSlashSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidTotemSpell;
import com.fenlevik.GoetyLadder.common.magic.spell.void_spell.VoidZombieSpell;
import com.fenlevik.GoetyLadder.common.menus.pages.book.EndBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.book.InfernoBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.book.LifeBookItem;
import com.fenlevik.GoetyLadder.common.menus.pages.page.end.EndCommonPage_EndBottle;
import com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore.VoidLivingPage_VoidCoreEcho;
import com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore.VoidLivingPage_VoidCoreEndShip;
import com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore.VoidLivingPage_VoidCoreRitual;
import com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidCore.VoidLivingPage_VoidCoreStronghold;
import com.fenlevik.GoetyLadder.common.menus.pages.page.end.voidliving.VoidLivingPage_Living_Necromancer;
import com.fenlevik.GoetyLadder.common.menus.pages.page.forbidden.ForbiddenPage_End_EndPast;
import com.fenlevik.GoetyLadder.goety_ladder;
import com.fenlevik.GoetyLadder.init.GLSounds;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.RecordItem;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state: loading the class creates the register and queues each supplier in
 * declaration order without constructing any item.
 */
public class ModItems {
    /**
     * Every path passed to register below is joined with this namespace into the item's full id.
     * For example, "void_core" becomes goety_ladder:void_core, and models, recipes, loot tables
     * and saved item stacks look the item up by that id.
     */
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "goety_ladder");

    /**
     * A constructor reference such as Log::new is the supplier, so the constructor runs during
     * registration, not here at class initialisation.
     */
    public static final RegistryObject<Item> LOG = ITEMS.register("log", Log::new);

    /**
     * The lambda builds a new spell object each time it runs, and the register runs it once, so
     * every focus item holds its own spell instance.
     */
    public static final RegistryObject<Item> STARDOWN_SPELL_FOCUS = ITEMS.register("stardown_spell_focus", () -> new MagicFocus(new StarDownSpell()));

    public static final RegistryObject<Item> VOID_CORE = ITEMS.register("void_core", VoidCore::new);
    public static final RegistryObject<Item> VOID_FABRIC = ITEMS.register("void_fabric", VoidFabric::new);
    public static final RegistryObject<Item> VOIDSTAFF_HEART = ITEMS.register("voidstaff_heart", VoidStaffHeart::new);
    public static final RegistryObject<Item> VOID_DUST = ITEMS.register("void_dust", VoidDust::new);
    public static final RegistryObject<Item> VOIDLIVING_EYE = ITEMS.register("voidliving_eye", VoidEye::new);
    public static final RegistryObject<Item> VOID_ESSENCE = ITEMS.register("void_essence", VoidEssence::new);
    public static final RegistryObject<Item> VOIDLIVING_CORE = ITEMS.register("voidliving_core", VoidLivingCore::new);
    public static final RegistryObject<Item> VOID_METAL = ITEMS.register("void_metal", VoidMetal::new);
    public static final RegistryObject<Item> TERMINAL_METAL = ITEMS.register("terminal_metal", TerminalMetal::new);
    public static final RegistryObject<Item> VOID_SOUL_JAR = ITEMS.register("void_soul_jar", VoidSoulJar::new);

    public static final RegistryObject<Item> BASE_TEMPLATE = ITEMS.register("base_template", BaseTemplate::new);
    /**
     * Uses the static factory VoidTemplate.createDefault as the supplier rather than a constructor
     * reference, so whatever that factory returns is what gets registered.
     */
    public static final RegistryObject<Item> VOID_TEMPLATE = ITEMS.register("void_template", VoidTemplate::createDefault);

    /**
     * RecordItem takes the comparator signal a jukebox emits while playing the disc, which is 14,
     * then the sound, the properties and the track length in ticks. At 20 ticks per second, 5680
     * ticks is 284 seconds, or about 4 minutes 44 seconds, so this value must track the real
     * length of the sound.
     */
    public static final RegistryObject<Item> MUSIC_DISC_VB =
            ITEMS.register("music_disc_vb", () -> new RecordItem(14, GLSounds.MUSIC_VOID_BEHEMOTH,new
                    Item.Properties().m_41487_(1).m_41497_(Rarity.RARE), 5680));

    /**
     * The mixed-case field names here, such as VOIDLight_CROWN, only matter to Java callers. The
     * lowercase string is the registry path that assets and recipes must be named after.
     */
    public static final RegistryObject<Item> VOIDLight_CROWN = ITEMS.register("voidlight_crown", VoidLightCrown::new);
    public static final RegistryObject<Item> VOIDLight_ROBE = ITEMS.register("voidlight_robe", VoidLightRobe::new);
    public static final RegistryObject<Item> VOID_CHARM = ITEMS.register("void_charm", VoidCharm::new);
    public static final RegistryObject<Item> CLEAR_CHARM = ITEMS.register("clear_charm", ClearCharm::new);
    public static final RegistryObject<Item> VOID_CORERELIC = ITEMS.register("void_corerelic", VoidCoreRelic::new);



    /**
     * Each path in this block also fixes the item's translation key as item.goety_ladder.<path>.
     * For example, the blink focus below uses item.goety_ladder.void_blink_spell_focus.
     */
    public static final RegistryObject<Item> SOULBOLTPRO_SPELL_FOCUS = ITEMS.register("soulboltpro_spell_focus", () -> new MagicFocus(new SoulBoltProSpell()));
    public static final RegistryObject<Item> VOIDGRAVITY_SPELL_FOCUS = ITEMS.register("voidgravity_spell_focus", () -> new MagicFocus(new VoidGravitySpell()));
    /**
     * The path "voidexchang_spell_focus" differs from the field name. Because the string is the
     * stored id, its models, language keys and any existing stacks refer to "voidexchang".
     * Changing the string would leave all of them pointing at an id that no longer exists.
     */
    public static final RegistryObject<Item> VOIDEXCHANGE_SPELL_FOCUS = ITEMS.register("voidexchang_spell_focus", () -> new MagicFocus(new VoidExchangeSpell()));
    /**
     * The same holds here and on the next line: ids such as "roundteeeh_spell_focus" and
     * "soulhealpro_spell_focus" are what the data files use, whatever the field spelling.
     */
    public static final RegistryObject<Item> ROUNDTEEEH_SPELL_FOCUS = ITEMS.register("roundteeeh_spell_focus", () -> new MagicFocus(new RoundTeethSpell()));
    public static final RegistryObject<Item> SOULHAELPRO_SPELL_FOCUS = ITEMS.register("soulhealpro_spell_focus", () -> new MagicFocus(new SoulHealProSpell()));

    public static final RegistryObject<Item> VOIDSLASH_SPELL_FOCUS = ITEMS.register("voidslash_spell_focus", () -> new MagicFocus(new VoidSlashSpell()));
    public static final RegistryObject<Item> VOIDZOMBIE_SPELL_FOCUS = ITEMS.register("voidzombie_spell_focus", () -> new MagicFocus(new VoidZombieSpell()));
    public static final RegistryObject<Item> VOIDARROW_SPELL_FOCUS = ITEMS.register("voidarrow_spell_focus", () -> new MagicFocus(new VoidArrowSpell()));
    public static final RegistryObject<Item> VOIDSKELETON_SPELL_FOCUS = ITEMS.register("voidskeleton_spell_focus", () -> new MagicFocus(new VoidSkeletonSpell()));
    public static final RegistryObject<Item> VOIDNECROMANCER_SPELL_FOCUS = ITEMS.register("voidnecromancer_spell_focus", () -> new MagicFocus(new VoidNecromancerSpell()));
    /**
     * Registered under "dragonbresth_spell_focus". That exact string, not the DRAGONBREATH field
     * name, is the id that assets, recipes and saved stacks reference.
     */
    public static final RegistryObject<Item> DRAGONBREATH_SPELL_FOCUS = ITEMS.register("dragonbresth_spell_focus", () -> new MagicFocus(new DragonBreathSpell()));
    public static final RegistryObject<Item> VOIDRESONANCE_SPELL_FOCUS = ITEMS.register("voidresonance_spell_focus", () -> new MagicFocus(new VoidResonanceSpell()));
    public static final RegistryObject<Item> VOID_GEL_SPELL_FOCUS = ITEMS.register("void_gel_spell_focus", () -> new MagicFocus(new VoidGelSpell()));
    public static final RegistryObject<Item> VOID_TOTEM_SPELL_FOCUS = ITEMS.register("void_totem_spell_focus", () -> new MagicFocus(new VoidTotemSpell()));
    public static final RegistryObject<Item> VOID_BLINK_SPELL_FOCUS = ITEMS.register("void_blink_spell_focus", () -> new MagicFocus(new VoidBlinkSpell()));




    public static final RegistryObject<Item> VOIDERROR_STAFF = ITEMS.register("voiderror_staff", VoidErrorStaff::new);
    public static final RegistryObject<Item> SOUL_BOTTLE = ITEMS.register("soul_bottle", SoulBottle::new);

    /**
     * The sword class is registered under the path "void_metal_shower", and the shovel class
     * further down under "void_metal_shove". The paths, not the tool types, decide which asset and
     * recipe names apply.
     */
    public static final RegistryObject<Item> VOID_METAL_SHOWER = ITEMS.register("void_metal_shower", VoidMetalTools.VoidSwordItem::new);
    public static final RegistryObject<Item> VOID_METAL_AXE = ITEMS.register("void_metal_axe", VoidMetalTools.VoidAxeItem::new);
    public static final RegistryObject<Item> VOID_METAL_HOE = ITEMS.register("void_metal_hoe", VoidMetalTools.VoidHoeItem::new);
    public static final RegistryObject<Item> VOID_METAL_PICKAXE = ITEMS.register("void_metal_pickaxe", VoidMetalTools.VoidPickaxeItem::new);
    public static final RegistryObject<Item> VOID_METAL_SHOVE = ITEMS.register("void_metal_shove", VoidMetalTools.VoidShovelItem::new);

    /**
     * The block is fetched inside the supplier because ModBlocks.VOIDOBSIDIAN_BLOCK is itself a
     * registry object. Forge registers blocks before items, so the block exists when this lambda
     * runs, whereas calling get() in a field initialiser would fail.
     */
    public static final RegistryObject<Item> VOIDOBSIDIAN_BLOCK_ITEM = ITEMS.register("voidobsidian_block", () -> new BlockItem(ModBlocks.VOIDOBSIDIAN_BLOCK.get(), new Item.Properties()));
    public static final RegistryObject<Item> VOID_METAL_BLOCK_ITEM = ITEMS.register("void_metal_block", () -> new BlockItem(ModBlocks.VOID_METAL_BLOCK.get(), new Item.Properties()));

    /**
     * Scroll, book and page items below are plain constructor suppliers. Any behaviour they have
     * comes from their own classes, since nothing beyond the id is configured here.
     */
    public static final RegistryObject<Item> VOID_SCROLL = ITEMS.register("void_scroll", VoidScroll::new);
    public static final RegistryObject<Item> VOIDLIVING_SCROLL = ITEMS.register("voidliving_scroll", VoidLivingScroll::new);

    public static final RegistryObject<Item> ENDBOOK_ITEM = ITEMS.register("endbook_item", EndBookItem::new);
    public static final RegistryObject<Item> INFERNOBOOK_ITEM = ITEMS.register("infernobook_item", InfernoBookItem::new);
    public static final RegistryObject<Item> LIFEBOOK_ITEM = ITEMS.register("lifebook_item", LifeBookItem::new);


    public static final RegistryObject<Item> ENDPAGE_Living_Necromancer = ITEMS.register("endpage_living_necromancer", VoidLivingPage_Living_Necromancer::new);
    public static final RegistryObject<Item> ENDPAGE_Living_VoidCoreStronghold = ITEMS.register("endpage_living_voidcore_stronghold", VoidLivingPage_VoidCoreStronghold::new);
    public static final RegistryObject<Item> ENDPAGE_Living_VoidCoreRitual = ITEMS.register("endpage_living_voidcore_ritual", VoidLivingPage_VoidCoreRitual::new);
    public static final RegistryObject<Item> ENDPAGE_Living_VoidCoreEcho = ITEMS.register("endpage_living_voidcore_echo", VoidLivingPage_VoidCoreEcho::new);
    public static final RegistryObject<Item> ENDPAGE_Living_VoidCoreEndShip = ITEMS.register("endpage_living_voidcore_endship", VoidLivingPage_VoidCoreEndShip::new);
    public static final RegistryObject<Item> FORBIDDENPAGE_END_ENDPAST = ITEMS.register("forbiddenpage_end_endpast", ForbiddenPage_End_EndPast::new);
    public static final RegistryObject<Item> ENDCOMMONPAGE_ENDBOTTLE = ITEMS.register("endcommonpage_endbottle", EndCommonPage_EndBottle::new);

    /**
     * Each egg receives a ModEntities registry object rather than a resolved entity type. The
     * suppliers themselves never call get() on it, so no entity type has to exist when the lambda
     * runs. The two hex ints are passed to the egg item unchanged.
     */
    public static final RegistryObject<Item> VOIDZOMBIE_EGG = ITEMS.register("voidzombie_egg",
            () -> new ServantSpawnEggItem(ModEntities.VOID_ZOMBIE, 0x2D1B3A, 0x5D3A6A, (new Item.Properties())));
    public static final RegistryObject<Item> VOIDSKELETON_EGG = ITEMS.register("voidskeleton_egg",
            () -> new ServantSpawnEggItem(ModEntities.VOID_SKELETON, 0x2D1B3A, 0xAAAAAA, (new Item.Properties())));
    /**
     * This egg alone uses ModSpawnEggItem instead of ServantSpawnEggItem. It shares both int
     * values with the necromancer servant egg below, so the two eggs differ only in item class and
     * entity type.
     */
    public static final RegistryObject<Item> VOIDNECROMANCER_EGG = ITEMS.register("voidnecromancer_egg",
            () -> new ModSpawnEggItem(ModEntities.VOID_NECROMANCER, 0x2D1B3A, 0x049B6E, (new Item.Properties())));

    public static final RegistryObject<Item> VOIDNECROMANCERSERVANT_EGG = ITEMS.register("voidnecromancerservant_egg",
            () -> new ServantSpawnEggItem(ModEntities.VOID_NECROMANCER_SERVANT, 0x2D1B3A, 0x049B6E, (new Item.Properties())));

    public static final RegistryObject<Item> VOID_GEL_EGG = ITEMS.register("void_gel_egg",
            () -> new ServantSpawnEggItem(ModEntities.VOID_GEL, 0xFFFFFF, 0xD8B4FE, (new Item.Properties())));
    public static final RegistryObject<Item> VOID_TOTEM_EGG = ITEMS.register("void_totem_egg",
            () -> new ServantSpawnEggItem(ModEntities.VOID_TOTEM, 0x7E3DB5, 0xF38BAA, (new Item.Properties())));


    /**
     * Registration does not depend on this method, since every entry is queued by the field
     * initialisers above. Its only effect is one info line written through goety_ladder.LOGGER, so
     * it can be called at any point.
     */
    public static void init() {
        // 此处不需要手动写 ModItems.X = new MagicFocus(...)
        // DeferredRegister 会在游戏启动时自动处理
        goety_ladder.LOGGER.info("Registering magic foci for goety_ladder");
    }
}

/*
 * Defines two creative-mode tabs through a DeferredRegister bound to the creative tab registry.
 * The first tab lists the mod's blocks, items, equipment, spell foci, disc and spawn items, and
 * the second lists the book and page items. Each tab is built lazily inside its supplier, so
 * ModItems entries are first resolved when the register fires. The icon and contents lambdas
 * resolve them again each time they run. CREATIVE_MODE_TABS has to be registered on the mod event
 * bus, as GLSounds.init does for SOUNDS, before either tab exists.
 */
package com.fenlevik.GoetyLadder.init;

import com.fenlevik.GoetyLadder.common.items.ModItems;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public class ModCreativeTab {
    /**
     * Both tabs share the "goety_ladder" namespace, so their registry names must differ within
     * this register, as "goety_ladder_tab" and "goety_ladder_page_tab" do.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "goety_ladder");

    /**
     * The icon supplier builds a new ItemStack of ModItems.LOG on each call, so LOG must be
     * registered before the tab is first drawn. LOG is not among the entries this tab lists.
     */
    public static final RegistryObject<CreativeModeTab> GOETY_LADDER_TAB = CREATIVE_MODE_TABS.register(
            "goety_ladder_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.goety_ladder"))
                    .m_257737_(() -> new ItemStack(ModItems.LOG.get()))
                    .m_257501_((parameters, output) -> {
                        // Entries appear in the tab in exactly the order of these calls; the blank
                        // lines only group them in the source, and moving a line moves the item in
                        // the tab. Each get() fails if its item is not registered by the time the
                        // contents are built.
                        output.m_246326_(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get());
                        output.m_246326_(ModItems.VOID_METAL_BLOCK_ITEM.get());

                        output.m_246326_(ModItems.VOID_CORE.get());
                        output.m_246326_(ModItems.VOIDLIVING_CORE.get());
                        output.m_246326_(ModItems.VOID_DUST.get());
                        output.m_246326_(ModItems.VOID_FABRIC.get());
                        output.m_246326_(ModItems.VOIDSTAFF_HEART.get());
                        output.m_246326_(ModItems.VOIDLIVING_EYE.get());
                        output.m_246326_(ModItems.VOID_ESSENCE.get());
                        output.m_246326_(ModItems.VOID_METAL.get());

                        output.m_246326_(ModItems.BASE_TEMPLATE.get());
                        output.m_246326_(ModItems.VOID_TEMPLATE.get());

                        output.m_246326_(ModItems.SOUL_BOTTLE.get());
                        output.m_246326_(ModItems.VOID_SCROLL.get());
                        output.m_246326_(ModItems.VOIDLIVING_SCROLL.get());

                        output.m_246326_(ModItems.VOID_METAL_SHOWER.get());
                        output.m_246326_(ModItems.VOID_METAL_AXE.get());
                        output.m_246326_(ModItems.VOID_METAL_PICKAXE.get());
                        output.m_246326_(ModItems.VOID_METAL_HOE.get());
                        output.m_246326_(ModItems.VOID_METAL_SHOVE.get());

                        output.m_246326_(ModItems.VOIDERROR_STAFF.get());

                        output.m_246326_(ModItems.VOIDLight_CROWN.get());
                        output.m_246326_(ModItems.VOIDLight_ROBE.get());

                        output.m_246326_(ModItems.VOID_CHARM.get());
                        output.m_246326_(ModItems.CLEAR_CHARM.get());
                        output.m_246326_(ModItems.VOID_CORERELIC.get());

                        // Spell foci form the longest run; a new focus shows up in this tab only
                        // once a matching call is added to this block.
                        output.m_246326_(ModItems.VOID_BLINK_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOID_GEL_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOID_TOTEM_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDRESONANCE_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.DRAGONBREATH_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDSKELETON_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDARROW_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDZOMBIE_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDSLASH_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.STARDOWN_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDGRAVITY_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDEXCHANGE_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.VOIDNECROMANCER_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.SOULBOLTPRO_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.SOULHAELPRO_SPELL_FOCUS.get());
                        output.m_246326_(ModItems.ROUNDTEEEH_SPELL_FOCUS.get());

                        output.m_246326_(ModItems.MUSIC_DISC_VB.get());

                        // The jar and egg entries close the tab, so anything appended after them
                        // lands at the very end.
                        output.m_246326_(ModItems.VOID_SOUL_JAR.get());
                        output.m_246326_(ModItems.VOID_TOTEM_EGG.get());
                        output.m_246326_(ModItems.VOID_GEL_EGG.get());
                        output.m_246326_(ModItems.VOIDSKELETON_EGG.get());
                        output.m_246326_(ModItems.VOIDZOMBIE_EGG.get());
                        output.m_246326_(ModItems.VOIDNECROMANCER_EGG.get());
                        output.m_246326_(ModItems.VOIDNECROMANCERSERVANT_EGG.get());
                    })
                    .m_257652_()
    );

    /**
     * ENDBOOK_ITEM serves both as this tab's icon and as its first entry. The title key
     * "itemGroup.goety_ladder_page" needs a language entry, otherwise the raw key is shown as the
     * tab name.
     */
    public static final RegistryObject<CreativeModeTab> GOETY_LADDER_PAGE_TAB = CREATIVE_MODE_TABS.register(
            "goety_ladder_page_tab",
            () -> CreativeModeTab.builder()
                    .m_257941_(Component.m_237115_("itemGroup.goety_ladder_page"))
                    .m_257737_(() -> new ItemStack(ModItems.ENDBOOK_ITEM.get()))
                    .m_257501_((parameters, output) -> {
                        // None of these book and page items is also listed in GOETY_LADDER_TAB, so
                        // this tab is where they appear.
                        output.m_246326_(ModItems.ENDBOOK_ITEM.get());
                        output.m_246326_(ModItems.ENDPAGE_Living_Necromancer.get());
                        output.m_246326_(ModItems.ENDPAGE_Living_VoidCoreStronghold.get());
                        output.m_246326_(ModItems.ENDPAGE_Living_VoidCoreRitual.get());
                        output.m_246326_(ModItems.ENDPAGE_Living_VoidCoreEcho.get());
                        output.m_246326_(ModItems.ENDPAGE_Living_VoidCoreEndShip.get());
                        output.m_246326_(ModItems.FORBIDDENPAGE_END_ENDPAST.get());
                        output.m_246326_(ModItems.ENDCOMMONPAGE_ENDBOTTLE.get());
                    })
                    .m_257652_()
    );
}

/*
 * Defines two creative mode tabs through one DeferredRegister in the goety_ladder namespace. The
 * main tab lists the mod's void materials, gear, spell foci, music disc and spawn eggs, and a
 * second tab holds the note and page items. Each tab is built by a supplier, so nothing in
 * ModItems is read while this class loads. The icon suppliers and display lambdas call get() on
 * ModItems entries, so those entries must already be registered by the time a tab is built or
 * shown.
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
     * Neither tab exists until this register is attached to the mod event bus.
     */
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.f_279569_, "goety_ladder");

    /**
     * The main tab uses the key itemGroup.goety_ladder and an icon stack of ModItems.LOG built on
     * demand. Its display lambda ignores itemDisplayParameters and passes the same fixed list to
     * output each time, and the call order here sets the order of entries.
     */
    public static final RegistryObject<CreativeModeTab> GOETY_LADDER_TAB = CREATIVE_MODE_TABS.register("goety_ladder_tab",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.goety_ladder"))
                    .m_257737_(() -> new ItemStack(ModItems.LOG.get())).m_257501_((itemDisplayParameters, output) -> {
                        output.m_246326_(ModItems.VOIDOBSIDIAN_BLOCK_ITEM.get());
                        //虚化资源
                        output.m_246326_(ModItems.VOID_CORE.get());
                        output.m_246326_(ModItems.VOIDLIVING_CORE.get());
                        output.m_246326_(ModItems.VOID_DUST.get());
                        output.m_246326_(ModItems.VOID_FABRIC.get());
                        output.m_246326_(ModItems.VOIDSTAFF_HEART.get());
                        output.m_246326_(ModItems.VOIDLIVING_EYE.get());
                        output.m_246326_(ModItems.VOID_ESSENCE.get());
                        output.m_246326_(ModItems.VOID_METAL.get());
                        //虚化scroll
                        output.m_246326_(ModItems.VOID_SCROLL.get());
                        output.m_246326_(ModItems.VOIDLIVING_SCROLL.get());
                        //void_weapon
                        output.m_246326_(ModItems.VOID_METAL_SHOWER.get());
                        output.m_246326_(ModItems.VOID_METAL_AXE.get());
                        output.m_246326_(ModItems.VOID_METAL_PICKAXE.get());
                        output.m_246326_(ModItems.VOID_METAL_HOE.get());
                        output.m_246326_(ModItems.VOID_METAL_SHOVE.get());
                        //虚化法杖
                        output.m_246326_(ModItems.VOIDERROR_STAFF.get());
                        //虚化armor
                        output.m_246326_(ModItems.VOIDLight_CROWN.get());
                        output.m_246326_(ModItems.VOIDLight_ROBE.get());
                        //虚化curio
                        output.m_246326_(ModItems.VOID_CHARM.get());
                        output.m_246326_(ModItems.CLEAR_CHARM.get());
                        output.m_246326_(ModItems.VOID_CORERELIC.get());
                        //spell_focus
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
                        //音乐盘
                        output.m_246326_(ModItems.MUSIC_DISC_VB.get());
                        //虚化召唤蛋
                        output.m_246326_(ModItems.VOID_TOTEM_EGG.get());
                        // Spawn eggs close the main tab, with six listed.
                        output.m_246326_(ModItems.VOID_GEL_EGG.get());
                        output.m_246326_(ModItems.VOIDSKELETON_EGG.get());
                        output.m_246326_(ModItems.VOIDZOMBIE_EGG.get());
                        output.m_246326_(ModItems.VOIDNECROMANCER_EGG.get());
                        output.m_246326_(ModItems.VOIDNECROMANCERSERVANT_EGG.get());
                    }).m_257652_());
    /**
     * The page tab uses the key itemGroup.goety_ladder_page and ENDBOOK_ITEM both as its icon and
     * as its first entry, followed by three page items.
     */
    public static final RegistryObject<CreativeModeTab> GOETY_LADDER_PAGE_TAB = CREATIVE_MODE_TABS.register("goety_ladder_page_tab",
            () -> CreativeModeTab.builder().m_257941_(Component.m_237115_("itemGroup.goety_ladder_page"))
                    .m_257737_(() -> new ItemStack(ModItems.ENDBOOK_ITEM.get())).m_257501_((itemDisplayParameters, output) -> {
                        //笔记
                        output.m_246326_(ModItems.ENDBOOK_ITEM.get());
                        output.m_246326_(ModItems.ENDPAGE_Living_Necromancer.get());
                        output.m_246326_(ModItems.FORBIDDENPAGE_END_ENDPAST.get());
                        output.m_246326_(ModItems.ENDCOMMONPAGE_ENDBOTTLE.get());
                    }).m_257652_());
}

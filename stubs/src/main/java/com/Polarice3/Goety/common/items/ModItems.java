// Stand-in for Goety's ModItems: the Goety items this mod uses (staffs, foci, jars...), registered under "goety".
package com.Polarice3.Goety.common.items;

import com.Polarice3.Goety.Goety;
import com.Polarice3.Goety.api.magic.SpellType;
import com.Polarice3.Goety.common.blocks.ModBlocks;
import com.Polarice3.Goety.common.items.curios.SingleStackItem;
import com.Polarice3.Goety.common.items.magic.DarkStaff;
import com.Polarice3.Goety.common.items.magic.DarkWand;
import com.Polarice3.Goety.common.items.magic.MagicFocus;
import com.Polarice3.Goety.common.items.revive.SoulJar;
import com.Polarice3.Goety.common.magic.spells.SoulBoltSpell;
import com.Polarice3.Goety.common.magic.spells.void_spells.VoidShockSpell;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class ModItems {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, Goety.MOD_ID);

    public static final RegistryObject<Item> DARK_WAND = ITEMS.register("dark_wand", DarkWand::new);
    public static final RegistryObject<Item> NAMELESS_STAFF = ITEMS.register("nameless_staff",
            () -> new DarkStaff(new Item.Properties().m_41497_(Rarity.EPIC).m_41486_(), 6.0D, SpellType.NECROMANCY));
    public static final RegistryObject<Item> VOID_STAFF = ITEMS.register("void_staff",
            () -> new DarkStaff(4.0D, SpellType.VOID));
    public static final RegistryObject<Item> SOUL_BOLT_FOCUS = ITEMS.register("soul_bolt_focus",
            () -> new MagicFocus(new SoulBoltSpell()));
    public static final RegistryObject<Item> VOID_SHOCK_FOCUS = ITEMS.register("void_shock_focus",
            () -> new MagicFocus(new VoidShockSpell()));
    public static final RegistryObject<Item> EMPTY_SOUL_JAR = ITEMS.register("empty_soul_jar",
            () -> new Item(baseProperties().m_41487_(16)));
    public static final RegistryObject<Item> SOUL_JAR = ITEMS.register("soul_jar", SoulJar::new);
    public static final RegistryObject<Item> OMINOUS_ORB = ITEMS.register("ominous_orb",
            () -> new Item(baseProperties()));
    public static final RegistryObject<Item> RING_OF_THE_DRAGON = ITEMS.register("ring_of_the_dragon",
            () -> new SingleStackItem(baseProperties().m_41497_(Rarity.RARE).m_41486_()));
    public static final RegistryObject<Item> TREASURE_POUCH = ITEMS.register("treasure_pouch",
            () -> new Item(baseProperties().m_41487_(16)));

    public static final RegistryObject<Item> AWAKENED_EMERALD_BLOCK = ITEMS.register("awakened_emerald_block",
            () -> new BlockItem(ModBlocks.AWAKENED_EMERALD_BLOCK.get(), baseProperties()));
    public static final RegistryObject<Item> DIRTY_END_BASALT = ITEMS.register("dirty_end_basalt",
            () -> new BlockItem(ModBlocks.DIRTY_END_BASALT.get(), baseProperties()));
    public static final RegistryObject<Item> VOID_BLOCK = ITEMS.register("void_block",
            () -> new BlockItem(ModBlocks.VOID_BLOCK.get(), baseProperties()));
    public static final RegistryObject<Item> VOID_BARREL = ITEMS.register("void_barrel",
            () -> new BlockItem(ModBlocks.VOID_BARREL.get(), baseProperties()));

    /** Properties shared by plain Goety items. */
    public static Item.Properties baseProperties() {
        return new Item.Properties();
    }
}

// Stand-in for Goety's ModBlocks: the Goety blocks this mod places or checks, registered under "goety".
package com.Polarice3.Goety.common.blocks;

import com.Polarice3.Goety.Goety;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Goety itself registers far more blocks than the four in this stub.
 */
public class ModBlocks {
    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, Goety.MOD_ID);

    public static final RegistryObject<Block> AWAKENED_EMERALD_BLOCK = BLOCKS.register("awakened_emerald_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(5.0F, 6.0F)));
    public static final RegistryObject<Block> DIRTY_END_BASALT = BLOCKS.register("dirty_end_basalt",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(1.25F, 4.2F)));
    public static final RegistryObject<Block> VOID_BLOCK = BLOCKS.register("void_block",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60999_().m_60913_(3.0F, 9.0F)));
    public static final RegistryObject<Block> VOID_BARREL = BLOCKS.register("void_barrel",
            () -> new Block(BlockBehaviour.Properties.m_284310_().m_60913_(2.5F, 2.5F)));
}

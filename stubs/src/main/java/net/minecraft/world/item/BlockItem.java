// Stand-in for Minecraft's BlockItem: the item form of a block, placed when used on a block face.
package net.minecraft.world.item;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Properties properties) {
        super(properties);
        this.block = block;
        registerBlockItem(block, this);
    }

    public Block getBlock() {
        return block;
    }

    // Places the block in the clicked block when that can be replaced, else on the clicked face;
    // one item is used up unless the player builds instantly.
    @Override
    public InteractionResult useOn(UseOnContext context) {
        Level level = context.getLevel();
        BlockPos pos = context.getClickedPos();
        if (!level.m_8055_(pos).m_247087_()) {
            pos = pos.relative(context.getClickedFace());
        }
        if (!level.m_8055_(pos).m_247087_() || !level.setBlock(pos, block.m_49966_())) {
            return InteractionResult.FAIL;
        }
        if (!context.getPlayer().m_150110_().f_35937_) {
            context.getItemInHand().m_41774_(1);
        }
        return InteractionResult.sidedSuccess(level.f_46443_);
    }

    // Named like its block.
    @Override
    public String getDescriptionId() {
        return block.m_7705_();
    }
}

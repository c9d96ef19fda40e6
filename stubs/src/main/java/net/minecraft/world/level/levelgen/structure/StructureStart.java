// Stand-in for Minecraft's StructureStart: one placed structure, as the boxes of its pieces.
package net.minecraft.world.level.levelgen.structure;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.phys.AABB;

import java.util.List;

public class StructureStart {
    public static final StructureStart INVALID_START = new StructureStart(null, List.of());

    private final ResourceKey<Structure> structure;
    private final List<AABB> pieces;

    public StructureStart(ResourceKey<Structure> structure, List<AABB> pieces) {
        this.structure = structure;
        this.pieces = List.copyOf(pieces);
    }

    public ResourceKey<Structure> getStructure() {
        return structure;
    }

    public List<AABB> getPieces() {
        return pieces;
    }

    /** isValid(): a real structure with pieces. */
    public boolean m_73603_() {
        return !pieces.isEmpty();
    }

    /** Whether the block lies inside one of the pieces. */
    public boolean hasPieceAt(BlockPos pos) {
        double x = pos.getX() + 0.5, y = pos.getY() + 0.5, z = pos.getZ() + 0.5;
        for (AABB box : pieces) {
            if (box.contains(x, y, z)) {
                return true;
            }
        }
        return false;
    }
}

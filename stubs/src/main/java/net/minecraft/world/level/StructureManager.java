// Stand-in for Minecraft's StructureManager: the structures placed in a level, looked up by position.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureStart;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StructureManager {
    private final List<StructureStart> starts = new ArrayList<>();

    public void addStart(StructureStart start) {
        starts.add(start);
    }

    public List<StructureStart> getStarts() {
        return Collections.unmodifiableList(starts);
    }

    /** getStructureWithPieceAt(pos, structure): the start of that structure with a piece at pos, or INVALID_START. */
    public StructureStart m_220488_(BlockPos pos, ResourceKey<? extends Structure> structure) {
        for (StructureStart start : starts) {
            if (start.getStructure() == structure && start.hasPieceAt(pos)) {
                return start;
            }
        }
        return StructureStart.INVALID_START;
    }
}

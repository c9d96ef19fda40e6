// Stand-in for Minecraft's FluidState: the fluid in a block space (none for most blocks).
package net.minecraft.world.level.material;

import net.minecraft.resources.ResourceLocation;

public class FluidState {
    public static final FluidState EMPTY = new FluidState(null, false);

    private final ResourceLocation fluid;
    private final boolean source;

    public FluidState(ResourceLocation fluid, boolean source) {
        this.fluid = fluid;
        this.source = source;
    }

    /** The fluid's id, or null for no fluid. */
    public ResourceLocation getFluid() {
        return fluid;
    }

    /** isEmpty() */
    public boolean m_76178_() {
        return fluid == null;
    }

    public boolean isSource() {
        return source;
    }

    @Override
    public String toString() {
        return fluid == null ? "FluidState[empty]" : "FluidState[" + fluid + (source ? ", source]" : "]");
    }
}

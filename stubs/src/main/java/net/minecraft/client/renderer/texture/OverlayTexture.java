// Stand-in for Minecraft's OverlayTexture: packs the hurt/white overlay coordinates.
package net.minecraft.client.renderer.texture;

public class OverlayTexture {
    /** NO_OVERLAY: u 0, v 10. */
    public static final int f_118083_ = pack(0, 10);

    public static int pack(int u, int v) {
        return u | v << 16;
    }

    /** u for a white flash amount 0..1. */
    public static int u(float whiteOverlay) {
        return (int) (whiteOverlay * 15.0F);
    }

    /** v: 3 for the red hurt tint, 10 for none. */
    public static int v(boolean hurt) {
        return hurt ? 3 : 10;
    }
}

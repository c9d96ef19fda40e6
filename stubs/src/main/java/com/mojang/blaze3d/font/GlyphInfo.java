// Stand-in for Mojang's GlyphInfo: a glyph's advance and its bold/shadow offsets.
package com.mojang.blaze3d.font;

public interface GlyphInfo {
    float getAdvance();

    default float getBoldOffset() {
        return 1.0F;
    }

    default float getShadowOffset() {
        return 1.0F;
    }

    /** getAdvance(bold): bold text is one bold offset wider. */
    default float m_83827_(boolean bold) {
        return getAdvance() + (bold ? getBoldOffset() : 0.0F);
    }
}

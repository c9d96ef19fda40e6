// Stand-in for Goety's RitualTypes: the holder of ritual type names, which mods extend with their own.
package com.Polarice3.Goety.common.ritual;

public class RitualTypes {
    /** The plain ritual type, needing no structure. */
    public static final String BASIC = "basic";

    public RitualTypes() {
    }
}

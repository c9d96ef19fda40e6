// Stand-in for Goety's SpellType: the school a spell, staff or crown belongs to.
package com.Polarice3.Goety.api.magic;

public enum SpellType {
    NONE,
    NECROMANCY,
    ILL,
    NETHER,
    STORM,
    FROST,
    WIND,
    GEOMANCY,
    WILD,
    ABYSS,
    VOID
}

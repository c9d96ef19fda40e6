/*
 * Compile-time constants, needed because getStructures uses them as switch labels; they match the
 * keys GoetyLadderSetup registers.
 */
package com.fenlevik.GoetyLadder.common.ritual;

import com.Polarice3.Goety.common.ritual.RitualTypes;

public class RitualTypes_GL extends RitualTypes {
    public static final String ILL = "ill";
    public static final String VOID = "void";
}

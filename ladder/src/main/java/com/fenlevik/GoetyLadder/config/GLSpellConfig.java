package com.fenlevik.GoetyLadder.config;

/**
 * Spell properties configuration for goety_ladder
 */
public class GLSpellConfig {
}

/*
 * Defines a plain item whose stacks hold at most one.
 */
package com.fenlevik.GoetyLadder.common.items.log;

import net.minecraft.world.item.Item;

/**
 * 原木
 */
public class Log extends Item {
    public Log() {
        super(new Properties().m_41487_(1));
    }
}

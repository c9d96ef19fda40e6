/*
 * Declares an empty class with no item settings or spec yet.
 */
package com.fenlevik.GoetyLadder.config;

public class ItemConfig {
}

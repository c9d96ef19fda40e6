/*
 * Declares an empty configuration class with no fields, methods or settings.
 */
package com.fenlevik.GoetyLadder.config;

public class BoosConfig {
}

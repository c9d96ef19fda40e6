// Stand-in for Goety's RitualType: the table of ritual types by name.
package com.Polarice3.Goety.api.ritual;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nullable;

public class RitualType {
    private static final Map<String, IRitualType> RITUAL_TYPES = new LinkedHashMap<>();

    /** Adds or replaces the ritual type of that name. */
    public static void addRitualType(String name, IRitualType ritualType) {
        synchronized (RITUAL_TYPES) {
            RITUAL_TYPES.put(name, ritualType);
        }
    }

    @Nullable
    public static IRitualType getRitualType(String name) {
        synchronized (RITUAL_TYPES) {
            return RITUAL_TYPES.get(name);
        }
    }

    public static Map<String, IRitualType> getRitualTypes() {
        synchronized (RITUAL_TYPES) {
            return Collections.unmodifiableMap(new LinkedHashMap<>(RITUAL_TYPES));
        }
    }
}

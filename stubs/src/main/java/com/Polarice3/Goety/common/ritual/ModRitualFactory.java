// Stand-in for Goety's ModRitualFactory: a registry entry that makes new rituals of one kind.
package com.Polarice3.Goety.common.ritual;

import java.util.function.Supplier;

public class ModRitualFactory {
    private final Supplier<? extends Ritual> factory;

    public ModRitualFactory(Supplier<? extends Ritual> factory) {
        this.factory = factory;
    }

    public Ritual create() {
        return this.factory.get();
    }
}

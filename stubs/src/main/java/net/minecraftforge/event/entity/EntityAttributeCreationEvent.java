// Stand-in for Forge's EntityAttributeCreationEvent: posted on the mod bus so mods give their
// entity types default attributes. put() records each entry and hands it to DefaultAttributes
// (or to the map the event was made with).
package net.minecraftforge.event.entity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraftforge.eventbus.api.Event;

public class EntityAttributeCreationEvent extends Event {
    private final Map<EntityType<? extends LivingEntity>, AttributeSupplier> added = new LinkedHashMap<>();
    private final BiConsumer<EntityType<? extends LivingEntity>, AttributeSupplier> sink;

    /** Entries go to DefaultAttributes, where living entities read them. */
    public EntityAttributeCreationEvent() {
        this.sink = DefaultAttributes::put;
    }

    public EntityAttributeCreationEvent(Map<EntityType<? extends LivingEntity>, AttributeSupplier> map) {
        this.sink = map::put;
    }

    /** Gives the type its attributes; a type may be given them only once per event. */
    public void put(EntityType<? extends LivingEntity> entity, AttributeSupplier map) {
        if (added.containsKey(entity)) {
            throw new IllegalStateException("Duplicate DefaultAttributes entry: " + entity);
        }
        added.put(entity, map);
        sink.accept(entity, map);
    }

    /** The entries put during this event. */
    public Map<EntityType<? extends LivingEntity>, AttributeSupplier> getAttributes() {
        return Collections.unmodifiableMap(added);
    }
}

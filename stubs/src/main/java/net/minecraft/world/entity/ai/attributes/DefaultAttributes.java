// Stand-in for Minecraft's DefaultAttributes: the attribute supplier of each living entity type.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DefaultAttributes {
    private static final Map<EntityType<? extends LivingEntity>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        // Only the player type gets a supplier in this stub, so m_22297_ gives null for every
        // other type; in Minecraft the table covers each living entity type.
        SUPPLIERS.put(EntityType.f_20532_, Player.m_36340_().m_22265_());
    }

    @Nullable
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        synchronized (SUPPLIERS) {
            return SUPPLIERS.get(type);
        }
    }

    public static boolean m_22301_(EntityType<?> type) {
        synchronized (SUPPLIERS) {
            return SUPPLIERS.containsKey(type);
        }
    }

    /** Sets a type's supplier (what EntityAttributeCreationEvent's registrations end in). */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) {
        synchronized (SUPPLIERS) {
            SUPPLIERS.put(type, supplier);
        }
    }
}

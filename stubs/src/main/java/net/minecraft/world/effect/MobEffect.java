// Stand-in for Minecraft's MobEffect: category, colour, attribute modifiers and per-tick effect.
package net.minecraft.world.effect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraftforge.registries.ForgeRegistries;

public class MobEffect {
    private final Map<Attribute, AttributeModifier> attributeModifiers = new LinkedHashMap<>();
    private final MobEffectCategory category;
    private final int color;
    @Nullable
    private String descriptionId;

    private static final java.util.List<MobEffect> CREATED = new java.util.concurrent.CopyOnWriteArrayList<>();

    public MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
        CREATED.add(this);
    }

    /** Finds an effect by its description id among all effects made so far. */
    @Nullable
    public static MobEffect byDescriptionId(String id) {
        for (MobEffect effect : CREATED) {
            if (effect.m_19481_().equals(id)) {
                return effect;
            }
        }
        return null;
    }

    /** What the effect does on the ticks chosen by isDurationEffectTick (poison and wither here). */
    public void m_6742_(LivingEntity entity, int amplifier) {
        // Only poison and wither act here; Minecraft's effect also heals for regeneration, adds
        // exhaustion for hunger and applies instant health and damage.
        if (this == MobEffects.f_19614_) {
            if (entity.m_21223_() > 1.0F) {
                entity.m_6469_(entity.m_269291_().m_269425_(), 1.0F);
            }
        } else if (this == MobEffects.f_19615_) {
            entity.m_6469_(entity.m_269291_().wither(), 1.0F);
        }
    }

    /** Whether the effect acts on this tick (regeneration, poison and wither at their rates). */
    public boolean m_6584_(int duration, int amplifier) {
        if (this == MobEffects.f_19614_) {
            int k = 25 >> amplifier;
            return k <= 0 || duration % k == 0;
        } else if (this == MobEffects.f_19615_) {
            int k = 40 >> amplifier;
            return k <= 0 || duration % k == 0;
        }
        // Other effects never act here, whereas Minecraft ticks regeneration every 50 >> amplifier
        // ticks and hunger on every tick.
        return false;
    }

    /** Names a built-in effect (its description id is effect.minecraft.NAME) and registers it as minecraft:NAME. */
    MobEffect named(String name) {
        this.descriptionId = "effect.minecraft." + name;
        ForgeRegistries.MOB_EFFECTS.register(new ResourceLocation("minecraft", name), this);
        return this;
    }

    protected String m_19480_() {
        if (this.descriptionId == null) {
            ResourceLocation key = ForgeRegistries.MOB_EFFECTS == null ? null : ForgeRegistries.MOB_EFFECTS.getKey(this);
            if (key == null) {
                // An unregistered effect gives effect.unregistered and is looked up again on the
                // next call; Minecraft gives effect.unregistered_sadface.
                return "effect.unregistered";
            }
            this.descriptionId = "effect." + key.getNamespace() + "." + key.getPath();
        }
        return this.descriptionId;
    }

    public String m_19481_() {
        return this.m_19480_();
    }

    public Component m_19482_() {
        return Component.m_237115_(this.m_19481_());
    }

    public MobEffectCategory m_19483_() {
        return this.category;
    }

    public int m_19484_() {
        return this.color;
    }

    public MobEffect m_19472_(Attribute attribute, String uuid, double amount, AttributeModifier.Operation operation) {
        // Names the modifier with the uuid text, whereas Minecraft names it with the effect's
        // description id.
        AttributeModifier modifier = new AttributeModifier(UUID.fromString(uuid), uuid, amount, operation);
        this.attributeModifiers.put(attribute, modifier);
        return this;
    }

    public Map<Attribute, AttributeModifier> m_19485_() {
        return Collections.unmodifiableMap(this.attributeModifiers);
    }

    public void m_6386_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(entry.getKey());
            if (instance != null) {
                instance.m_22130_(entry.getValue());
            }
        }
    }

    public void m_6385_(LivingEntity entity, AttributeMap map, int amplifier) {
        for (Map.Entry<Attribute, AttributeModifier> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = map.m_22146_(entry.getKey());
            if (instance != null) {
                AttributeModifier modifier = entry.getValue();
                instance.m_22130_(modifier);
                instance.m_22118_(new AttributeModifier(modifier.m_22209_(), this.m_19481_() + " " + amplifier,
                        this.m_7048_(amplifier, modifier), modifier.m_22217_()));
            }
        }
    }

    public double m_7048_(int amplifier, AttributeModifier modifier) {
        return modifier.m_22218_() * (amplifier + 1);
    }

    public boolean m_19486_() {
        return this.category == MobEffectCategory.BENEFICIAL;
    }

    @Override
    public String toString() {
        return this.m_19481_();
    }
}

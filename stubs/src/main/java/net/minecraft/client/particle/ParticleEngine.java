// Stand-in for Minecraft's ParticleEngine: providers per particle type, and the live particles they made.
package net.minecraft.client.particle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private final Map<ParticleType<?>, ParticleProvider<?>> providers = new ConcurrentHashMap<>();
    private final List<Particle> particles = new ArrayList<>();
    private ClientLevel level;

    public void setLevel(ClientLevel level) {
        this.level = level;
        particles.clear();
    }

    public <T extends ParticleOptions> void register(ParticleType<T> type, ParticleProvider<T> provider) {
        providers.put(type, provider);
    }

    /** A provider built on the sprite set named after the type (textures/particle/<path>.png). */
    public <T extends ParticleOptions> void register(ParticleType<T> type, ResourceLocation id, SpriteParticleRegistration<T> registration) {
        ResourceLocation frame = new ResourceLocation(id.getNamespace(), "textures/particle/" + id.getPath() + ".png");
        // Uses a single frame named after the type; Minecraft's engine loads the frames listed in
        // the type's particle JSON when resources reload.
        providers.put(type, registration.create(SpriteSet.of(List.of(frame))));
    }

    /** Registers every sprite-set provider gathered by the particle-registration event; ids come from the type or the registry. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void registerAll(Map<ParticleType<?>, SpriteParticleRegistration<?>> registrations) {
        registrations.forEach((type, registration) -> {
            ResourceLocation id = type.getId() != null ? type.getId() : ForgeRegistries.PARTICLE_TYPES.getKey(type);
            if (id == null) id = new ResourceLocation("minecraft", "unknown");
            register((ParticleType) type, id, (SpriteParticleRegistration) registration);
        });
    }

    public boolean hasProvider(ParticleType<?> type) {
        return providers.containsKey(type);
    }

    /** Makes and keeps the particle for the options; null without a level or provider. */
    @SuppressWarnings("unchecked")
    public <T extends ParticleOptions> Particle createParticle(T options, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider<T> provider = (ParticleProvider<T>) providers.get(options.getType());
        if (provider == null || level == null) return null;
        Particle particle = provider.createParticle(options, level, x, y, z, xd, yd, zd);
        // Joins the live list at once; Minecraft's engine queues new particles until its next tick
        // and caps how many each render type keeps.
        if (particle != null) particles.add(particle);
        return particle;
    }

    public void tick() {
        for (Particle p : new ArrayList<>(particles)) p.tick();
        particles.removeIf(p -> !p.isAlive());
    }

    public List<Particle> getParticles() {
        return Collections.unmodifiableList(particles);
    }

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        ParticleProvider<T> create(SpriteSet sprites);
    }
}

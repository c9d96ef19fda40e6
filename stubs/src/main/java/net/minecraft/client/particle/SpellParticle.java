// Stand-in for Minecraft's SpellParticle: a slowly rising, fading spell mote drawn with a sprite set.
package net.minecraft.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.resources.ResourceLocation;

public class SpellParticle extends Particle {
    private final SpriteSet sprites;
    private ResourceLocation sprite;

    protected SpellParticle(ClientLevel level, double x, double y, double z, double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        this.sprites = sprites;
        this.gravity = -0.1F;
        this.friction = 0.96F;
        this.quadSize *= 0.75F;
        this.lifetime = (int) (8.0F / (level.f_46441_.m_188501_() * 0.8F + 0.2F));
        this.sprite = sprites.get(age, lifetime);
    }

    @Override
    public void tick() {
        super.tick();
        if (isAlive()) {
            sprite = sprites.get(age, lifetime);
            // Fades linearly with age; Minecraft's SpellParticle instead eases alpha back toward 1
            // and hides the mote only near a player looking through a spyglass.
            alpha = Math.max(0.0F, 1.0F - (float) age / lifetime);
        }
    }

    public ResourceLocation getSprite() {
        return sprite;
    }

    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new SpellParticle(level, x, y, z, xd, yd, zd, sprites);
        }
    }
}

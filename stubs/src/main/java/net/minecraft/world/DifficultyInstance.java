// Stand-in for Minecraft's DifficultyInstance: the difficulty in effect at a place and time.
package net.minecraft.world;

public class DifficultyInstance {
    private final Difficulty base;
    private final float effectiveDifficulty;

    public DifficultyInstance(Difficulty base, float effectiveDifficulty) {
        this.base = base;
        this.effectiveDifficulty = effectiveDifficulty;
    }

    /** The plain instance for a difficulty: its id as the effective value. */
    public DifficultyInstance(Difficulty base) {
        this(base, base.getId());
    }

    public Difficulty getDifficulty() {
        return base;
    }

    public float getEffectiveDifficulty() {
        return effectiveDifficulty;
    }

    public boolean isHard() {
        return effectiveDifficulty >= Difficulty.HARD.ordinal();
    }

    public boolean isHarderThan(float value) {
        return effectiveDifficulty > value;
    }

    /** 0 up to effective 2, rising to 1 at effective 4. */
    public float getSpecialMultiplier() {
        if (effectiveDifficulty < 2.0F) {
            return 0.0F;
        }
        return effectiveDifficulty > 4.0F ? 1.0F : (effectiveDifficulty - 2.0F) / 2.0F;
    }
}

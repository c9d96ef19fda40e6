// Stand-in for Goety's SpellStat: the tunable numbers of one cast (potency, duration, range...).
package com.Polarice3.Goety.common.magic;

public class SpellStat {
    public int potency;
    public int duration;
    public int range;
    public double radius;
    public int burning;
    public float velocity;

    public SpellStat(int potency, int duration, int range, double radius, int burning, float velocity) {
        this.potency = potency;
        this.duration = duration;
        this.range = range;
        this.radius = radius;
        this.burning = burning;
        this.velocity = velocity;
    }

    public int getPotency() {
        return potency;
    }

    public SpellStat setPotency(int potency) {
        this.potency = potency;
        return this;
    }

    public int getDuration() {
        return duration;
    }

    public SpellStat setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public int getRange() {
        return range;
    }

    public SpellStat setRange(int range) {
        this.range = range;
        return this;
    }

    public double getRadius() {
        return radius;
    }

    public SpellStat setRadius(double radius) {
        this.radius = radius;
        return this;
    }

    public int getBurning() {
        return burning;
    }

    public SpellStat setBurning(int burning) {
        this.burning = burning;
        return this;
    }

    public float getVelocity() {
        return velocity;
    }

    public SpellStat setVelocity(float velocity) {
        this.velocity = velocity;
        return this;
    }

    public SpellStat copy() {
        return new SpellStat(potency, duration, range, radius, burning, velocity);
    }

    @Override
    public String toString() {
        return "SpellStat[potency=" + potency + ", duration=" + duration + ", range=" + range
                + ", radius=" + radius + ", burning=" + burning + ", velocity=" + velocity + "]";
    }
}

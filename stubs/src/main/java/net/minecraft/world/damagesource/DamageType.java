// Stand-in for Minecraft's DamageType: the message id and hunger cost of a kind of damage.
package net.minecraft.world.damagesource;

public class DamageType {
    private final String msgId;
    private final float exhaustion;

    public DamageType(String msgId, float exhaustion) {
        this.msgId = msgId;
        this.exhaustion = exhaustion;
    }

    public String f_268677_() {
        return this.msgId;
    }

    public float f_268472_() {
        return this.exhaustion;
    }

    @Override
    public String toString() {
        return "DamageType[" + this.msgId + "]";
    }
}

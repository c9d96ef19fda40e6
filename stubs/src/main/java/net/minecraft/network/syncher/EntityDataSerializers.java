// Stand-in for Minecraft's EntityDataSerializers: the serializers the synched data uses.
package net.minecraft.network.syncher;

public class EntityDataSerializers {
    /**
     * Unlike Minecraft's serializers, these read and write nothing.
     */
    public static final EntityDataSerializer<Byte> f_135027_ = EntityDataSerializer.simple("byte");
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.simple("int");
    public static final EntityDataSerializer<Float> f_135029_ = EntityDataSerializer.simple("float");
    public static final EntityDataSerializer<Boolean> f_135035_ = EntityDataSerializer.simple("boolean");
}

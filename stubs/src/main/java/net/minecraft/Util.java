// Stand-in for Minecraft's Util: small static helpers.
package net.minecraft;

import java.util.UUID;
import java.util.function.Consumer;
import net.minecraft.resources.ResourceLocation;

public class Util {
    public static final UUID NIL_UUID = new UUID(0L, 0L);

    // make: runs the initialiser on the object and returns it
    public static <T> T m_137469_(T object, Consumer<? super T> init) {
        init.accept(object);
        return object;
    }

    // makeDescriptionId: "item" + minecraft:foo/bar -> "item.minecraft.foo.bar"
    public static String m_137492_(String type, ResourceLocation id) {
        if (id == null) return type + ".unregistered";
        return type + "." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public static long getMillis() {
        return System.nanoTime() / 1_000_000L;
    }
}

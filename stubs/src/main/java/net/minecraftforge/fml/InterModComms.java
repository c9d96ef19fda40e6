// Stand-in for Forge's InterModComms: messages queued for a mod id, read later by that mod.
package net.minecraftforge.fml;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import java.util.function.Supplier;
import java.util.stream.Stream;

public class InterModComms {
    private static final Map<String, List<IMCMessage>> QUEUES = new LinkedHashMap<>();

    private InterModComms() {
    }

    /** Queues a message from the mod being loaded to modId; the supplier runs when it is read. */
    public static boolean sendTo(String modId, String method, Supplier<?> thing) {
        return sendTo(ModLoadingContext.get().getActiveNamespace(), modId, method, thing);
    }

    public static boolean sendTo(String senderModId, String modId, String method, Supplier<?> thing) {
        synchronized (QUEUES) {
            QUEUES.computeIfAbsent(modId, k -> new ArrayList<>()).add(new IMCMessage(senderModId, modId, method, thing));
        }
        return true;
    }

    /** Takes all messages queued for modId, in send order. */
    public static Stream<IMCMessage> getMessages(String modId) {
        return getMessages(modId, m -> true);
    }

    /** Takes the messages queued for modId whose method matches; others stay queued. */
    public static Stream<IMCMessage> getMessages(String modId, Predicate<String> methodMatcher) {
        List<IMCMessage> taken = new ArrayList<>();
        synchronized (QUEUES) {
            List<IMCMessage> queue = QUEUES.get(modId);
            if (queue != null) {
                queue.removeIf(m -> {
                    if (methodMatcher.test(m.method())) {
                        taken.add(m);
                        return true;
                    }
                    return false;
                });
            }
        }
        return taken.stream();
    }

    public static final class IMCMessage {
        private final String senderModId;
        private final String modId;
        private final String method;
        private final Supplier<?> thing;

        IMCMessage(String senderModId, String modId, String method, Supplier<?> thing) {
            this.senderModId = senderModId;
            this.modId = modId;
            this.method = method;
            this.thing = thing;
        }

        public String senderModId() {
            return senderModId;
        }

        public String modId() {
            return modId;
        }

        public String method() {
            return method;
        }

        @SuppressWarnings("unchecked")
        public <T> Supplier<T> messageSupplier() {
            return (Supplier<T>) thing;
        }

        @Override
        public String toString() {
            return senderModId + " -> " + modId + ":" + method;
        }
    }
}

// Stand-in for Forge's Event: base of all bus events, with cancel state and a result.
package net.minecraftforge.eventbus.api;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Event {
    private static final Map<Class<?>, Boolean> CANCELABLE = new ConcurrentHashMap<>();
    private static final Map<Class<?>, Boolean> HAS_RESULT = new ConcurrentHashMap<>();

    private boolean canceled;
    private Result result = Result.DEFAULT;
    private EventPriority phase;

    public Event() {
    }

    /** True when this class or a superclass carries @Cancelable. */
    public boolean isCancelable() {
        return CANCELABLE.computeIfAbsent(getClass(), c -> annotated(c, Cancelable.class));
    }

    public boolean isCanceled() {
        return canceled;
    }

    public void setCanceled(boolean cancel) {
        if (!isCancelable()) {
            throw new IllegalStateException("Event " + getClass().getName() + " is not cancelable");
        }
        canceled = cancel;
    }

    /** True when this class or a superclass carries @HasResult. */
    public boolean hasResult() {
        return HAS_RESULT.computeIfAbsent(getClass(), c -> annotated(c, HasResult.class));
    }

    public Result getResult() {
        return result;
    }

    public void setResult(Result value) {
        result = value;
    }

    /** The priority band the bus is running listeners of; null outside a post. */
    public EventPriority getPhase() {
        return phase;
    }

    public void setPhase(EventPriority value) {
        phase = value;
    }

    private static boolean annotated(Class<?> c, Class<? extends java.lang.annotation.Annotation> a) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            if (k.isAnnotationPresent(a)) {
                return true;
            }
        }
        return false;
    }

    public enum Result {
        DENY,
        DEFAULT,
        ALLOW
    }
}

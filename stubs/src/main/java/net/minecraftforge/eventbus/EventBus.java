// Stand-in for Forge's event bus implementation: listeners by priority, cancel-aware posting.
package net.minecraftforge.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private static final Pattern CAST_TARGET = Pattern.compile("cannot be cast to class (\\S+)");

    private final String name;
    private final List<Listener> listeners = new ArrayList<>();
    private final Map<Object, Boolean> registered = new IdentityHashMap<>();
    private long counter;
    private volatile Listener[] sorted = new Listener[0];

    public EventBus() {
        this("bus");
    }

    public EventBus(String name) {
        this.name = name;
    }

    @Override
    public synchronized void register(Object target) {
        if (registered.put(target, Boolean.TRUE) != null) {
            return;
        }
        boolean statics = target instanceof Class<?>;
        Class<?> type = statics ? (Class<?>) target : target.getClass();
        Set<String> seen = new HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                SubscribeEvent sub = m.getAnnotation(SubscribeEvent.class);
                if (sub == null || Modifier.isStatic(m.getModifiers()) != statics) {
                    continue;
                }
                if (!seen.add(m.getName() + java.util.Arrays.toString(m.getParameterTypes()))) {
                    continue;
                }
                Class<?>[] params = m.getParameterTypes();
                if (params.length != 1 || !Event.class.isAssignableFrom(params[0])) {
                    throw new IllegalArgumentException("Method " + m + " has @SubscribeEvent but does not take one Event argument");
                }
                m.setAccessible(true);
                Object receiver = statics ? null : target;
                add(new Listener(target, sub.priority(), sub.receiveCanceled(), params[0], null, event -> invoke(m, receiver, event)));
            }
        }
    }

    private static void invoke(Method m, Object receiver, Event event) {
        try {
            m.invoke(receiver, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException r) {
                throw r;
            }
            if (cause instanceof Error err) {
                throw err;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public synchronized void unregister(Object target) {
        registered.remove(target);
        listeners.removeIf(l -> l.owner == target);
        resort();
    }

    @Override
    public <T extends Event> void addListener(Consumer<T> consumer) {
        addListener(EventPriority.NORMAL, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, Consumer<T> consumer) {
        addListener(priority, false, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Consumer<T> consumer) {
        // Forge reads the event type from the lambda's generic signature without calling it, and
        // throws when it cannot. This stub instead calls the consumer once, at registration, with
        // a plain Object and reads the type from the resulting cast failure. If that fails, it
        // registers the consumer for every Event and learns the type later from a failed cast in
        // callUntyped.
        Class<?> type = probeType(consumer);
        addConsumer(priority, receiveCanceled, type == null ? Event.class : type, type == null ? consumer : null, consumer);
    }

    @Override
    public <T extends Event> void addListener(EventPriority priority, boolean receiveCanceled, Class<T> eventType, Consumer<T> consumer) {
        addConsumer(priority, receiveCanceled, eventType, null, consumer);
    }

    @SuppressWarnings("unchecked")
    private synchronized void addConsumer(EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<?> untyped, Consumer<?> consumer) {
        Consumer<Object> c = (Consumer<Object>) consumer;
        add(new Listener(consumer, priority, receiveCanceled, type, untyped, c::accept));
    }

    /**
     * Finds the event type of a lambda or method reference: handed a plain Object, its accept
     * frame fails the cast to its parameter type and the exception names that type.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Class<?> probeType(Consumer<?> consumer) {
        try {
            ((Consumer) consumer).accept(new Object());
        } catch (ClassCastException e) {
            Class<?> type = castTarget(e, consumer);
            if (type != null && Event.class.isAssignableFrom(type)) {
                return type;
            }
        }
        return null;
    }

    private static Class<?> castTarget(ClassCastException e, Object consumer) {
        String msg = e.getMessage();
        if (msg == null) {
            return null;
        }
        Matcher m = CAST_TARGET.matcher(msg);
        if (!m.find()) {
            return null;
        }
        try {
            ClassLoader loader = consumer.getClass().getClassLoader();
            return Class.forName(m.group(1), false, loader != null ? loader : EventBus.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError ex) {
            return null;
        }
    }

    private void add(Listener listener) {
        listener.order = counter++;
        listeners.add(listener);
        resort();
    }

    private void resort() {
        List<Listener> copy = new ArrayList<>(listeners);
        copy.sort(Comparator.comparing((Listener l) -> l.priority).thenComparingLong(l -> l.order));
        sorted = copy.toArray(new Listener[0]);
    }

    @Override
    public boolean post(Event event) {
        for (Listener l : sorted) {
            if (!l.type.isInstance(event)) {
                continue;
            }
            if (event.isCanceled() && !l.receiveCanceled) {
                continue;
            }
            event.setPhase(l.priority);
            if (l.untyped != null) {
                callUntyped(l, event);
            } else {
                l.handler.accept(event);
            }
        }
        event.setPhase(null);
        return event.isCancelable() && event.isCanceled();
    }

    /** A consumer whose type is unknown: a failed cast in its own accept frame means "not mine". */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private void callUntyped(Listener l, Event event) {
        Consumer consumer = l.untyped;
        try {
            consumer.accept(event);
        } catch (ClassCastException e) {
            StackTraceElement[] st = e.getStackTrace();
            String self = EventBus.class.getName();
            boolean atCall = st.length > 0 && st[0].getClassName().equals(self) && st[0].getMethodName().equals("callUntyped");
            boolean inAccept = st.length > 1 && st[0].getClassName().equals(consumer.getClass().getName())
                    && st[1].getClassName().equals(self);
            if (!atCall && !inAccept) {
                throw e;
            }
            Class<?> type = castTarget(e, consumer);
            if (type != null) {
                l.type = type;
                l.untyped = null;
            }
        }
    }

    /** The listeners in call order, for inspection. */
    public synchronized List<Object> getListenerOwners() {
        // Forge's EventBus has no such method; only this stub offers the listener owners for
        // inspection.
        List<Object> owners = new ArrayList<>();
        for (Listener l : sorted) {
            owners.add(l.owner);
        }
        return Collections.unmodifiableList(owners);
    }

    @Override
    public String toString() {
        return "EventBus[" + name + "]";
    }

    private static final class Listener {
        final Object owner;
        final EventPriority priority;
        final boolean receiveCanceled;
        final Consumer<Event> handler;
        volatile Class<?> type;
        volatile Consumer<?> untyped;
        long order;

        Listener(Object owner, EventPriority priority, boolean receiveCanceled, Class<?> type, Consumer<?> untyped, Consumer<Event> handler) {
            this.owner = owner;
            this.priority = priority;
            this.receiveCanceled = receiveCanceled;
            this.type = type;
            this.untyped = untyped;
            this.handler = handler;
        }
    }
}

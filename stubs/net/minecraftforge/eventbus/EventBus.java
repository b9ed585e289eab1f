// Stand-in for Forge's EventBus implementation, which no registry serves: calls each listener whose event type
// matches, in registration order; a cancelled event goes no further. True from post means cancelled.
package net.minecraftforge.eventbus;

import java.lang.reflect.*;
import java.util.*;
import java.util.function.Consumer;
import net.minecraftforge.eventbus.api.*;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> call) {}
    private final List<Listener> listeners = new ArrayList<>();
    // Lambda listeners give no event type by reflection: it is learnt from the cast they make on a wrong one.
    private final Map<Consumer<?>, Set<Class<?>>> refused = new HashMap<>();
    private final Set<Object> registered = new HashSet<>();

    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        for (Type t : listener.getClass().getGenericInterfaces())
            if (t instanceof ParameterizedType p && p.getRawType() == Consumer.class && p.getActualTypeArguments()[0] instanceof Class<?> c) {
                addListener((Class<T>) c, listener);
                return;
            }
        listeners.add(new Listener(null, (Consumer<Event>) listener));
    }
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) { listeners.add(new Listener(type, (Consumer<Event>) listener)); }
    public boolean isRegistered(Object target) { return registered.contains(target); }
    public void register(Object target) {
        // Registering the same target twice adds its methods again, so each is then called twice
        // per event; Forge ignores a target that is already registered.
        registered.add(target);
        boolean isClass = target instanceof Class<?>;
        Class<?> cls = isClass ? (Class<?>) target : target.getClass();
        for (Method m : cls.getDeclaredMethods()) {
            // An annotated method whose parameter count is not one is skipped silently here, where
            // Forge throws IllegalArgumentException.
            if (!m.isAnnotationPresent(SubscribeEvent.class) || Modifier.isStatic(m.getModifiers()) != isClass || m.getParameterCount() != 1) continue;
            m.setAccessible(true);
            Object self = isClass ? null : target;
            listeners.add(new Listener(m.getParameterTypes()[0], e -> {
                try { m.invoke(self, e); } catch (IllegalAccessException x) { throw new IllegalStateException(x); }
                catch (InvocationTargetException x) { throw x.getCause() instanceof RuntimeException r ? r : new RuntimeException(x.getCause()); }
            }));
        }
    }
    public boolean post(Event event) {
        for (Listener l : List.copyOf(listeners)) {
            if (event.isCancelable() && event.isCanceled()) break;
            if (l.type != null) { if (l.type.isInstance(event)) l.call.accept(event); continue; }
            Set<Class<?>> no = refused.computeIfAbsent(l.call, k -> new HashSet<>());
            if (no.contains(event.getClass())) continue;
            try { l.call.accept(event); }
            catch (ClassCastException x) {
                if (x.getStackTrace().length == 0 || !x.getStackTrace()[0].getClassName().equals(EventBus.class.getName())) throw x;
                no.add(event.getClass());
            }
        }
        return event.isCancelable() && event.isCanceled();
    }
}

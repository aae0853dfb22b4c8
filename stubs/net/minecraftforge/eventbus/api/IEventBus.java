// Stand-in for Forge's IEventBus: static @SubscribeEvent methods of registered classes, and plain listeners,
// called in order for each posted event; posting tells whether it was cancelled.
package net.minecraftforge.eventbus.api;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class IEventBus {
    private final List<Listener<?>> listeners = new ArrayList<>();

    public void register(Class<?> subscriber) {
        for (Method m : subscriber.getMethods()) {
            if (m.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(m.getModifiers())
                    && m.getParameterCount() == 1 && Event.class.isAssignableFrom(m.getParameterTypes()[0])) {
                listeners.add(new Listener<>(m.getParameterTypes()[0], e -> invoke(m, e)));
            }
        }
    }

    public <T extends Event> void addListener(Class<T> type, Consumer<T> listener) {
        listeners.add(new Listener<>(type, listener));
    }

    /** Calls each listener of the event's type until one cancels it; true when cancelled. */
    @SuppressWarnings("unchecked")
    public boolean post(Event event) {
        for (Listener<?> l : List.copyOf(listeners)) {
            if (event.isCanceled()) break;
            if (l.type.isInstance(event)) ((Consumer<Event>) l.consumer).accept(event);
        }
        return event.isCanceled();
    }

    private static void invoke(Method m, Object event) {
        try {
            m.invoke(null, event);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof RuntimeException r) throw r;
            if (e.getCause() instanceof Error err) throw err;
            throw new IllegalStateException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private record Listener<T>(Class<?> type, Consumer<T> consumer) { }
}

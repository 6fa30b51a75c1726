// Stand-in for Forge's event bus (stubs/): calls each listener with the posted events of the type it takes:
// addListener consumers (their type read by TypeTools) and the @SubscribeEvent methods of a registered
// object (instance methods) or class (static methods).
package net.minecraftforge.eventbus;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import net.jodah.typetools.TypeResolver;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class EventBus implements IEventBus {
    private record Listener(Class<?> type, Consumer<Event> action) {
    }

    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    @Override
    @SuppressWarnings("unchecked")
    public <T extends Event> void addListener(Consumer<T> listener) {
        listeners.add(new Listener(TypeResolver.resolveRawArgument(Consumer.class, listener.getClass()), event -> listener.accept((T) event)));
    }

    @Override
    public void register(Object target) {
        boolean isClass = target instanceof Class<?>;
        Object owner = isClass ? null : target;
        for (Method method : (isClass ? (Class<?>) target : target.getClass()).getDeclaredMethods()) {
            // A method whose parameter list is empty fails here when it is called with index 0;
            // Forge's EventBus instead rejects any @SubscribeEvent method without exactly one
            // Event parameter with an IllegalArgumentException.
            if (method.isAnnotationPresent(SubscribeEvent.class) && Modifier.isStatic(method.getModifiers()) == isClass) {
                method.setAccessible(true);
                listeners.add(new Listener(method.getParameterTypes()[0], event -> {
                    try {
                        method.invoke(owner, event);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("listener " + method + " failed", e);
                    }
                }));
            }
        }
    }

    @Override
    public void post(Event event) {
        // Listeners run in the order they were added, with no priorities, and a canceled event
        // still reaches later listeners, unlike Forge's EventBus.
        for (Listener listener : listeners) {
            if (listener.type().isInstance(event)) {
                listener.action().accept(event);
            }
        }
    }
}

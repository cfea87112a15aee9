// Stand-in for Forge's event bus: register(Object) subscribes the object's methods marked with the build's
// SubscribeEvent annotation, and post calls each whose parameter takes the event.
package net.minecraftforge.eventbus;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBus {

    private final Class<? extends Annotation> subscribeEvent;
    private final List<Map.Entry<Object, Method>> listeners = new ArrayList<>();

    public EventBus(Class<? extends Annotation> subscribeEvent) {
        this.subscribeEvent = subscribeEvent;
    }

    public void register(Object target) {
        for (Method method : target.getClass().getMethods()) {
            if (method.isAnnotationPresent(subscribeEvent)) {
                listeners.add(Map.entry(target, method));
            }
        }
    }

    public void post(Object event) {
        for (Map.Entry<Object, Method> listener : listeners) {
            if (listener.getValue().getParameterTypes()[0].isInstance(event)) {
                try {
                    listener.getValue().invoke(listener.getKey(), event);
                } catch (ReflectiveOperationException exception) {
                    throw new IllegalStateException(exception);
                }
            }
        }
    }
}

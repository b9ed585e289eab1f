// Stand-in for Forge's EventBus IEventBus, which no registry serves: listeners by event type, posting in order.
package net.minecraftforge.eventbus.api;

import java.util.function.Consumer;

public interface IEventBus {
    <T extends Event> void addListener(Consumer<T> listener);
    <T extends Event> void addListener(Class<T> type, Consumer<T> listener);
    void register(Object target);
    boolean post(Event event);
}

// Stand-in for Bukkit's PluginManager (stubs/).
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private record Handler(Listener listener, Method method) {
    }

    private final List<Handler> handlers = new ArrayList<>();

    public void registerEvents(Listener listener, JavaPlugin plugin) {
        for (Method method : listener.getClass().getMethods()) {
            if (method.isAnnotationPresent(EventHandler.class)) handlers.add(new Handler(listener, method));
        }
    }

    // Calls each handler whose parameter takes the event.
    public void callEvent(Object event) {
        for (Handler h : handlers) {
            if (h.method.getParameterTypes()[0].isInstance(event)) {
                try {
                    h.method.invoke(h.listener, event);
                } catch (ReflectiveOperationException e) {
                    // A failing handler propagates here, while Bukkit logs the error and goes on
                    // to the next handler.
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}

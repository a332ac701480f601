// Stand-in for Bukkit's World (stubs/).
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;

/**
 * A concrete class here; Bukkit's World is an interface.
 */
public class World {

    private final String name;
    final List<Entity> entities = new ArrayList<>();

    World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }
}

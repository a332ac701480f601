// Stand-in for Bukkit's Chunk (stubs/).
package org.bukkit;

import org.bukkit.entity.Entity;

/**
 * A record compared by world and coordinates here; Bukkit's Chunk is an interface.
 */
public record Chunk(World world, int x, int z) {

    public Entity[] getEntities() {
        return world.getEntities().stream().filter(e -> e.getLocation().getChunk().equals(this)).toArray(Entity[]::new);
    }
}

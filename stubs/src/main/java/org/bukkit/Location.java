// Stand-in for Bukkit's Location (stubs/).
package org.bukkit;

/**
 * No y coordinate here, unlike Bukkit's Location.
 */
public class Location {

    private final World world;
    private final double x;
    private final double z;

    public Location(World world, double x, double z) {
        this.world = world;
        this.x = x;
        this.z = z;
    }

    public World getWorld() {
        return world;
    }

    public Chunk getChunk() {
        return new Chunk(world, (int) Math.floor(x) >> 4, (int) Math.floor(z) >> 4);
    }
}

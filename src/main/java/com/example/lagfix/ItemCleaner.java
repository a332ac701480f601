/*
 * Removes dropped items that have lived at least the configured number of ticks, in each world
 * Bukkit.getWorlds returns, and returns how many it removed.
 */
package com.example.lagfix;

import org.bukkit.Bukkit;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;

public class ItemCleaner {

    public static int cleanItems(ConfigManager cfg) {
        int maxAge = cfg.getItemAgeTicks();
        int removed = 0;
        for (World world : Bukkit.getWorlds()) {
            for (Entity e : world.getEntities()) {
                // The bound is inclusive: with age-ticks 5, an item aged exactly 5 is removed.
                if (e instanceof Item && e.getTicksLived() >= maxAge) {
                    e.remove();
                    removed++;
                }
            }
        }
        return removed;
    }
}

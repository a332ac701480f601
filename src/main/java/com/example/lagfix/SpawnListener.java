/*
 * Cancels creature spawns in two stages. First, any spawn whose reason is configured as blocked is
 * cancelled, for every entity type. Then, when the mob limit is on, a monster spawn is cancelled
 * if its chunk already holds the world's limit of monsters. Cancelled limit spawns are logged when
 * debug is set in the config and messaged to players who toggled debug.
 */
package com.example.lagfix;

import org.bukkit.Bukkit;
import org.bukkit.Chunk;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Monster;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.CreatureSpawnEvent;

public class SpawnListener implements Listener {

    private final LagFixPlugin plugin;
    private final ConfigManager cfg;

    public SpawnListener(LagFixPlugin plugin, ConfigManager cfg) {
        this.plugin = plugin;
        this.cfg = cfg;
    }

    @EventHandler
    public void onCreatureSpawn(CreatureSpawnEvent event) {
        if (cfg.getBlockedSpawnReasons().contains(event.getSpawnReason().name())) {
            event.setCancelled(true);
            return;
        }

        if (!cfg.isMobLimitEnabled()) return;

        if (!(event.getEntity() instanceof Monster)) return;

        Chunk chunk = event.getLocation().getChunk();
        int monstersInChunk = 0;
        for (Entity e : chunk.getEntities()) {
            if (e instanceof Monster) monstersInChunk++;
        }

        // Example: with a limit of 20, a chunk holding 19 monsters lets the spawn through and
        // reaches 20, and each later monster spawn there is cancelled. A limit of 0 cancels every
        // monster spawn.
        int maxMobs = cfg.getMaxMobsPerChunk(event.getLocation().getWorld().getName());
        // The spawning monster is not counted yet, so a chunk already at its limit takes no more.
        if (monstersInChunk >= maxMobs) {
            event.setCancelled(true);
            if (cfg.isDebug() && event.getEntity() != null) {
                plugin.getLogger().info("Cancelled spawn: chunk has " + monstersInChunk + " monsters");
            }
            for (Player p : Bukkit.getOnlinePlayers()) {
                if (plugin.isDebugEnabled(p)) {
                    p.sendMessage("§6LagFix: §7Cancelled spawn: chunk has " + monstersInChunk + " monsters");
                }
            }
        }
    }
}

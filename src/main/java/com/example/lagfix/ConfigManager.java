/*
 * Wraps the plugin's FileConfiguration and reads each setting, with a fallback default, at call
 * time. Because of this, replacing the wrapped configuration through reload changes what every
 * holder of this object sees on its next read.
 */
package com.example.lagfix;

import java.util.HashSet;
import java.util.Set;

import org.bukkit.configuration.file.FileConfiguration;

public class ConfigManager {

    private FileConfiguration cfg;

    public ConfigManager(FileConfiguration cfg) {
        this.cfg = cfg;
    }

    public void reload(FileConfiguration newCfg) {
        this.cfg = newCfg;
    }

    public int getClearIntervalSeconds() {
        return cfg.getInt("items.auto-clear.interval-seconds", 60);
    }

    public int getItemAgeTicks() {
        return cfg.getInt("items.auto-clear.age-ticks", 600);
    }

    public boolean isItemAutoClearEnabled() {
        return cfg.getBoolean("items.auto-clear.enabled", true);
    }

    public boolean isMobLimitEnabled() {
        return cfg.getBoolean("mobs.limit.enabled", true);
    }

    // A per-world entry overrides the default limit
    public int getMaxMobsPerChunk(String worldName) {
        // A world listed under mobs.limit.worlds uses its own value. For example,
        // worlds.world_nether: 8 gives 8 there, while other worlds use default-max-per-chunk, or
        // 20 if that is absent.
        if (cfg.contains("mobs.limit.worlds." + worldName)) {
            return cfg.getInt("mobs.limit.worlds." + worldName);
        }
        return cfg.getInt("mobs.limit.default-max-per-chunk", 20);
    }

    public Set<String> getBlockedSpawnReasons() {
        // A new set is built on every call. Entries are compared with spawn reason enum names, so
        // they must match that spelling and case.
        return new HashSet<>(cfg.getStringList("blocked-spawn-reasons"));
    }

    public boolean isDebug() {
        return cfg.getBoolean("debug", false);
    }

    // TPS checks
    public boolean isTpsEnabled() {
        return cfg.getBoolean("tps.enabled", true);
    }

    public double getTpsAlertThreshold() {
        return cfg.getDouble("tps.alert-threshold", 12.0);
    }
}

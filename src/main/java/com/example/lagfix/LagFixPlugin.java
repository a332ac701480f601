/*
 * Wires the plugin together on enable. It writes the default config if none exists, wraps it in
 * one ConfigManager shared by the listener and the command handler, starts the TPS monitor only
 * when it is enabled, and schedules the auto-clear countdown. The countdown counter and the debug
 * player set live here and are read by the command handler and the spawn listener.
 */
package com.example.lagfix;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class LagFixPlugin extends JavaPlugin {

    private TPSMonitor tpsMonitor;
    private ConfigManager cfg;
    private long autoClearCounter;
    /**
     * Players who turned on spawn debug messages, held by UUID in memory only, so the set is empty
     * after a restart.
     */
    private final Set<UUID> debugPlayers = new HashSet<>();

    @Override
    public void onEnable() {
        saveDefaultConfig();
        cfg = new ConfigManager(getConfig());

        if (cfg.isTpsEnabled()) {
            tpsMonitor = new TPSMonitor(this);
            tpsMonitor.start();
        }

        getServer().getPluginManager().registerEvents(new SpawnListener(this, cfg), this);
        getCommand("lagfix").setExecutor(new CommandHandler(this, cfg));
        getCommand("lagfix").setTabCompleter(new CommandTabCompleter());

        if (cfg.isItemAutoClearEnabled()) {
            // The interval is captured once here, so a later reload does not change the clear
            // period.
            long interval = cfg.getClearIntervalSeconds();
            autoClearCounter = interval;

            // Runs once per second, counting down to the next item clear
            new BukkitRunnable() {
                @Override
                public void run() {
                    if (autoClearCounter <= 0) {
                        int removed = ItemCleaner.cleanItems(cfg);
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            if (p.isOp()) {
                                p.sendMessage("§6LagFix §aAuto-Clear: removed " + removed + " items!");
                            }
                        }
                        getLogger().info("LagFix Auto-Clear: removed " + removed + " items.");
                        autoClearCounter = interval;
                    } else {
                        if (autoClearCounter == 60 || autoClearCounter == 30 || autoClearCounter == 10 || autoClearCounter <= 5) {
                            Bukkit.broadcastMessage("§6LagFix §7Auto-Clear in §a" + autoClearCounter + "s");
                        }
                    }
                    autoClearCounter--;
                }
            }.runTaskTimer(this, 0L, 20L);
        }

        getLogger().info("LagFix enabled");
    }

    @Override
    public void onDisable() {
        if (tpsMonitor != null) tpsMonitor.stop();
        getLogger().info("LagFix disabled");
    }

    public TPSMonitor getTpsMonitor() { return tpsMonitor; }
    public ConfigManager getConfigManager() { return cfg; }
    public long getAutoClearCountdown() { return autoClearCounter; }

    public void togglePlayerDebug(Player player) {
        UUID id = player.getUniqueId();
        if (debugPlayers.contains(id)) {
            debugPlayers.remove(id);
            player.sendMessage("§6LagFix: §cDebug disabled.");
        } else {
            debugPlayers.add(id);
            player.sendMessage("§6LagFix: §aDebug enabled.");
        }
    }

    public boolean isDebugEnabled(Player player) {
        return debugPlayers.contains(player.getUniqueId());
    }
}

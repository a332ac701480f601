/*
 * Estimates server TPS by timing each server tick and averaging the last 100 samples, and alerts
 * operators when that average drops under the configured threshold. The per-tick task started by
 * start fills the sample window and repaints every boss bar in the map that togglePlayerBossBar
 * fills. stop cancels the task and removes all bars. getAverageTps is also read by the info
 * command.
 */
package com.example.lagfix;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;
import org.bukkit.scheduler.BukkitRunnable;

public class TPSMonitor {

    private final LagFixPlugin plugin;
    private final Deque<Double> lastTps;
    private long lastTimeNanos;
    /**
     * Number of tick samples kept: 100, about five seconds at a full 20 TPS.
     */
    private final int window;
    private BukkitRunnable tickTask;

    private final Map<UUID, BossBar> playerBossBars = new HashMap<>();

    public TPSMonitor(LagFixPlugin plugin) {
        this.plugin = plugin;
        this.window = 100;
        this.lastTps = new ArrayDeque<>(window);
        this.lastTimeNanos = System.nanoTime();
    }

    public void start() {
        tickTask = new BukkitRunnable() {
            @Override
            public void run() {
                long now = System.nanoTime();
                long delta = now - lastTimeNanos;
                lastTimeNanos = now;

                if (delta == 0) return;

                // Instantaneous TPS from the time since the previous tick, kept in a sliding window
                double tps = 1_000_000_000D / delta;
                // Example: a 50 ms gap gives 20 TPS and a 100 ms gap gives 10. Once 100 samples
                // are held, the oldest is dropped before the new one is added.
                if (lastTps.size() >= window) lastTps.removeFirst();
                lastTps.addLast(tps);

                double avgTps = getAverageTps();

                // The threshold is re-read every tick, and the alert is sent again on every tick
                // while the average stays below it.
                if (avgTps < plugin.getConfigManager().getTpsAlertThreshold()) {
                    for (Player p : Bukkit.getOnlinePlayers()) {
                        if (p.isOp()) {
                            p.sendMessage(String.format("§cLagFix Alert: Low TPS detected! %.2f", avgTps));
                        }
                    }
                }

                for (BossBar bar : playerBossBars.values()) {
                    updateBossBar(bar, avgTps);
                }
            }
        };

        tickTask.runTaskTimer(plugin, 0L, 1L);
    }

    private void updateBossBar(BossBar bar, double tps) {
        // Color and status use fixed cut-offs of 17 and 12, independent of the alert threshold.
        // Progress is TPS over 20, capped at full.
        BarColor color = tps >= 17 ? BarColor.GREEN : (tps >= 12 ? BarColor.YELLOW : BarColor.RED);
        bar.setColor(color);
        bar.setProgress(Math.min(1.0, tps / 20.0));

        String status = tps >= 17 ? "Good" : (tps >= 12 ? "Warning" : "Critical");
        bar.setTitle(String.format("⚡ TPS: %.2f - %s", tps, status));
    }

    public void stop() {
        if (tickTask != null) tickTask.cancel();
        playerBossBars.values().forEach(BossBar::removeAll);
        playerBossBars.clear();
    }

    public double getAverageTps() {
        if (lastTps.isEmpty()) return 20.0;
        double sum = 0;
        for (double v : lastTps) sum += v;
        // Capped at 20 because short gaps between ticks can give samples above 20. An empty window
        // reports 20.
        return Math.min(20.0, sum / lastTps.size());
    }

    public void togglePlayerBossBar(Player player) {
        if (!player.isOp()) {
            player.sendMessage("§cOnly operators can enable the TPS BossBar!");
            return;
        }

        UUID id = player.getUniqueId();
        if (playerBossBars.containsKey(id)) {
            playerBossBars.get(id).removeAll();
            playerBossBars.remove(id);
            player.sendMessage("§6LagFix: §cTPS BossBar disabled.");
        } else {
            // A new bar shows this fixed title until the next tick repaints it.
            BossBar bar = Bukkit.createBossBar("⚡ TPS: 20.0 - Good", BarColor.GREEN, BarStyle.SOLID);
            bar.addPlayer(player);
            playerBossBars.put(id, bar);
            player.sendMessage("§6LagFix: §aTPS BossBar enabled.");
        }
    }
}

// Stand-in for Bukkit's BukkitRunnable (stubs/).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable {

    private boolean cancelled;

    public void runTaskTimer(JavaPlugin plugin, long delay, long period) {
        plugin.getServer().schedule(this, delay, period);
    }

    public void cancel() {
        // Only sets a flag, unlike Bukkit, which throws if the task was never scheduled.
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

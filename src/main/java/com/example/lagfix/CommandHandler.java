/*
 * Handles the /lagfix command by matching the first argument, lowercased with the root locale,
 * against six subcommands and replying in chat. It reads settings from the shared ConfigManager
 * and asks the plugin for the TPS monitor, the auto-clear countdown and the per-player debug
 * toggles. Every branch returns true, so Bukkit never falls back to the command's usage text.
 */
package com.example.lagfix;

import java.util.Locale;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandHandler implements CommandExecutor {

    private final LagFixPlugin plugin;
    private final ConfigManager cfg;

    public CommandHandler(LagFixPlugin plugin, ConfigManager cfg) {
        this.plugin = plugin;
        this.cfg = cfg;
    }

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        if (args.length == 0) {
            sender.sendMessage("§6LagFix §7- /lagfix status | clearitems | reload | tps | debug | info");
            return true;
        }

        switch (args[0].toLowerCase(Locale.ROOT)) {
            case "status":
            sender.sendMessage("§6LagFix Status:");
            sender.sendMessage("Item auto-clear interval (s): §a" + cfg.getClearIntervalSeconds());
            sender.sendMessage("Mob limit enabled: §a" + cfg.isMobLimitEnabled());
            // The limit shown is always the one for the world named "world", after any per-world
            // override, not the limit for the sender's world.
            sender.sendMessage("Max mobs per chunk: §a" + cfg.getMaxMobsPerChunk("world"));
            return true;

            case "clearitems":
            // The count goes only to online operators, so a sender who is not an operator, such as
            // the console, gets no reply.
            int removed = ItemCleaner.cleanItems(cfg);
            for (Player p : sender.getServer().getOnlinePlayers()) {
                if (p.isOp()) {
                    p.sendMessage("§6LagFix §aRemoved " + removed + " items!");
                }
            }
            return true;

            case "reload":
            // The file is re-read first so that getConfig returns the new values, and the shared
            // ConfigManager then serves them to the listener and the auto-clear task. The TPS
            // monitor and the auto-clear timer are not started, stopped or re-timed by this.
            plugin.reloadConfig();
            cfg.reload(plugin.getConfig());
            sender.sendMessage("§6LagFix: §aConfig reloaded.");
            return true;

            case "tps":
            if (sender instanceof Player player) {
                // The monitor is only created when TPS monitoring is enabled in the config
                if (plugin.getTpsMonitor() == null) {
                    player.sendMessage("§cTPS monitoring is disabled.");
                    return true;
                }
                plugin.getTpsMonitor().togglePlayerBossBar(player);
            } else {
                sender.sendMessage("§cThis command can only be used by a player!");
            }
            return true;

            case "debug":
            if (sender instanceof Player player) {
                // Operators alone may toggle debug here; the TPS boss bar's operator check is
                // inside the monitor.
                if (!player.isOp()) {
                    player.sendMessage("§cOnly operators can toggle debug messages!");
                    return true;
                }
                plugin.togglePlayerDebug(player);
            } else {
                sender.sendMessage("§cThis command can only be used by a player!");
            }
            return true;

            case "info":
            sender.sendMessage("§6LagFix Info:");
            if (plugin.getTpsMonitor() != null) {
                sender.sendMessage("TPS: §a" + plugin.getTpsMonitor().getAverageTps());
            } else {
                sender.sendMessage("TPS: §cdisabled");
            }
            // When auto-clear is disabled the counter is never set, so this shows 0.
            sender.sendMessage("Next auto-clear in (s): §a" + plugin.getAutoClearCountdown());
            return true;

            default:
            sender.sendMessage("§cUnknown subcommand. Use /lagfix");
            return true;
        }
    }
}

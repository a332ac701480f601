/*
 * Offers the lagfix subcommands whose names start with the first typed argument, and offers
 * nothing once a second argument begins.
 */
package com.example.lagfix;

import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.TabCompleter;

public class CommandTabCompleter implements TabCompleter {

    private static final List<String> SUBCOMMANDS = List.of("status", "clearitems", "reload", "tps", "debug", "info");

    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        if (args.length != 1) return List.of();
        // The match is case-sensitive, and an empty first argument matches all six names.
        return SUBCOMMANDS.stream().filter(sub -> sub.startsWith(args[0])).toList();
    }
}

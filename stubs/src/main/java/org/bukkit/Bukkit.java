// Stand-in for Bukkit's Bukkit (stubs/).
package org.bukkit;

import java.util.Collection;
import java.util.List;

import org.bukkit.boss.BarColor;
import org.bukkit.boss.BarStyle;
import org.bukkit.boss.BossBar;
import org.bukkit.entity.Player;

public final class Bukkit {

    private static Server server;

    public static void setServer(Server server) {
        Bukkit.server = server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.getOnlinePlayers();
    }

    public static void broadcastMessage(String message) {
        getOnlinePlayers().forEach(p -> p.sendMessage(message));
        server.console.sendMessage(message);
    }

    public static BossBar createBossBar(String title, BarColor color, BarStyle style) {
        // The style argument is ignored in this stub, while Bukkit's bar keeps it.
        BossBar bar = new BossBar(title, color);
        server.bars.add(bar);
        return bar;
    }

    public static List<World> getWorlds() {
        return List.copyOf(server.worlds.values());
    }
}

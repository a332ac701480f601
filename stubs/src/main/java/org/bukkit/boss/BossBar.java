// Stand-in for Bukkit's BossBar (stubs/).
package org.bukkit.boss;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Player;

public class BossBar {

    private String title;
    private BarColor color;
    private double progress = 1.0;
    private final List<Player> players = new ArrayList<>();

    public BossBar(String title, BarColor color) {
        this.title = title;
        this.color = color;
    }

    public void addPlayer(Player player) {
        players.add(player);
    }

    public void removeAll() {
        players.clear();
    }

    public void setColor(BarColor color) {
        this.color = color;
    }

    public void setProgress(double progress) {
        // Any value is stored here, while Bukkit rejects progress outside 0 to 1.
        this.progress = progress;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    // As the console's bars command prints it.
    @Override
    public String toString() {
        return title + " " + color + " " + progress + " " + players;
    }
}

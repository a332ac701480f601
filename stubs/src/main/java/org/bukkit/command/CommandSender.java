// Stand-in for Bukkit's CommandSender (stubs/).
package org.bukkit.command;

import org.bukkit.Server;

public interface CommandSender {
    void sendMessage(String message);

    Server getServer();
}

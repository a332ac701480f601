// Stand-in for Bukkit's Entity (stubs/).
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
    Location getLocation();

    int getTicksLived();

    void remove();
}

// Stand-in for Bukkit's Item (stubs/).
package org.bukkit.entity;

public interface Item extends Entity {
}

// Stand-in for Bukkit's Monster (stubs/).
package org.bukkit.entity;

public interface Monster extends LivingEntity {
}

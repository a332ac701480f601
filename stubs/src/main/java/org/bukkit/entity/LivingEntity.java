// Stand-in for Bukkit's LivingEntity (stubs/).
package org.bukkit.entity;

public interface LivingEntity extends Entity {
}

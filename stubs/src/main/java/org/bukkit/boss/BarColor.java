// Stand-in for Bukkit's BarColor (stubs/).
package org.bukkit.boss;

public enum BarColor { GREEN, YELLOW, RED }

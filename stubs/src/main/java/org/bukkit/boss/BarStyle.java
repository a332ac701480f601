// Stand-in for Bukkit's BarStyle (stubs/).
package org.bukkit.boss;

public enum BarStyle { SOLID }

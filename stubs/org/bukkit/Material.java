// Stand-in server: block and item types.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, ENDER_CHEST
}

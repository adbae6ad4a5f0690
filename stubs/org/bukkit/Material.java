// Stand-in server: block and item types; an item's id is "minecraft:" and the name in lower case.
package org.bukkit;

public enum Material {
	AIR, STONE, DIRT, DIAMOND, IRON_INGOT, GOLD_INGOT, ENDER_CHEST
}

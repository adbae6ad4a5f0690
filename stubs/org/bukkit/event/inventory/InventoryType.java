// Stand-in server: kinds of inventory.
package org.bukkit.event.inventory;

public enum InventoryType {
	ENDER_CHEST
}

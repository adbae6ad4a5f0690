// Stand-in server: a player's inventory is about to open.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryOpenEvent extends InventoryEvent {
	public InventoryOpenEvent(InventoryView view) {
		super(view);
	}
}

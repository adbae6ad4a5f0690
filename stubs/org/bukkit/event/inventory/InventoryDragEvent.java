// Stand-in server: a player drags a stack over slots of the inventory he has open.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryDragEvent extends InventoryEvent {
	public InventoryDragEvent(InventoryView view) {
		super(view);
	}
}

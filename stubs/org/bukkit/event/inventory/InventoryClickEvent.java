// Stand-in server: a player clicks a slot of the inventory he has open.
package org.bukkit.event.inventory;

import org.bukkit.inventory.InventoryView;

public class InventoryClickEvent extends InventoryEvent {
	public InventoryClickEvent(InventoryView view) {
		super(view);
	}
}

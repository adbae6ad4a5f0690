// Stand-in server: an event on the inventory a player has open.
package org.bukkit.event.inventory;

import org.bukkit.entity.HumanEntity;
import org.bukkit.event.Event;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;

public abstract class InventoryEvent extends Event {
	private final InventoryView view;

	public InventoryEvent(InventoryView view) {
		this.view = view;
	}

	public InventoryView getView() {
		return view;
	}

	public Inventory getInventory() {
		return view.getTopInventory();
	}

	/**
	 * Bukkit gives getPlayer only to open and close events.
	 */
	public HumanEntity getPlayer() {
		return view.getPlayer();
	}

	public HumanEntity getWhoClicked() {
		return view.getPlayer();
	}
}

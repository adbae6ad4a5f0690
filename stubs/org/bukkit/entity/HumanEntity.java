// Stand-in server: a human, with the UUID of an offline-mode server.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.CommandSender;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;

public class HumanEntity extends CommandSender {
	private final UUID uniqueId;
	private final Inventory enderChest = new Inventory(InventoryType.ENDER_CHEST, "container.enderchest");
	private InventoryView openInventory = null;

	public HumanEntity(String name) {
		super(name, false);
		uniqueId = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public Inventory getEnderChest() {
		return enderChest;
	}

	/**
	 * Null when nothing is open; Bukkit returns the player's own inventory view instead.
	 */
	public InventoryView getOpenInventory() {
		return openInventory;
	}

	public void openInventory(Inventory inventory) {
		closeInventory();
		InventoryView view = new InventoryView(this, inventory);
		InventoryOpenEvent event = new InventoryOpenEvent(view);
		Bukkit.getServer().getPluginManager().callEvent(event);
		if(event.isCancelled()) {
			return;
		}
		openInventory = view;
		inventory.getViewers().add(this);
		// Bukkit prints nothing; this line, with empty slots skipped, is what the tests compare.
		StringBuilder slots = new StringBuilder();
		ItemStack[] contents = inventory.getContents();
		for(int i = 0; i < contents.length; i++) {
			if(contents[i] != null) {
				slots.append(" " + i + "=" + contents[i].getType() + "x" + contents[i].getAmount());
			}
		}
		System.out.println(getName() + " sees " + ChatColor.stripColor(inventory.getTitle()) + ":"
			+ (slots.length() == 0 ? " empty" : slots));
	}

	public void closeInventory() {
		if(openInventory != null) {
			InventoryView view = openInventory;
			openInventory = null;
			Bukkit.getServer().getPluginManager().callEvent(new InventoryCloseEvent(view));
			view.getTopInventory().getViewers().remove(this);
		}
	}
}

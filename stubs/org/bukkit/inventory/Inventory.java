// Stand-in server: an inventory, of 27 slots as an ender chest.
package org.bukkit.inventory;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.bukkit.entity.HumanEntity;

import org.bukkit.event.inventory.InventoryType;

public class Inventory {
	private final InventoryType type;
	private final String title;
	private final ItemStack[] contents;
	/**
	 * Nothing in this stub adds viewers; Bukkit fills this list as players open the inventory.
	 */
	private final List<HumanEntity> viewers = new ArrayList<HumanEntity>();

	public Inventory(InventoryType type, String title) {
		this.type = type;
		this.title = title;
		contents = new ItemStack[27];
	}

	public InventoryType getType() {
		return type;
	}

	public String getTitle() {
		return title;
	}

	public List<HumanEntity> getViewers() {
		return viewers;
	}

	public ItemStack[] getContents() {
		return contents.clone();
	}

	public void setItem(int index, ItemStack item) {
		contents[index] = item;
	}

	public void clear() {
		Arrays.fill(contents, null);
	}
}

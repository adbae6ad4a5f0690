// Stand-in server: what owns an inventory.
package org.bukkit.inventory;

public interface InventoryHolder {
}

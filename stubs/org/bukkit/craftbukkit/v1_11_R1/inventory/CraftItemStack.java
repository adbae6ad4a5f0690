// Stand-in server: the 1.11 conversions, as the 1.12 ones.
package org.bukkit.craftbukkit.v1_11_R1.inventory;

public class CraftItemStack extends org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack {
}

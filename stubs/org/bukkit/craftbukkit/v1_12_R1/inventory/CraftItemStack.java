// Stand-in server: converts Bukkit item stacks to the server's and back.
package org.bukkit.craftbukkit.v1_12_R1.inventory;

import org.bukkit.inventory.ItemStack;

public class CraftItemStack {
	public static net.minecraft.server.v1_12_R1.ItemStack asNMSCopy(ItemStack stack) {
		return new net.minecraft.server.v1_12_R1.ItemStack(stack.getType(), stack.getAmount());
	}

	public static ItemStack asCraftMirror(net.minecraft.server.v1_12_R1.ItemStack stack) {
		return new ItemStack(stack.type, stack.count);
	}
}

// Stand-in server: the 1.11 item stack, as the 1.12 one.
package net.minecraft.server.v1_11_R1;

public class ItemStack extends net.minecraft.server.v1_12_R1.ItemStack {
	public ItemStack(NBTTagCompound compound) {
		super(compound);
	}
}

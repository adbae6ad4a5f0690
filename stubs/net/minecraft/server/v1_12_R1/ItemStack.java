// Stand-in server: an item stack, kept in NBT as its id, Count and Damage.
package net.minecraft.server.v1_12_R1;

import org.bukkit.Material;

public class ItemStack {
	public final Material type;
	public final int count;

	public ItemStack(Material type, int count) {
		this.type = type;
		this.count = count;
	}

	public ItemStack(NBTTagCompound compound) {
		this(Material.valueOf(compound.tag.getString("id").replaceFirst("^minecraft:", "").toUpperCase()),
			compound.tag.getByte("Count"));
	}

	public NBTTagCompound save(NBTTagCompound compound) {
		compound.tag = compound.tag.putString("id", "minecraft:" + type.name().toLowerCase())
			.putByte("Count", (byte) count).putShort("Damage", (short) 0);
		return compound;
	}
}

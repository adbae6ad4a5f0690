// Stand-in server: the 1.11 NBT compound, as the 1.12 one.
package net.minecraft.server.v1_11_R1;

public class NBTTagCompound extends net.minecraft.server.v1_12_R1.NBTTagCompound {
}

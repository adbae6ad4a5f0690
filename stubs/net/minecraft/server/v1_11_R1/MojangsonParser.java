// Stand-in server: the 1.11 reader of NBT text, as the 1.12 one.
package net.minecraft.server.v1_11_R1;

import java.io.IOException;

public class MojangsonParser {
	public static NBTTagCompound parse(String text) throws IOException {
		return net.minecraft.server.v1_12_R1.MojangsonParser.parse(text, new NBTTagCompound());
	}
}

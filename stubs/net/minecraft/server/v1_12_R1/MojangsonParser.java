// Stand-in server: reads NBT text, through adventure-nbt.
package net.minecraft.server.v1_12_R1;

import java.io.IOException;

import net.kyori.adventure.nbt.TagStringIO;

public class MojangsonParser {
	public static <T extends NBTTagCompound> T parse(String text, T compound) throws IOException {
		compound.tag = TagStringIO.get().asCompound(text);
		return compound;
	}

	/**
	 * The server's own parse throws MojangsonParseException, not IOException.
	 */
	public static NBTTagCompound parse(String text) throws IOException {
		return parse(text, new NBTTagCompound());
	}
}

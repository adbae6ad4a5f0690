// Stand-in server: an NBT compound, held by adventure-nbt.
package net.minecraft.server.v1_12_R1;

import java.io.IOException;
import java.io.UncheckedIOException;

import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class NBTTagCompound {
	public CompoundBinaryTag tag = CompoundBinaryTag.empty();

	public String toString() {
		try {
			return TagStringIO.get().asString(tag);
		} catch(IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}

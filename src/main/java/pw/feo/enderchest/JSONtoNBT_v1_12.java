// Reads the NBT text of an item stack back into a compound on a 1.12 server.
package pw.feo.enderchest;

import java.io.IOException;

import net.minecraft.server.v1_12_R1.MojangsonParser;
import net.minecraft.server.v1_12_R1.NBTTagCompound;

public class JSONtoNBT_v1_12 {
	public static NBTTagCompound getCompoundTagFromString(String json) throws IOException {
		return MojangsonParser.parse(json);
	}
}

/*
 * Converts an ItemStack to and from NBT text for a v1_11_R1 server. ToString copies the stack into
 * a server item, saves it into a compound and returns the compound as text. FromString parses that
 * text with JSONtoNBT_v1_11 and wraps the rebuilt item as a Bukkit stack.
 */
package pw.feo.enderchest;

import net.minecraft.server.v1_11_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_11_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class itemStack_v1_11_R1 {
	public static String ToString(ItemStack stack) {
	    if (stack == null)
	    	return "";
	    
	    return CraftItemStack.asNMSCopy(stack).save(new NBTTagCompound()).toString(); 
	}
	
	public static ItemStack FromString(String json) {
		try {
			// Empty input returns null; a parse failure throws, so the stored item is not lost.
			if("".equals(json))
		    	return null;
			
			NBTTagCompound nbtRoot = JSONtoNBT_v1_11.getCompoundTagFromString(json);
			return CraftItemStack.asCraftMirror(new net.minecraft.server.v1_11_R1.ItemStack(nbtRoot));
		} catch(Exception e) {
			throw new IllegalArgumentException(json, e);
		}
        
	}
}

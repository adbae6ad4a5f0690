/*
 * Converts an ItemStack to and from NBT text for a v1_12_R1 server, which Util picks when the
 * server package version matches. ToString saves a server copy of the stack into a compound and
 * returns it as text. FromString parses the text with JSONtoNBT_v1_12 and wraps the rebuilt item.
 */
package pw.feo.enderchest;

import net.minecraft.server.v1_12_R1.NBTTagCompound;

import org.bukkit.craftbukkit.v1_12_R1.inventory.CraftItemStack;
import org.bukkit.inventory.ItemStack;

public class itemStack_v1_12_R1 {
    public static String ToString(ItemStack stack) {
        if (stack == null)
            return "";

        return CraftItemStack.asNMSCopy(stack).save(new NBTTagCompound()).toString();
    }

    public static ItemStack FromString(String json) {
        try {
            // Empty input returns null; a failure while parsing or building the stack throws.
            if ("".equals(json))
                return null;

            NBTTagCompound nbtRoot = JSONtoNBT_v1_12.getCompoundTagFromString(json);
            return CraftItemStack.asCraftMirror(new net.minecraft.server.v1_12_R1.ItemStack(nbtRoot));
        } catch (Exception e) {
            throw new IllegalArgumentException(json, e);
        }
    }
}

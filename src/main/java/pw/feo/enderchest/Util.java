package pw.feo.enderchest;

import org.bukkit.Bukkit;
import org.bukkit.inventory.ItemStack;

public class Util {
	
	/**
	 * version NMS in server
	 */
	public static String getVersion()
	{
		try {
			return Bukkit.getServer().getClass().getPackage().getName().replace(".", ",").split(",")[3];
		}catch(ArrayIndexOutOfBoundsException e) {
			return "Unknown";
		}
	}
	
	/**
	 * NMS function
	 */
	public static String itemStackToString(ItemStack stack)
	{
		// Only these two versions are handled; any other throws, so no stored item is lost.
		if(getVersion().equals("v1_11_R1")) {
			return itemStack_v1_11_R1.ToString(stack);
		} 
		
		if(getVersion().equals("v1_12_R1")) {
			return itemStack_v1_12_R1.ToString(stack);
		} 
		
		throw new IllegalStateException(getVersion());
	}
	
	/**
	 * NMS function
	 */
	public static ItemStack itemStackFromString(String StackJson)
	{
		System.out.println(getVersion());
		if(getVersion().equals("v1_11_R1")) {
			return itemStack_v1_11_R1.FromString(StackJson);
		} 
		
		if(getVersion().equals("v1_12_R1")) {
			return itemStack_v1_12_R1.FromString(StackJson);
		} 
		
		throw new IllegalStateException(getVersion());
	}
}

// Stand-in server: the 1.11 server, whose package names the version the plug-in reads.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.File;

public class CraftServer extends org.bukkit.craftbukkit.v1_12_R1.CraftServer {
	public CraftServer(File workDir) throws ReflectiveOperationException {
		super(workDir);
	}
}

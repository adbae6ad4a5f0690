// Stand-in server: the 1.11 server, as the 1.12 one.
package org.bukkit.craftbukkit.v1_11_R1;

import java.io.File;

public class CraftServer extends org.bukkit.craftbukkit.v1_12_R1.CraftServer {
	public CraftServer(File workDir) throws ReflectiveOperationException {
		super(workDir);
	}
}

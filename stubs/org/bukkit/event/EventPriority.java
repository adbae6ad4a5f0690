// Stand-in server: when a handler runs; never used, as there is one listener.
package org.bukkit.event;

public enum EventPriority {
	MONITOR
}

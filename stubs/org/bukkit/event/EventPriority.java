// Stand-in server: when a handler runs; the plug-in is the only listener, so the order is never used.
package org.bukkit.event;

public enum EventPriority {
	MONITOR
}

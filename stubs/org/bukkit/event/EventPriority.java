// Stand-in server: when a handler runs.
package org.bukkit.event;

public enum EventPriority {
	MONITOR
}

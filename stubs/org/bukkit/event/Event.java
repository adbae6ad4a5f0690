// Stand-in server: an event that listeners may cancel.
package org.bukkit.event;

public abstract class Event {
	private boolean cancelled = false;

	public boolean isCancelled() {
		return cancelled;
	}

	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}

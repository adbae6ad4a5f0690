// Stand-in server: the console or a player, with op and permissions.
package org.bukkit.command;

import java.util.HashSet;

import org.bukkit.ChatColor;

public class CommandSender {
	private final String name;
	private boolean op;
	private final HashSet<String> permissions = new HashSet<String>();

	public CommandSender(String name, boolean op) {
		this.name = name;
		this.op = op;
	}

	public String getName() {
		return name;
	}

	public boolean isOp() {
		return op;
	}

	public void setOp(boolean value) {
		op = value;
	}

	public void addPermission(String permission) {
		permissions.add(permission);
	}

	/**
	 * Op passes every check here; Bukkit denies ops permissions whose default is false.
	 */
	public boolean hasPermission(String permission) {
		return op || permissions.contains(permission);
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}
}

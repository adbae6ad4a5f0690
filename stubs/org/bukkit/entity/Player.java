// Stand-in server: a player; he stays an offline player after he quits.
package org.bukkit.entity;

import org.bukkit.OfflinePlayer;

public class Player extends HumanEntity implements OfflinePlayer {
	public Player(String name) {
		super(name);
	}

	public void updateInventory() {
	}
}

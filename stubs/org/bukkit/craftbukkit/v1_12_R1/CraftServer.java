// Stand-in server: loads the plug-in and drives it from console lines.
package org.bukkit.craftbukkit.v1_12_R1;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.InventoryView;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class CraftServer implements Server {
	private final PluginManager pluginManager = new PluginManager();
	private final Map<String, Player> players = new LinkedHashMap<String, Player>();
	private final Map<String, Player> online = new LinkedHashMap<String, Player>();
	private final Map<String, Command> commands = new HashMap<String, Command>();
	private final CommandSender console = new CommandSender("console", true);
	private final JavaPlugin plugin;

	@SuppressWarnings("unchecked")
	public CraftServer(File workDir) throws ReflectiveOperationException {
		Bukkit.setServer(this);
		Map<String, Object> description = new Yaml().load(CraftServer.class.getResourceAsStream("/plugin.yml"));
		for(Map.Entry<String, Map<String, Object>> command:
				((Map<String, Map<String, Object>>) description.get("commands")).entrySet()) {
			// Only name and usage are read from plugin.yml; Bukkit also registers aliases and
			// checks a command's permission.
			commands.put(command.getKey(), new Command(command.getKey(), (String) command.getValue().get("usage")));
		}
		plugin = (JavaPlugin) Class.forName((String) description.get("main")).newInstance();
		plugin.init(this, new File(workDir, "plugins/" + description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public Collection<Player> getOnlinePlayers() {
		return online.values();
	}

	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	/**
	 * Bukkit gives null for a name not online; here any name gets a player, created and kept if
	 * new.
	 */
	public Player getPlayer(String name) {
		if(!players.containsKey(name)) {
			players.put(name, new Player(name));
		}
		return players.get(name);
	}

	public void dispatchCommand(CommandSender sender, String commandLine) {
		String[] words = commandLine.split(" ");
		Command command = commands.get(words[0].toLowerCase());
		if(command == null) {
			sender.sendMessage("Unknown command");
		} else if(!plugin.onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length))) {
			sender.sendMessage(command.getUsage().replace("<command>", words[0]));
		}
	}

	public void console(String line) {
		String[] words = line.split(" ", 3);
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch(words[0]) {
		case "join":
			online.put(words[1], getPlayer(words[1]));
			return;
		case "quit":
			online.remove(words[1]);
			return;
		case "op":
			getPlayer(words[1]).setOp(true);
			return;
		case "perm":
			getPlayer(words[1]).addPermission(words[2]);
			return;
		case "chat":
			if(words[2].startsWith("/")) {
				PlayerCommandPreprocessEvent typed = new PlayerCommandPreprocessEvent(player, words[2]);
				pluginManager.callEvent(typed);
				if(!typed.isCancelled()) {
					dispatchCommand(player, words[2].substring(1));
				}
			}
			return;
		case "open":
			// Unlike a real right click, no PlayerInteractEvent is raised first, only the open
			// event.
			player.openInventory(player.getEnderChest());
			return;
		case "put":
		case "drag":
			String[] put = words[2].split(" ");
			InventoryView view = player.getOpenInventory();
			InventoryEvent placed = words[0].equals("put") ? new InventoryClickEvent(view) : new InventoryDragEvent(view);
			pluginManager.callEvent(placed);
			Material material = Material.valueOf(put[1]);
			if(!placed.isCancelled()) {
				view.getTopInventory().setItem(Integer.parseInt(put[0]),
					material == Material.AIR ? null : new ItemStack(material, Integer.parseInt(put[2])));
			}
			return;
		case "close":
			player.closeInventory();
			return;
		default:
			ServerCommandEvent event = new ServerCommandEvent(console, line);
			pluginManager.callEvent(event);
			if(!event.isCancelled()) {
				dispatchCommand(console, line.replaceFirst("^/", ""));
			}
		}
	}

	public void shutdown() {
		plugin.onDisable();
	}

	public static void main(String[] args) throws Exception {
		CraftServer server = (CraftServer) Class.forName("org.bukkit.craftbukkit." + (args.length > 0 ? args[0] : "v1_12_R1")
			+ ".CraftServer").getConstructor(File.class).newInstance(new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for(String line = in.readLine(); line != null && !line.equals("stop"); line = in.readLine()) {
			server.console(line);
		}
		server.shutdown();
	}
}

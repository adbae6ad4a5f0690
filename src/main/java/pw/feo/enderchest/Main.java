/*
 * Replaces the vanilla ender chest with a per-player inventory stored as YAML in
 * players/<uuid>.yml, and lets configured commands open a player's own chest or another player's.
 * Opening (by the open event or a command) goes through openEnder, which loads the file into an
 * ENDER_CHEST inventory whose title carries the owner's UUID. The click, drag and close handlers
 * read that title back to decide who may edit and which file to save. config.yml supplies message
 * labels and command names, and onEnable must create the folders before loading it.
 */
package pw.feo.enderchest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.event.inventory.InventoryCloseEvent;
import org.bukkit.event.inventory.InventoryDragEvent;
import org.bukkit.event.inventory.InventoryOpenEvent;
import org.bukkit.event.inventory.InventoryType;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.server.ServerCommandEvent;
import org.bukkit.inventory.Inventory;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
	
	/**
	 * Load and save failures are reported only through Debug, so they are printed only while this
	 * is true.
	 */
	private boolean isDebug = true;
	
	private File workDir = null;
	private File playersDir = null;
	
	/**
	 * Filled from the "commands" list in config.yml and matched against lower-cased command names,
	 * so only lower-case entries can ever match.
	 */
	private ArrayList<String> openEnderCommands = new ArrayList<String>();
	
	/**
	 * Entries from the "lang" section by key; each one replaces the built-in default that callers
	 * pass to getLabel.
	 */
	private HashMap<String, String> langLabels = new HashMap<String, String>();
	
	/**
	 * The inventory last built for each chest owner; openEnder reuses it while anyone still views
	 * it, so several viewers edit one copy and whoever closes last saves it.
	 */
	private HashMap<UUID, Inventory> openChests = new HashMap<UUID, Inventory>();
	
	private String getLabel(String index, String defaultLabel)
	{
		if(langLabels.containsKey(index)) {
			return langLabels.get(index);
		}
		return defaultLabel;
	}
	
	private void Debug(String str)
	{
		if(isDebug) {
			System.out.println("[EnderChest] " + str);
		}
	}
	
	
	/**
	 * событие плагина включения
	 */
	@Override
	public void onEnable() {
		// The config file and the players folder both live under this folder, so it is created
		// before loadMainConfig reads from it.
		workDir = this.getDataFolder();
        if (!workDir.exists()) workDir.mkdirs();
		
		playersDir = new File(workDir, "players");
        if (!playersDir.exists()) playersDir.mkdir();
        
        loadMainConfig();
        
		getLogger().info("Enabled");
		this.getServer().getPluginManager().registerEvents(this, this);
	}
	
	public void loadMainConfig()
	{
		// New collections are made so that a reload drops entries that were removed from the file.
		openEnderCommands = new ArrayList<String>();
		langLabels = new HashMap<String, String>();
		
		File conf = new File(workDir, "config.yml");
		if(conf.exists()) {
			FileConfiguration fc = new YamlConfiguration();
			try {
				fc.load(conf);
				
				//языковые строки
				ConfigurationSection sec = fc.getConfigurationSection("lang");
				// Only the direct children of "lang" are read. The labels are read before the
				// commands, so any exception here (such as a missing "lang" section) leaves the
				// command list empty.
				for(String index: sec.getKeys(false)) {
					langLabels.put(index, sec.getString(index));
				}
				
				//открываемые командой
				openEnderCommands = (ArrayList<String>) fc.getList("commands", new ArrayList<String>());
			} catch(Exception e) {
				System.out.println("Fail load main config");
				System.out.println(e.toString());
			}
		} else {
			// Copies the bundled config.yml out to disk; the second call then takes the exists
			// branch and loads it.
			saveResource("config.yml", false);
			loadMainConfig();
		}
	}
	
	/**
	 * событие плагина выключения
	 */
	@Override
	public void onDisable() {
		getLogger().info("Disabled");
	}
	
	/**
	 * событие нажатия в любом инвентаре
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onClick(InventoryClickEvent event) {
		// The chests this plugin builds are created with type ENDER_CHEST in openEnder, so other
		// inventory types cannot be one of them.
		if(!event.getInventory().getType().equals(InventoryType.ENDER_CHEST)) {
			//не эндусундук
			return;
		}
		
		String title = ChatColor.stripColor(event.getInventory().getTitle());
		// openEnder titles the chest "&6&lEnderChest&8:" + uuid, which reads "EnderChest:<uuid>"
		// after colour stripping; UUID text holds hyphens but no colons, so the split gives
		// exactly two parts.
		String[] args = title.split(":");
		if(args.length == 2 && args[0].equals("EnderChest")) {
			try {
				UUID ender_owner = UUID.fromString(args[1]);
				// The owner, or a holder of essentials.enderchest.modify, may edit. Anyone else
				// has the click cancelled, and updateInventory makes the client redraw the slots
				// it had already changed locally.
				if(
					ender_owner.equals(event.getWhoClicked().getUniqueId())
				|| 	event.getWhoClicked().hasPermission("essentials.enderchest.modify")
				) {
					//открытие своего или может его контроллировать
				} else {
					//открытие чужого
					//включен режим только просмотра. запретим это событие
					event.setCancelled(true);
					((Player) event.getWhoClicked()).updateInventory();
					event.getWhoClicked().sendMessage(
						prpMsg(
							getLabel("cannotModifyOther", "&cВы не можете изменять чужие эндер-сундуки")
						));
				}
			} catch(IllegalArgumentException e) {
				System.out.println("[EnderChest] Fail parse uuid from: " + title);
				return;
			}
		} else {
			return;
		}
	}
	
	/**
	 * Drags are cancelled for the same viewers as clicks.
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onDrag(InventoryDragEvent event) {
		String title = ChatColor.stripColor(event.getInventory().getTitle());
		// Applies the same rule as onClick, but compares the whole stripped title with
		// "EnderChest:" plus the clicker's UUID instead of parsing it.
		if(title.startsWith("EnderChest:") && !title.equals("EnderChest:" + event.getWhoClicked().getUniqueId())
			&& !event.getWhoClicked().hasPermission("essentials.enderchest.modify")) {
			event.setCancelled(true);
		}
	}
	
	/**
	 * событие закрытия эндер сундука
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onClose(InventoryCloseEvent event) {
		if(!event.getInventory().getType().equals(InventoryType.ENDER_CHEST)) {
			//не эндусундук
			return;
		}
		
		
		// The UUID parsed from the title picks the file, so a viewer closing another player's
		// chest saves to the owner's file, not their own.
		String title = ChatColor.stripColor(event.getInventory().getTitle());
		String[] args = title.split(":");
		if(args.length == 2 && args[0].equals("EnderChest")) {
			try {
				UUID ender_owner = UUID.fromString(args[1]);
				saveEnder(event.getInventory(), ender_owner);
			} catch(IllegalArgumentException e) {
				System.out.println("[EnderChest] Fail parse uuid from: " + title);
				return;
			}
		} else {
			// An ENDER_CHEST inventory whose title does not have the "EnderChest:<uuid>" form is
			// saved under the UUID of the player who closed it.
			saveEnder(event.getInventory(), event.getPlayer().getUniqueId());
		}
	}
	
	/**
	 * Shows the chest owned by player to the viewer who. The title built here is what onClick,
	 * onDrag and onClose parse to find the owner.
	 */
	public void openEnder(Player who, UUID player)
	{
		// A chest still open is shared, so no stale copy is saved over it.
		Inventory inventory = openChests.get(player);
		if(inventory == null || inventory.getViewers().isEmpty()) {
			//создаем новый пустой инвентарь эндусундука
			inventory = Bukkit.createInventory(
				null, InventoryType.ENDER_CHEST, prpMsg("&6&lEnderChest&8:" + player.toString()));
			
			//загружаем в него содержимое из кофигурации
			if(!loadEnder(inventory, player)) {
				// When loading fails, nothing is opened and nothing is cached, so no close event
				// can write this empty inventory over the file.
				return;
			}
			openChests.put(player, inventory);
		}
		
		//открываем его игроку
		who.openInventory(inventory);
	}
	
	/**
	 * событие ПКМ по блоку
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerInteractEvent(PlayerInteractEvent event)
	{
		if(event.isCancelled()) {
			return;
		}
		
		if(event.getAction().equals(Action.RIGHT_CLICK_BLOCK) &&
			event.getClickedBlock().getType().equals(Material.ENDER_CHEST))
		{

		}
	}
	
	/**
	 * событие открытия любого контейнера
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onOpen(InventoryOpenEvent event) 
	{
		// An open that another plugin has already cancelled is left alone.
		if(event.isCancelled()) {
			return;
		}
		
		// Only Player viewers continue, since openEnder takes a Player. The vanilla chest view is
		// then recognised by its untranslated title key "container.enderchest", while this
		// plugin's own chests have an "EnderChest:" title and pass through.
		if(! (event.getPlayer() instanceof Player)) {
			return;
		}
		
		//проверим на то что игрок попытался открыть некий клиентский эндерсундук
		if(event.getInventory().getType().equals(InventoryType.ENDER_CHEST) && 
				event.getView().getTitle().equals("container.enderchest"))
		{
			//отменяем это событие
			event.setCancelled(true);
			//открываем эндерсундук в виде инвентаря
			openEnder((Player) event.getPlayer(), event.getPlayer().getUniqueId());
		}
	}
	
	
	/**
	 * загрузка содержимого эндерсундука (используется формат v2)
	 */
	public boolean loadEnder(Inventory INV, UUID PlayerUUID)
	{
		return loadEnder_v2(INV, PlayerUUID);
	}
	
	/**
	 * загрузка из нового формата
	 */
	public boolean loadEnder_v2(Inventory INV, UUID PlayerUUID)
	{
		// With no file the inventory is left as given; a file that fails to load, or an item in it,
		// gives false, so the chest is not opened and saved over the file.
		File playerFile = new File(playersDir, PlayerUUID.toString() + ".yml");
		if(playerFile.exists()) {
			FileConfiguration fc = new YamlConfiguration();
			try {
				fc.load(playerFile);
				// Clearing first makes any slot with no stored entry come out empty.
				INV.clear();
				
				// count is written by saveEnder_v2 as the inventory size (27 for an ender chest);
				// with no count key the loop does not run and the chest stays cleared. A missing
				// version is taken as 2.
				int i_last = fc.getInt("count", 0);
				int format_version = fc.getInt("version", 2);
				
				for(int i = 0; i < i_last; i ++) {
					// saveEnder_v2 writes entries only for filled slots, keyed by slot index, so
					// the missing indices are skipped here.
					if(fc.isSet("ender." + (i)+".slot") && fc.isSet("ender."+(i)+".item"))
					{
						int item_slot_id = fc.getInt("ender."+(i)+".slot", -1);
						// Items are placed only for format version 2; any other version value
						// gives an empty chest and still returns true.
						if(format_version == 2) {
							String item = fc.getString("ender."+(i)+".item", null);
							if(item_slot_id != -1 && item != null) {
								// itemStackFromString throws on an unsupported server version or
								// on text it cannot parse; the catch below turns that into false.
								INV.setItem(item_slot_id, Util.itemStackFromString(item));
							}
						}
					}
				}
				
			}catch (Exception e)
			{
				Debug("Fail load ender chest for player "+
						" UUID("+PlayerUUID.toString()+")");
				Debug(e.toString());
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Turns '&' colour codes into section-sign codes; for example, "&c" becomes red text.
	 */
	private String prpMsg(String msg) {
		return ChatColor.translateAlternateColorCodes('&', msg);
	}
	
	/**
	 * сохранение содержимого эндерсундука (используется формат v2)
	 */
	public void saveEnder(Inventory INV, UUID PlayerUUID)
	{
		saveEnder_v2(INV, PlayerUUID);
	}
	
	/**
	 * сохранение в новом формате
	 */
	public void saveEnder_v2(Inventory INV, UUID PlayerUUID)
	{
		// The data is written to <uuid>.tmp first and only then renamed to <uuid>.yml.
		File playerFile = new File(playersDir, PlayerUUID.toString() + ".yml");
		File tmpFile = new File(playersDir, PlayerUUID.toString() + ".tmp");
		
		FileConfiguration fc = new YamlConfiguration();
		try {
			//проходимся по всем слотам инвентаря
			ItemStack[] contents = INV.getContents();
			
			// The layout is version, count = number of slots, and ender.<i>.slot / ender.<i>.item
			// for each filled slot i, which is what loadEnder_v2 reads back.
			fc.set("version", 2);
			fc.set("count", contents.length);
			
			for(int i = 0; i < contents.length; i++) {
				//если слот заполнен - значит нужно его сохранить
				if(contents[i] != null && !(contents[i].getType().equals(Material.AIR))) {
					fc.set("ender."+(i)+".slot", i);
					//сохраняем весь айтемстек в строку json
					fc.set("ender."+(i)+".item", Util.itemStackToString(contents[i]));
				} 
			}
			// The old file is replaced once the new one is written in full.
			fc.save(tmpFile);
			if(playerFile.exists()) {
				playerFile.delete();
			}
			tmpFile.renameTo(playerFile);
		}catch (Exception e)
		{
			// Save failures are not reported to the player, only through Debug.
			Debug("Fail save ender chest for player "+
					"UUID("+PlayerUUID.toString()+")");
			Debug(e.toString());
			return;
		}
	}
	
	/**
	 * обработчик команды
	 * @param sender - отправитель
	 * @param args - параметры команды
	 */
	public void procCommand(CommandSender sender, String[] args)
	{
			// 1 when the sender is a Player; a console can only trigger the paths that open a
			// chest for an online player.
			int isPlayer = 0;
			if(sender instanceof Player) isPlayer = 1;
			
			// With no arguments the target is the sender's own chest, which needs op or
			// essentials.enderchest.
			if(args.length == 0) {
				//таргетится на самого себя
				
				if(isPlayer == 0) {
					sender.sendMessage(
						prpMsg(
							getLabel("onlyInGame", "&cДоступно только из игры")
						));
					return;
				}
				
				if(sender.isOp() || sender.hasPermission("essentials.enderchest")) {
					openEnder((Player) sender, ((Player) sender).getUniqueId());
					return;
				} else {
					sender.sendMessage(
						prpMsg(
							getLabel("accessDenied", "&cВ доступе отказано")
					));
					return;
				}
			} else {
				//таргетится на чужого
				if(sender.isOp() || sender.hasPermission("essentials.enderchest.others")) {
					// Exactly one player name is accepted; any other count returns with no
					// message.
					if(args.length != 1) {
						return;
					}
					String target = args[0];
					// Online players are matched by exact, case-sensitive name.
					for(Player p: getServer().getOnlinePlayers())
					{
						// A player sender views the target's chest; a console instead opens the
						// target's own chest in front of the target.
						if(p.getName().equals(target)) {
							//игрок доступен онлайн
							if(isPlayer != 0) {
								//если отправитель тоже игрок - открываем эндерчест сам себе
								openEnder(((Player) sender), p.getUniqueId());
							} else {
								//если отправитель не игрок - открываем эндерчест target
								openEnder(p, p.getUniqueId());
							}
							//завершаем
							return;
						}
					}
					
					//если не нашли игрока онлайн - попробуем найти его в оффлайне
					if(isPlayer != 0) {
						// The offline search runs only for player senders, since an offline owner
						// has no one else to show the chest to.
						sender.sendMessage(
							prpMsg(
								getLabel("findOfflinePlayer", "&eИгрока нет онлайн... поиск среди offline")
						));
						for(OfflinePlayer p: getServer().getOfflinePlayers())
						{
							// Calling equals on target tolerates an offline player whose getName
							// returns null.
							if(target.equals(p.getName())) {
								sender.sendMessage(
									prpMsg(
										getLabel("findOfflinePlayerOk", "&2Игрок найден")
								));
								// The chest is loaded from the owner's file, so its contents can
								// be viewed while the owner is offline.
								openEnder((Player) sender, p.getUniqueId());
								return;
							}
						}
						sender.sendMessage(
							prpMsg(
								getLabel("findOfflinePlayerFail", "&cИгрок не найден")
						));
					} else {
						// Reached by a console sender when no online player has that name.
						sender.sendMessage(
							prpMsg(
								getLabel("canNotOpenOfflineConsole", "&cДоступно только из игры или игрок оффлайн")
						));
					}
					
				} else {
					sender.sendMessage(
						prpMsg(
							getLabel("accessDenied", "&cВ доступе отказано")
					));
					return;
				}
			}//конец else (таргетится на чужого)
	}
	
	/**
	 * Событие обработки команд
	 */
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args)
	{
		// The reload command is handled apart from the configured chest commands and is open to op
		// or enderchest.reload.
		if(command.getName().equalsIgnoreCase("enderchest_reload")) {
			if(sender.isOp() || sender.hasPermission("enderchest.reload")) 
			{
				loadMainConfig();
				sender.sendMessage(prpMsg(getLabel("configReload", "&2Конфигурация перезагружена")));
			} else {
				sender.sendMessage(
					prpMsg(
						getLabel("accessDenied", "&cВ доступе отказано")
					));
			}
			return true;
		}
		
		// Returning false for an unlisted command lets Bukkit report it as not handled.
		if(openEnderCommands.contains(command.getName().toLowerCase())) {
			procCommand(sender, args);
			return true;
		} else {
			return false;
		}
	}
	
	
	/**
	 * обработчик команд от имени сервера
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onServerCommandEvent(ServerCommandEvent event) 
	{
		//определяем команду и аргументы
		ArrayList<String> args = new ArrayList<String>(Arrays.asList(event.getCommand().split(" ")));
		// For example, "/ec Steve" gives command "ec" and args ["Steve"]. Console input usually
		// has no slash, and the two replaceFirst calls accept "/", "//" or none.
		String command = args.get(0).toLowerCase()
				.replaceFirst("//", "")
				.replaceFirst("/", ""); 
		args.remove(0);
		
		if(openEnderCommands.contains(command)) {
			// Cancelling keeps the server from dispatching the command as well.
			event.setCancelled(true);
			procCommand(event.getSender(), args.toArray(new String[args.size()]));
		}
	}
	
	
	/**
	 * обработчик команд от имени игрока
	 */
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerCommandPreprocessEvent(PlayerCommandPreprocessEvent event) {
		//определяем команду и аргументы
		ArrayList<String> args = new ArrayList<String>(Arrays.asList(event.getMessage().split(" ")));
		// A player's chat command begins with "/", which is removed as in onServerCommandEvent.
		String command = args.get(0).toLowerCase()
				.replaceFirst("//", "")
				.replaceFirst("/", ""); 
		args.remove(0);
		
		if(openEnderCommands.contains(command)) {
			event.setCancelled(true);
			procCommand(event.getPlayer(), args.toArray(new String[args.size()]));
		}
	}
	
	
}

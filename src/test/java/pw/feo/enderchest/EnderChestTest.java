// Tests of the plug-in's jobs, through the stand-in server's console lines.
package pw.feo.enderchest;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.UUID;

import org.bukkit.craftbukkit.v1_12_R1.CraftServer;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class EnderChestTest {
	@TempDir
	File dir;
	CraftServer server;
	PrintStream stdout = System.out;
	ByteArrayOutputStream out = new ByteArrayOutputStream();

	/**
	 * Same name-based UUID HumanEntity gives each player, so a chest title or save file can be
	 * named from the name alone.
	 */
	static UUID uuid(String name) {
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Builds the line openInventory prints, with the title expected from the plugin,
	 * EnderChest:<owner uuid>; slots is 'empty' or entries such as '0=DIAMONDx5 5=STONEx2'.
	 */
	static String sees(String viewer, String owner, String slots) {
		return viewer + " sees EnderChest:" + uuid(owner) + ": " + slots + "\n";
	}

	/**
	 * CraftServer gives the plugin the folder plugins/<name in plugin.yml>.
	 */
	File file(String path) {
		return new File(dir, "plugins/EnderChest/" + path);
	}

	void write(String path, String text) throws Exception {
		Files.write(file(path).toPath(), text.getBytes(StandardCharsets.UTF_8));
	}

	String read(String path) throws Exception {
		return new String(Files.readAllBytes(file(path).toPath()), StandardCharsets.UTF_8);
	}

	/** What was printed since the last call, these lines included. */
	String run(String... lines) throws Exception {
		for(String line: lines) {
			server.console(line);
		}
		// Resetting lets run() with no lines return only what a direct call such as
		// dispatchCommand printed.
		String printed = out.toString("UTF-8");
		out.reset();
		return printed;
	}

	@BeforeEach
	void start() throws Exception {
		// Set before the server is built so output from onEnable is caught; UTF-8 here matches the
		// decoding in run.
		System.setOut(new PrintStream(out, true, "UTF-8"));
		server = new CraftServer(dir);
	}

	@AfterEach
	void stop() {
		System.setOut(stdout);
	}

	@Test
	void firstStartWritesTheConfigWhoseCommandsOpenTheChest() throws Exception {
		String chest = sees("Steve", "Steve", "empty");
		// Op passes every permission check, so enderchest, ec and echest each open Steve's own
		// chest.
		assertEquals(chest + chest + chest, run("join Steve", "op Steve", "chat Steve /enderchest", "chat Steve /ec", "chat Steve /echest"));
	}

	@Test
	void ownChestNeedsThePermissionAndAPlayer() throws Exception {
		// The bare console line 'ec' falls to the default case, reaches the plugin with the
		// console as sender and is refused.
		assertEquals(sees("Steve", "Steve", "empty") + "[Alex] В доступе отказано\n[console] Доступно только из игры\n",
			run("join Steve", "perm Steve essentials.enderchest", "chat Steve /ec", "join Alex", "chat Alex /ec", "ec"));
	}

	@Test
	void othersChestOnlineOfflineAndFromTheConsole() throws Exception {
		run("join Steve", "join Alex", "perm Alex essentials.enderchest.others", "join Bob");
		assertEquals(sees("Alex", "Steve", "empty"), run("chat Alex /ec Steve"));
		assertEquals(sees("Steve", "Steve", "empty"), run("ec Steve"));
		// Two names print neither a chest nor a usage line.
		assertEquals("", run("chat Alex /ec Steve Bob"));
		assertEquals("[Bob] В доступе отказано\n", run("chat Bob /ec Steve"));
		String search = "[Alex] Игрока нет онлайн... поиск среди offline\n";
		// After quit Steve stays in the server's player map, so the offline search finds him.
		assertEquals(search + "[Alex] Игрок найден\n" + sees("Alex", "Steve", "empty"), run("quit Steve", "chat Alex /ec Steve"));
		assertEquals(search + "[Alex] Игрок не найден\n", run("chat Alex /ec Nobody"));
		assertEquals("[console] Доступно только из игры или игрок оффлайн\n", run("ec Steve"));
	}

	@Test
	void rightClickingAnEnderChestOpensThePluginsChest() throws Exception {
		run("join Steve", "op Steve", "chat Steve /ec", "put Steve 0 DIAMOND 5", "close Steve");
		// 'open' hands the player's own ender chest to openInventory; the plugin's chest is
		// expected instead, after one version line per stored item.
		assertEquals("v1_12_R1\n" + sees("Steve", "Steve", "0=DIAMONDx5"), run("open Steve"));
	}

	@Test
	void savedOnCloseAndLoadedOnOpenOnBothVersions() throws Exception {
		savedAndLoaded("Steve", "v1_12_R1");
		// The 1.11 class is in the v1_11_R1 package, and the expected lines show that version in
		// use.
		server = new org.bukkit.craftbukkit.v1_11_R1.CraftServer(dir);
		savedAndLoaded("Alex", "v1_11_R1");
	}

	void savedAndLoaded(String name, String version) throws Exception {
		run("join " + name, "op " + name, "chat " + name + " /ec", "put " + name + " 0 DIAMOND 5", "put " + name + " 5 STONE 2",
			"close " + name);
		// Only filled slots are saved, keyed by slot as a quoted string, with the item as NBT
		// text.
		assertEquals("version: 2\ncount: 27\nender:\n  '0': {slot: 0, item: '{id:\"minecraft:diamond\",Count:5b,Damage:0s}'}\n"
			+ "  '5': {slot: 5, item: '{id:\"minecraft:stone\",Count:2b,Damage:0s}'}\n", read("players/" + uuid(name) + ".yml"));
		assertEquals(version + "\n" + version + "\n" + sees(name, name, "0=DIAMONDx5 5=STONEx2"), run("chat " + name + " /ec"));
	}

	@Test
	void otherFormatLoadsNoItemsAndWhatFailsKeepsTheFile() throws Exception {
		run("join Steve", "op Steve");
		String file = "players/" + uuid("Steve") + ".yml";
		// The unquoted 0 key still becomes the string '0' in YamlConfiguration.
		String item = "count: 27\nender:\n  0: {slot: 0, item: '{id:\"minecraft:diamond\",Count:5b,Damage:0s}'}\n";
		String old = "version: 1\n" + item;
		write(file, item);
		assertEquals("v1_12_R1\n" + sees("Steve", "Steve", "0=DIAMONDx5"), run("chat Steve /ec", "close Steve"));
		write(file, old);
		// A version: 1 file opens empty.
		assertEquals(sees("Steve", "Steve", "empty"), run("chat Steve /ec", "close Steve"));
		// An unreadable file or item opens no chest, and a failed save keeps the file.
		for(String text: new String[] {"ender: [", item.replace("diamond", "gold_ingot")}) {
			write(file, text);
			// Broken YAML, or gold_ingot, which this Material enum lacks, opens no chest.
			assertFalse(run("chat Steve /ec", "close Steve").contains(" sees "));
			assertEquals(text, read(file));
		}
		// An anonymous subclass is in this test's package, not a versioned one; after a put and
		// close the old file is expected unchanged.
		server = new CraftServer(dir) {};
		write(file, old);
		run("join Steve", "op Steve", "chat Steve /ec", "put Steve 0 DIAMOND 5", "close Steve");
		assertEquals(old, read(file));
	}

	@Test
	void othersOnlyLookUnlessTheyMayModify() throws Exception {
		run("join Steve", "op Steve", "join Alex", "perm Alex essentials.enderchest.others", "chat Alex /ec Steve");
		// With only the others permission, put and drag leave the chest empty, with one refusal
		// line.
		assertEquals("[Alex] Вы не можете изменять чужие эндер-сундуки\n" + sees("Alex", "Steve", "empty"),
			run("put Alex 0 DIAMOND 5", "drag Alex 0 DIAMOND 5", "close Alex", "chat Alex /ec Steve"));
		// Steve edits the chest Alex views and closes first.
		run("chat Steve /ec", "put Steve 2 DIRT 1", "close Steve", "perm Alex essentials.enderchest.modify", "put Alex 1 STONE 1",
			"close Alex");
		// Steve's dirt and Alex's later stone both survive.
		assertEquals("v1_12_R1\nv1_12_R1\n" + sees("Steve", "Steve", "1=STONEx1 2=DIRTx1"), run("chat Steve /ec"));
	}

	@Test
	void reloadReadsTheConfigAgain() throws Exception {
		write("config.yml", "commands: [chest]\nlang: {configReload: Reloaded, accessDenied: Denied}\n");
		// After the reload only 'chest' is handled; /ec becomes unknown, and Alex, not op, gets
		// the configured denial.
		assertEquals("[Steve] Reloaded\n" + sees("Steve", "Steve", "empty") + "[Steve] Unknown command\n[Alex] Denied\n",
			run("join Steve", "op Steve", "chat Steve /enderchest_reload", "chat Steve /chest", "chat Steve /ec", "join Alex",
				"chat Alex /enderchest_reload"));
	}

	@Test
	void commandsTheServerDispatchesReachOnCommand() throws Exception {
		run("join Steve", "op Steve");
		server.dispatchCommand(server.getPlayer("Steve"), "enderchest");
		assertEquals(sees("Steve", "Steve", "empty"), run());
		write("config.yml", "lang: {}\n");
		// With no commands key, onCommand returns false, so dispatchCommand prints the plugin.yml
		// usage with <command> replaced.
		assertEquals("[Steve] Конфигурация перезагружена\n[Steve] /enderchest [player]\n",
			run("chat Steve /enderchest_reload", "chat Steve /enderchest"));
	}
}

// Stand-in server: a UTF-8 YAML file, read and written by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
	public void load(File file) throws IOException {
		try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			map = withStringKeys((Map<?, ?>) new Yaml().load(reader));
		}
	}

	private static Map<String, Object> withStringKeys(Map<?, ?> section) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		for(Map.Entry<?, ?> entry: section.entrySet()) {
			Object value = entry.getValue();
			result.put(String.valueOf(entry.getKey()), value instanceof Map ? withStringKeys((Map<?, ?>) value) : value);
		}
		return result;
	}

	public void save(File file) throws IOException {
		try(Writer writer = Files.newBufferedWriter(file.toPath(), StandardCharsets.UTF_8)) {
			// Default SnakeYAML options write leaf maps in flow style, {slot: 0, ...}; Bukkit
			// writes block style.
			new Yaml().dump(map, writer);
		}
	}
}

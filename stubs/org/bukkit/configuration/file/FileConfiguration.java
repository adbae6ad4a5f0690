// Stand-in server: a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	public FileConfiguration() {
		super(new LinkedHashMap<String, Object>());
	}

	/**
	 * Bukkit's load(File) also throws InvalidConfigurationException; this stub throws only
	 * IOException.
	 */
	public abstract void load(File file) throws IOException;

	public abstract void save(File file) throws IOException;
}

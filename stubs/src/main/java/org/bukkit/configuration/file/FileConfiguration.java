// Stand-in for the Minecraft server: a configuration kept in a file.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.util.Map;

import org.bukkit.configuration.ConfigurationSection;

public abstract class FileConfiguration extends ConfigurationSection {
	private final Options options = new Options();

	protected FileConfiguration(Map<String, Object> map) {
		super(map);
	}

	public Options options() {
		return options;
	}

	public abstract void save(File file) throws IOException;

	public static class Options {
		public char pathSeparator() {
			return SEPARATOR;
		}

		/** This stand-in keeps no defaults apart from the file, so there is nothing to copy. */
		public Options copyDefaults(boolean value) {
			return this;
		}
	}
}

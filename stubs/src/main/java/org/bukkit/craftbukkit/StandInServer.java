// Stand-in for the Minecraft server: loads one plug-in as a server does and runs the commands typed
// on standard input as "<sender>: <command line>". Its package names no server version; each
// version's CraftServer extends it.
package org.bukkit.craftbukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server {
	/** Every line a sender received, as printed. */
	public final List<String> log = new ArrayList<>();
	final Set<String> everyone = new HashSet<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Map<String, StandInPlayer> players = new HashMap<>();
	private final CommandSender console = new CommandSender() {
		public void sendMessage(String message) {
			print("console", message);
		}

		public String getName() {
			return "CONSOLE";
		}

		public boolean hasPermission(String permission) {
			return true;
		}
	};

	/** Arguments: the plug-in jar, then the server version (v1_12_R1 when none is given). */
	public static void main(String[] args) throws Exception {
		StandInServer server = create(args.length > 1 ? args[1] : "v1_12_R1");
		server.load(new URLClassLoader(new URL[] {new File(args[0]).toURI().toURL()}), new File("."));
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) server.dispatch(line);
	}

	/** That version's CraftServer, or this plain server for a version that has none. */
	public static StandInServer create(String version) throws ReflectiveOperationException {
		try {
			return (StandInServer) Class.forName("org.bukkit.craftbukkit." + version + ".CraftServer").newInstance();
		} catch (ClassNotFoundException e) {
			return new StandInServer();
		}
	}

	/** Reads plugin.yml, creates the main class with its data folder in dir/plugins and enables it. */
	public JavaPlugin load(ClassLoader loader, File dir) throws Exception {
		Map<String, Object> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		for (Object name : ((Map<?, ?>) description.get("commands")).keySet()) commands.put((String) name, new PluginCommand());
		for (Map.Entry<?, ?> permission : ((Map<?, ?>) description.get("permissions")).entrySet()) {
			if (Boolean.TRUE.equals(((Map<?, ?>) permission.getValue()).get("default"))) everyone.add((String) permission.getKey());
		}
		JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(this, new File(dir, "plugins/" + description.get("name")), commands);
		plugin.onEnable();
		return plugin;
	}

	/** Runs one typed line; "console: op <name>" makes that player an operator. */
	public void dispatch(String line) {
		String[] parts = line.split(": ", 2);
		if (parts.length < 2) return;
		String[] words = parts[1].trim().replaceFirst("^/", "").split(" +");
		CommandSender sender = parts[0].equals("console") ? console : player(parts[0]);
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (sender == console && words[0].equals("op") && words.length > 1) {
			player(words[1]).op = true;
			print("console", "Made " + words[1] + " a server operator");
		} else if (command == null) {
			sender.sendMessage("Unknown command. Type \"/help\" for help.");
		} else try {
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			e.printStackTrace();
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}

	public StandInPlayer player(String name) {
		return players.computeIfAbsent(name, this::newPlayer);
	}

	protected StandInPlayer newPlayer(String name) {
		return new StandInPlayer(this, name);
	}

	void print(String name, String message) {
		String line = "[" + name + "] " + message;
		log.add(line);
		System.out.println(line);
	}
}

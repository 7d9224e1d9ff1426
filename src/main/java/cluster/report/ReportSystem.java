/*
 * Plugin entry point: on enable it picks a version-specific NMS helper from the server package
 * name, registers /report and /reports, writes the default config if absent, opens reports.yml and
 * loads messages. Reports are stored in reports.yml as sender.target.message and
 * sender.target.time. Each method that changes them writes the whole file at once through save.
 * Read methods rebuild Report objects from that tree on every call, so nothing is cached between
 * commands.
 */
package cluster.report;

import cluster.report.nms.NMS;
import cluster.report.nms.V1_10_R1;
import cluster.report.nms.V1_11_R1;
import cluster.report.nms.V1_12_R1;
import cluster.report.nms.V1_8_R1;
import cluster.report.nms.V1_8_R2;
import cluster.report.nms.V1_8_R3;
import cluster.report.nms.V1_9_R1;
import cluster.report.nms.V1_9_R2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class ReportSystem extends JavaPlugin {
	/**
	 * Set first in onEnable; ReportCommand.load and getVersionAPI read it statically.
	 */
	public static ReportSystem instance;
	
	/**
	 * Stays null on an unlisted server version; ReportsCommand checks for null before sending
	 * clickable lines.
	 */
	public static NMS nms;
	
	public ReportCommand reportExecutor;
	
	private ReportsCommand reportsExecutor;
	
	private File file;

	private FileConfiguration config;
	public void onEnable() {
		instance = this;
		// The last segment of the server class package, e.g. "v1_12_R1".
		final String ver = getVersionAPI();
		if (ver.equals("v1_8_R3")) {
			nms = new V1_8_R3();
		} else if (ver.equals("v1_8_R2")) {
			nms = new V1_8_R2();
		} else if (ver.equals("v1_8_R1")) {
			nms = new V1_8_R1();
		} else if (ver.equals("v1_9_R1")) {
			nms = new V1_9_R1();
		} else if (ver.equals("v1_9_R2")) {
			nms = new V1_9_R2();
		} else if (ver.equals("v1_10_R1")) {
			nms = new V1_10_R1();
		} else if (ver.equals("v1_11_R1")) {
			nms = new V1_11_R1();
		} else if (ver.equals("v1_12_R1")) {
			nms = new V1_12_R1();
		} else {
			getLogger().warning("Your version (" + ver + ") is not supported. You may have some problems with plugin.");
		}
		reportExecutor = new ReportCommand(this);
		reportsExecutor = new ReportsCommand(this);
		getCommand("report").setExecutor(reportExecutor);
		getCommand("reports").setExecutor(reportsExecutor);
		// copy default config
		if (!new File(getDataFolder(), "config.yml").exists()) {
			getConfig().options().copyDefaults(true);
			saveDefaultConfig();
		}
		// load the reports file
		try {
			file = new File(getDataFolder(), "reports.yml");
			if (!file.exists()) file.createNewFile();
			// A new empty file loads as an empty configuration with no senders.
			config = YamlConfiguration.loadConfiguration(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
		reloadConfig();
		Message.load(getConfig());
	}
	
	public boolean isValidPlayer(String name) {
		// With the default dot separator, "a.b" would be read as nested keys, so such names are
		// rejected.
		return name.indexOf(config.options().pathSeparator()) < 0;
	}
	
	public void reportPlayer(Report report, String srcPlayer) {
		// Keyed by sender, then target, so one sender holds at most one report per target.
		config.set(srcPlayer + "." + report.getPlayer() + ".message", report.getMessage());
		config.set(srcPlayer + "." + report.getPlayer() + ".time", report.getTime());
		save();
	}
	
	public boolean unreportPlayer(String reported, String srcPlayer) {
		// Only a present message key counts as a report; a bare section without one returns false.
		if (!config.contains(srcPlayer + "." + reported + ".message")) return false;
		config.set(srcPlayer + "." + reported, null);
		save();
		return true;
	}
	
	public boolean unreportAll(String srcPlayer) {
		if (!config.contains(srcPlayer)) return false;
		config.set(srcPlayer, null);
		save();
		return true;
	}
	
	/**
	 * Removes the report on reported from every sender and returns how many were removed; e.g.
	 * three senders who each reported "Steve" give 3. It saves even when nothing matched, and
	 * sender sections left empty stay in the file, though getAllReports skips them.
	 */
	public int unreportPlayer(String reported) {
		Set<String> keys = config.getKeys(false);
		if (keys == null || keys.isEmpty()) return 0;
		int n = 0;
		for (String k: keys) {
			if (!config.contains(k + "." + reported + ".message")) continue;
			config.set(k + "." + reported, null);
			n++;
		}
		save();
		return n;
	}
	
	public PlayerReports getReports(String srcPlayer) {
		List<Report> reports = new ArrayList<>();
		ConfigurationSection section = config.getConfigurationSection(srcPlayer);
		if (section == null) return new PlayerReports(srcPlayer, reports);
		Set<String> keys = section.getKeys(false);
		if (keys == null || keys.isEmpty()) return new PlayerReports(srcPlayer, reports);
		for (String k: keys) {
			// A missing message reads as "???" and a missing time as 0.
			String message = config.getString(srcPlayer + "." + k + ".message", "???");
			long time = config.getLong(srcPlayer + "." + k + ".time");
			reports.add(new Report(k, message, time));
		}
		return new PlayerReports(srcPlayer, reports);
	}
	
	public List<PlayerReports> getAllReports() {
		Set<String> keys = config.getKeys(false);
		if (keys == null || keys.isEmpty()) return new ArrayList<>();
		List<PlayerReports> list = new ArrayList<>();
		for (String k: keys) {
			PlayerReports reports = getReports(k);
			if (reports == null || reports.getReports().isEmpty()) continue;
			list.add(reports);
		}
		return list;
	}
	
	/**
	 * Matches the target name case-insensitively, unlike the exact key lookups elsewhere. Each
	 * match is rewrapped with the sender in its player field, so the result lists who sent each
	 * report.
	 */
	public ReportedPlayer getPlayer(String name) {
		ReportedPlayer player = new ReportedPlayer(name);
		for (PlayerReports pr: getAllReports()) {
			for (Report r: pr.getReports()) {
				if (r.getPlayer().equalsIgnoreCase(name)) player.addSender(new Report(pr.getPlayer(), r.getMessage(), r.getTime()));
			}
		}
		return player;
	}
	
	public static String getVersionAPI() {
		final String packageName = instance.getServer().getClass().getPackage().getName();
		return packageName.substring(packageName.lastIndexOf('.') + 1);
	}
    private void save() {
    	try {
    		config.save(file);
    	} catch (IOException e) {
    		// A failed write reaches the calling command as an unchecked exception.
    		throw new RuntimeException(e);
    	}
    }
}

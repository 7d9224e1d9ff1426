/*
 * Admin command /reports, gated by the "report.admin" permission. With no arguments it prints
 * help, plus two clickable lines that run alist and glist for players on a supported version.
 * Subcommands list senders (alist), list reported names (glist), show one sender's reports (get),
 * show reports on one name (of), delete by target (rm) or by sender (rs), and reload the config,
 * the limit and the messages. Data comes from ReportSystem, reread from reports.yml on each call,
 * and entries are shown through JsonMaker. An unknown subcommand returns with no reply.
 */
package cluster.report;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportsCommand implements CommandExecutor {
	
	/**
	 * Raw chat component JSON sent through nms; clicking the first runs "/reports alist", and the
	 * one below runs "/reports glist".
	 */
	private static final String ALIST_JSON = "[\"\",{\"text\":\"List of players who sent complaints\",\"color\":\"gold\",\"underlined\":true,\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/reports alist\"}}]";
	private static final String GLIST_JSON = "[\"\",{\"text\":\"List of players on which complaints were sent\",\"color\":\"gold\",\"underlined\":true,\"clickEvent\":{\"action\":\"run_command\",\"value\":\"/reports glist\"}}]";
	private ReportSystem instance;
	
	public ReportsCommand(ReportSystem system) {
		this.instance = system;
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("report.admin")) {
			Message.noPermission.send(sender);
			return true;
		}
		if (args.length == 0) {
			sender.sendMessage("§b--------------------");
			sender.sendMessage("§3Reports:");
			// Clickable JSON lines are only sent to players, and only when nms is set. Others get
			// just the plain help text.
			if (sender instanceof Player && ReportSystem.nms != null) {
				ReportSystem.nms.sendRawMessage((Player) sender, ALIST_JSON);
				ReportSystem.nms.sendRawMessage((Player) sender, GLIST_JSON);
			}
			sender.sendMessage("");
			sender.sendMessage("§aComplaints from player §7- §b/reports get <player>");
			sender.sendMessage("§aComplaints on player §7- §b/reports of <player>");
			sender.sendMessage("§cDelete complaints on player §7- §b/reports rm <player>");
			sender.sendMessage("§cDelete complaints from player §7- §b/reports rs <player>");
			return true;
		}
		if (args[0].equalsIgnoreCase("alist")) {
			List<PlayerReports> reports = instance.getAllReports();
			if (reports.isEmpty()) {
				sender.sendMessage("§cThere are no reports.");
				return true;
			}
			sender.sendMessage("§9§m---------------------------------");
			// Counts only senders with at least one report, since getAllReports drops empty
			// sections.
			sender.sendMessage("§bThere are §c" + reports.size() + "§b players have sent the report:");
			for (PlayerReports r: reports) {
				StringBuilder builder = new StringBuilder();
				// Each sender's entries become one newline-separated text, which is passed to
				// JsonMaker together with the count.
				for (Report rp: r.getReports()) {
					builder.append("§b" + rp.formatTime() + " §6reported §a" + rp.getPlayer());
					builder.append('\n');
				}
				JsonMaker.sendAsReporter(sender, r.getPlayer(), r.getReports().size(), builder.toString());
			}
			sender.sendMessage("§9§m---------------------------------");
			return true;
		}
		if (args[0].equalsIgnoreCase("glist")) {
			List<PlayerReports> reports = instance.getAllReports();
			if (reports.isEmpty()) {
				sender.sendMessage("§cThere are no reports.");
				return true;
			}
			// Inverts sender-to-target data into target-to-senders, e.g. A and B both reporting
			// Steve give one entry for Steve with two senders. Names match exactly here, so
			// "Steve" and "steve" stay separate, unlike in "of".
			Map<String, ReportedPlayer> map = new HashMap<>();
			for (PlayerReports r: reports) {
				for (Report rep: r.getReports()) {
					String player = rep.getPlayer();
					ReportedPlayer rp;
					if (map.containsKey(player)) {
						rp = map.get(player);
					} else {
						rp = new ReportedPlayer(player);
					}
					rp.addSender(new Report(r.getPlayer(), rep.getMessage(), rep.getTime()));
					// Putting the entry back matters only for a new one; an existing entry is the
					// same object already in the map.
					map.put(player, rp);
				}
			}
			if (map.isEmpty()) {
				sender.sendMessage("§cThere are no reports.");
				return true;
			}
			sender.sendMessage("§9§m---------------------------------");
			sender.sendMessage("§bThere are §c" + map.size() + "§b players have been reported:");
			// HashMap iteration, so reported names appear in no set order.
			for (String key: map.keySet()) {
				ReportedPlayer value = map.get(key);
				List<Report> senders = value.getSenders();
				StringBuilder builder = new StringBuilder();
				for (Report rp: senders) {
					builder.append("§b" + rp.formatTime() + " §6was reported by §a" + rp.getPlayer());
					builder.append('\n');
				}
				JsonMaker.sendAsReported(sender, key, senders.size(), builder.toString());
			}
			sender.sendMessage("§9§m---------------------------------");
			return true;
		}
		if (args[0].equalsIgnoreCase("get")) {
			if (args.length < 2) {
				sender.sendMessage("§2Reports from player §7- §b/reports get <player>");
				return true;
			}
			// Exact key lookup, so the sender name's case must match the stored key.
			PlayerReports reports = instance.getReports(args[1]);
			int size = reports.getReports().size();
			if (size == 0) {
				sender.sendMessage("§cPlayer " + reports.getPlayer() + " did not sent \u0430ny reports.");
				return true;
			}
			sender.sendMessage("§9§m---------------------------------");
			sender.sendMessage("§6Player " + reports.getPlayer() + " sent " + size + " reports:");
			for (Report r: reports.getReports()) {
				JsonMaker.sendReportOn(sender, r.getPlayer(), r.getMessage(), r.formatTime());
			}
			sender.sendMessage("§9§m---------------------------------");
			return true;
		}
		if (args[0].equalsIgnoreCase("of")) {
			if (args.length < 2) {
				sender.sendMessage("§2Complaints on player §7- §b/reports of <player>");
				return true;
			}
			// Matches the target name case-insensitively through getPlayer.
			ReportedPlayer player = instance.getPlayer(args[1]);
			int n = player.getSenders().size();
			if (n == 0) {
				sender.sendMessage("§cPlayer " + player.getPlayer() + " did not receive any reports.");
				return true;
			}
			sender.sendMessage("§9§m---------------------------------");
			sender.sendMessage("§2Player " + args[1] + " have " + n + " reports:");
			for (Report r: player.getSenders()) {
				JsonMaker.sendReportBy(sender, r.getPlayer(), r.getMessage(), r.formatTime());
			}
			sender.sendMessage("§9§m---------------------------------");
			return true;
		}
		if (args[0].equalsIgnoreCase("rm")) {
			if (args.length < 2) {
				sender.sendMessage("§2Delete all complaints on the specified player §7- §b/reports rm <player>");
				return true;
			}
			// Matches only the exact target key under each sender, and the count is how many
			// senders lost a report.
			int r = instance.unreportPlayer(args[1]);
			sender.sendMessage("§aRemoved " + r + " reports!");
			return true;
		}
		if (args[0].equalsIgnoreCase("rs")) {
			if (args.length < 2) {
				sender.sendMessage("§2Delete all complaints sent by specified player §7- §b/reports rs <player>");
				return true;
			}
			// False when the named sender has no section in reports.yml.
			if (instance.unreportAll(args[1])) {
				sender.sendMessage("§aAll reports sent by " + args[1] + " have been removed");
			} else {
				sender.sendMessage("§cThis player have not sent any reports");
			}
			return true;
		}
		if (args[0].equalsIgnoreCase("reload")) {
			// The config is reread first, so the limit and the messages pick up its new values.
			ReportSystem.instance.reloadConfig();
			ReportSystem.instance.reportExecutor.load();
			Message.load(ReportSystem.instance.getConfig());
			sender.sendMessage("§aConfiguration reloaded!");
			return true;
		}
		return true;
	}

}

/*
 * Handles /report for players: filing a report on another name with a message, removing one's own
 * report with -rm, and listing one's own reports with -list. Reports are read and written through
 * ReportSystem. The per-sender cap comes from the config key "limit" (default 8), which load
 * rereads when /reports reload runs.
 */
package cluster.report;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class ReportCommand implements CommandExecutor {
	
	private ReportSystem instance;
	
	private int limit;

	public ReportCommand(ReportSystem system) {
		this.instance = system;
		load();
	}
	
	public void load() {
		// Reads the static ReportSystem.instance rather than the field, so onEnable must set
		// instance before this constructor runs, as it does.
		limit = ReportSystem.instance.getConfig().getInt("limit", 8);
	}
	
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (!sender.hasPermission("report.report")) {
			Message.noPermission.send(sender);
			return true;
		}
		// A non-player sender who passes the permission check gets no reply.
		if (!(sender instanceof Player)) return true;
		if (args.length == 0) {
			Message.usage.send(sender);
			return true;
		}
		if (args[0].startsWith("-")) {
			if (args[0].equalsIgnoreCase("-rm")) {
				if (args.length < 2) {
					sender.sendMessage("§cRemove report - /report -rm <player>");
					return true;
				}
				final String target = args[1];
				if (instance.unreportPlayer(target, sender.getName())) {
					Message.removed.replace("{player}",target).send(sender);
				} else {
					Message.noReport.replace("{player}",target).send(sender);
				}
				return true;
			}
			if (args[0].equalsIgnoreCase("-list")) {
				PlayerReports rps = instance.getReports(sender.getName());
				int n = rps.getReports().size();
				if (n == 0) {
					Message.youHaveNoReports.send(sender);
					return true;
				}
				Message.youHaveReports.replace("{amount}", String.valueOf(n)).send(sender);
				for (Report r: rps.getReports()) {
					JsonMaker.sendMsg(sender, r.getPlayer(), r.getMessage(), r.formatTime());
				}
				return true;
			}
			sender.sendMessage("Usage: /report -<cmd>");
			sender.sendMessage("Commands: rm, list");
			return true;
		} else {
			if (args.length < 2) {
				Message.usage.send(sender);
				return true;
			}
			final String target = args[0];
			String msg = "";
			// Joins the words after the target with single spaces, e.g. ["Steve","fly","hack"]
			// gives "fly hack".
			for (int i = 1; i < args.length; i++) msg += args[i] + " ";
			msg = msg.trim();
			// The cap is checked before the target, so at the limit even re-reporting an already
			// reported name is refused; with the default of 8, a ninth distinct report is blocked.
			if (instance.getReports(sender.getName()).getReports().size() >= limit) {
				Message.overlimit.replace("{limit}", String.valueOf(limit)).send(sender);
				return true;
			} 
			// Refuses self-reports and names containing the config path separator, since those
			// would split into extra levels in the reports file.
			if (target.equalsIgnoreCase(sender.getName()) || !instance.isValidPlayer(target)) {
				Message.playerExempt.send(sender);
				return true;
			}
			// The target name is the key, so reporting the same name again overwrites the earlier
			// message and time.
			instance.reportPlayer(new Report(target, msg, System.currentTimeMillis()), sender.getName());
			Message.success.replace("{player}", target).replace("{message}", msg).send(sender);
			return true;
		}
	}

}

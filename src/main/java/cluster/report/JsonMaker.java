/*
 * Builds the chat lines that list reports: each line is a short label whose hover text holds the
 * details, and some lines also run a follow-up /reports command when clicked. All five public
 * methods pass their label, hover text and optional command to send. send writes a JSON chat
 * component by hand, escaping every string. A player gets it raw through ReportSystem.nms, while
 * the console, or a player when nms is null, gets the label and then the hover text as two plain
 * messages.
 */
package cluster.report;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

/**
 * Chat lines that show a name and the details on hover, sent as raw JSON through nms.
 * The console, or a player when nms is null, gets the name and the details as plain lines.
 */
public class JsonMaker {

	public static void sendMsg(CommandSender sender, String target, String message, String time) {
		send(sender, "§7- §c" + target, details(message, time), null);
	}

	public static void sendReportOn(CommandSender sender, String target, String message, String time) {
		send(sender, "§7- reported §c" + target, details(message, time), null);
	}

	public static void sendReportBy(CommandSender sender, String reporter, String message, String time) {
		send(sender, "§7- reported by §a" + reporter, details(message, time), null);
	}

	/**
	 * lines is hover text already joined by the caller, and count goes in parentheses; for Alice
	 * with two sent reports the label is "§aAlice §7(2)" and a click runs "/reports get Alice".
	 */
	public static void sendAsReporter(CommandSender sender, String reporter, int count, String lines) {
		send(sender, "§a" + reporter + " §7(" + count + ")", lines, "/reports get " + reporter);
	}

	public static void sendAsReported(CommandSender sender, String target, int count, String lines) {
		send(sender, "§c" + target + " §7(" + count + ")", lines, "/reports of " + target);
	}

	private static String details(String message, String time) {
		return "§6Reason: §f" + message + "\n§6Time: §f" + time;
	}

	private static void send(CommandSender sender, String text, String hover, String command) {
		// The object is left open so that a clickEvent can be appended; its closing brace is added
		// only when it is sent. Without escaping, a reason such as say "hi" would end the JSON
		// string early.
		String json = "{\"text\":\"" + escape(text) + "\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"" + escape(hover) + "\"}";
		if (command != null) json += ",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + escape(command) + "\"}";
		// Checking nms means a player on a server without an adapter gets plain lines instead of a
		// NullPointerException.
		if (sender instanceof Player && ReportSystem.nms != null) ReportSystem.nms.sendRawMessage((Player) sender, json + "}");
		else {
			// The plain fallback drops the click command, and the hover text goes out as one
			// message with its newline kept.
			sender.sendMessage(text);
			sender.sendMessage(hover);
		}
	}

	private static String escape(String s) {
		// Backslashes must be replaced first, or the ones added for quotes would be doubled again;
		// a"b\ becomes a\"b\\, and a newline becomes the two characters \n.
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
	}

}

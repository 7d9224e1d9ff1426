package cluster.report;

import org.bukkit.entity.Player;

/**
 * Chat lines that show a name and the details on hover, sent as raw JSON through nms.
 */
public class JsonMaker {

	public static void sendMsg(Player p, String target, String message, String time) {
		send(p, "§7- §c" + target, details(message, time), null);
	}

	public static void sendMsg3(Player p, String target, String message, String time) {
		send(p, "§7- reported §c" + target, details(message, time), null);
	}

	public static void sendMsg2(Player p, String reporter, String message, String time) {
		send(p, "§7- reported by §a" + reporter, details(message, time), null);
	}

	public static void sendAsRepoter(Player p, String reporter, int count, String lines) {
		send(p, "§a" + reporter + " §7(" + count + ")", lines, "/reports get " + reporter);
	}

	public static void sendAsRepoted(Player p, String target, int count, String lines) {
		send(p, "§c" + target + " §7(" + count + ")", lines, "/reports of " + target);
	}

	private static String details(String message, String time) {
		return "§6Reason: §f" + message + "\n§6Time: §f" + time;
	}

	private static void send(Player p, String text, String hover, String command) {
		String json = "{\"text\":\"" + escape(text) + "\",\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"" + escape(hover) + "\"}";
		if (command != null) json += ",\"clickEvent\":{\"action\":\"run_command\",\"value\":\"" + escape(command) + "\"}";
		ReportSystem.nms.sendRawMessage(p, json + "}");
	}

	private static String escape(String s) {
		return s.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n");
	}

}

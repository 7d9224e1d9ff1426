/*
 * Holds player-facing chat text, one entry per enum constant, read from the plugin config under
 * "messages.<name>". Each entry may be a single string or a list of lines. load fills a shared
 * static map and must run before send or lines can return anything. A Sender collects placeholder
 * replacements, then sends each stored line with '&' turned into the section sign; a message
 * absent from config is simply not sent.
 */
package cluster.report;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public enum Message {
	
	noPermission, 
	usage, 
	success, 
	playerExempt,
	overlimit,
	noReport,
	removed,
	youHaveReports,
	youHaveNoReports;
	
	/**
	 * Shared by all constants; load clears and refills it, so after a reload, entries removed from
	 * config are gone.
	 */
	private static Map<Message, List<String>> msg = new HashMap<Message, List<String>>();

	public static void load(FileConfiguration config) {
		msg.clear();
		for (Message message: values()) {
			// Underscores map to dots in the path, but no constant has one, so each reads
			// "messages.<name>" directly, e.g. "messages.overlimit".
			Object value = config.get("messages." + message.name().replace("_","."));
			if (value instanceof List) msg.put(message, (List) value);
			else if (value instanceof String) {
				List<String> list = new ArrayList<>();
				list.add((String) value);
				msg.put(message, list);
			}
		}
	}
	
	public void send(CommandSender sender) {
		new Sender(this).send(sender);
	}
	
	public Sender replace(String from, String to) {
		return new Sender(this).replace(from, to);
	}
	
	/**
	 * Returns null when load found no string or list for this constant.
	 */
	public List<String> lines(){
		return msg.get(this);
	}
	
	public class Sender {
		private Message message;
		private Map<String, String> replacements = new HashMap<>();
		
		public Sender(Message message) {
			this.message = message;
		}
		
		public Sender replace(String from, String to) {
			replacements.put(from, to);
			return this;
		}
		
		public void send(CommandSender sender) {
			List<String> lines = Message.msg.get(message);
			if (lines == null) return;
			for (String line: lines) {
				sender.sendMessage(placeholders(line));
			}
		}
		
		private String placeholders(String input) {
			input = input.replace("&", "§");
			// Placeholders such as "{player}" need a brace, so lines without one skip the
			// replacements; e.g. "&cNo reports" returns here as "§cNo reports".
			if (!input.contains("{")) return input;
			// The replacements are a HashMap, so they apply in no set order.
			for (Map.Entry<String, String> entry: replacements.entrySet()) {
				input = input.replace(entry.getKey(), entry.getValue());
			}
			return input;
		}
	}

}

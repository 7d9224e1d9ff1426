package cluster.report;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * One report: the player it names, its reason and when it was sent (milliseconds since the epoch).
 */
public class Report {
	
	private String player;
	private String message;
	private long time;
	public Report(String player, String message, long time) {
		this.player = player;
		this.message = message;
		this.time = time;
	}
	public String getPlayer() {
		return player;
	}
	public String getMessage() {
		return message;
	}
	public long getTime() {
		return time;
	}
	public String formatTime() {
		return new SimpleDateFormat("dd.MM.yyyy HH:mm").format(new Date(time));
	}

}

/*
 * Groups the reports made against one name; each Report it holds carries the sender's name in its
 * player field, as built by ReportSystem.getPlayer and /reports glist.
 */
package cluster.report;

import java.util.ArrayList;
import java.util.List;

public class ReportedPlayer {
	
	private String player;
	private List<Report> senders = new ArrayList<>();
	public ReportedPlayer(String player) {
		setPlayer(player);
	}
	public String getPlayer() {
		return player;
	}
	void setPlayer(String player) {
		this.player = player;
	}
	public void addSender(Report sentReport) {
		senders.add(sentReport);
	}
	public List<Report> getSenders() {
		// Returns the live list, not a copy.
		return senders;
	}

}

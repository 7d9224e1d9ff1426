package cluster.report;

import java.util.List;

/**
 * The reports one player sent. Each Report holds the reported player's name.
 */
public class PlayerReports {
	
	private String player;
	private List<Report> reports;
	public PlayerReports(String player, List<Report> reports) {
		this.player = player;
		this.reports = reports;
	}
	public String getPlayer() {
		return player;
	}
	public List<Report> getReports() {
		return reports;
	}

}

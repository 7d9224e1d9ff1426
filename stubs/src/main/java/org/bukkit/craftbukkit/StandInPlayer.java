// Stand-in for the Minecraft server: a player whose chat goes to the server's output.
package org.bukkit.craftbukkit;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {
	private final StandInServer server;
	private final String name;
	boolean op;

	public StandInPlayer(StandInServer server, String name) {
		this.server = server;
		this.name = name;
	}

	@Override
	public void sendMessage(String message) {
		server.print(name, message);
	}

	@Override
	public String getName() {
		return name;
	}

	/** A player has each permission whose default is true, and every one once an operator. */
	@Override
	public boolean hasPermission(String permission) {
		return op || server.everyone.contains(permission);
	}
}

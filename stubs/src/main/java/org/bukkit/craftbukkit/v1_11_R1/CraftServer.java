// Stand-in for the Minecraft server: the v1_11_R1 server, with its players.
package org.bukkit.craftbukkit.v1_11_R1;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_11_R1.entity.CraftPlayer;

public class CraftServer extends StandInServer {

	@Override
	protected StandInPlayer newPlayer(String name) {
		return new CraftPlayer(this, name);
	}
}

// Stand-in for the Minecraft server: the v1_8_R2 server, with its players.
package org.bukkit.craftbukkit.v1_8_R2;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;
import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;

public class CraftServer extends StandInServer {

	@Override
	protected StandInPlayer newPlayer(String name) {
		return new CraftPlayer(this, name);
	}
}

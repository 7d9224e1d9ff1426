// Stand-in for the Minecraft server: a v1_8_R1 player.
package org.bukkit.craftbukkit.v1_8_R1.entity;

import net.minecraft.server.v1_8_R1.EntityPlayer;

import org.bukkit.craftbukkit.StandInPlayer;
import org.bukkit.craftbukkit.StandInServer;

public class CraftPlayer extends StandInPlayer {

	public CraftPlayer(StandInServer server, String name) {
		super(server, name);
	}

	/**
	 * Makes a new EntityPlayer on each call, unlike CraftBukkit, which returns the same stored
	 * handle each time.
	 */
	public EntityPlayer getHandle() {
		return new EntityPlayer(this);
	}
}

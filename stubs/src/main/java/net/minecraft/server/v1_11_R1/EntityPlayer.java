// Stand-in for the Minecraft server: a v1_11_R1 player entity.
package net.minecraft.server.v1_11_R1;

import net.minecraft.server.PlayerConnection;

import org.bukkit.entity.Player;

public class EntityPlayer {
	public final PlayerConnection playerConnection;

	public EntityPlayer(Player player) {
		playerConnection = new PlayerConnection(player);
	}
}

// Stand-in for the Minecraft server: a player's connection. A chat line reaches the player as its
// JSON, an action-bar line as its text.
package net.minecraft.server;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(ChatPacket packet) {
		if (packet.position == 2) {
			player.sendMessage("(action bar) " + packet.chat.json.getAsJsonObject().get("text").getAsString());
		} else {
			player.sendMessage(packet.chat.json.toString());
		}
	}
}

// Stand-in for the Minecraft server: a v1_8_R2 chat packet.
package net.minecraft.server.v1_8_R2;

import net.minecraft.server.ChatPacket;

public class PacketPlayOutChat extends ChatPacket {

	public PacketPlayOutChat(IChatBaseComponent chat) {
		this(chat, (byte) 1);
	}

	public PacketPlayOutChat(IChatBaseComponent chat, byte position) {
		super(chat, position);
	}
}

// Stand-in for the Minecraft server: a v1_11_R1 chat packet.
package net.minecraft.server.v1_11_R1;

import net.minecraft.server.ChatPacket;

public class PacketPlayOutChat extends ChatPacket {

	public PacketPlayOutChat(IChatBaseComponent chat) {
		this(chat, (byte) 1);
	}

	public PacketPlayOutChat(IChatBaseComponent chat, byte position) {
		super(chat, position);
	}
}

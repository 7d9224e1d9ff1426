// Stand-in for the Minecraft server: a v1_12_R1 chat packet.
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.ChatPacket;

public class PacketPlayOutChat extends ChatPacket {

	public PacketPlayOutChat(IChatBaseComponent chat) {
		this(chat, ChatMessageType.CHAT);
	}

	public PacketPlayOutChat(IChatBaseComponent chat, ChatMessageType type) {
		super(chat, (byte) type.ordinal());
	}
}

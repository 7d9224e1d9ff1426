// Stand-in for the Minecraft server: a chat packet; position 2 is the action bar.
package net.minecraft.server;

public class ChatPacket {
	final Chat chat;
	final byte position;

	protected ChatPacket(Chat chat, byte position) {
		this.chat = chat;
		this.position = position;
	}
}

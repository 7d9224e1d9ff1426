// Stand-in for the Minecraft server: where a v1_12_R1 chat line shows.
package net.minecraft.server.v1_12_R1;

public enum ChatMessageType {
	CHAT, SYSTEM, GAME_INFO
}

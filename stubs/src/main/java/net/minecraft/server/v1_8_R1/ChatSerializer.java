// Stand-in for the Minecraft server: reads a v1_8_R1 chat component from JSON.
package net.minecraft.server.v1_8_R1;

public class ChatSerializer {

	public static IChatBaseComponent a(String json) {
		return new IChatBaseComponent(json);
	}
}

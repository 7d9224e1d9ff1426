// Stand-in for the Minecraft server: a v1_12_R1 chat component.
package net.minecraft.server.v1_12_R1;

import net.minecraft.server.Chat;

public class IChatBaseComponent extends Chat {

	IChatBaseComponent(String json) {
		super(json);
	}

	public static class ChatSerializer {

		public static IChatBaseComponent a(String json) {
			return new IChatBaseComponent(json);
		}
	}
}

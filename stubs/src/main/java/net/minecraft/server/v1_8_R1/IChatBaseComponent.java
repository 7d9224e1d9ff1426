// Stand-in for the Minecraft server: a v1_8_R1 chat component.
package net.minecraft.server.v1_8_R1;

import net.minecraft.server.Chat;

public class IChatBaseComponent extends Chat {

	IChatBaseComponent(String json) {
		super(json);
	}
}

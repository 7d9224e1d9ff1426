// Stand-in for the Minecraft server: a chat component, parsed from its JSON by Gson.
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

public class Chat {
	final JsonElement json;

	/** Throws JsonSyntaxException for invalid JSON, as the server does. */
	protected Chat(String json) {
		this.json = JsonParser.parseString(json);
	}
}

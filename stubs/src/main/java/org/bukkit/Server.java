// Stand-in for the Minecraft server: the server, whose package names its version.
package org.bukkit;

public interface Server {
}

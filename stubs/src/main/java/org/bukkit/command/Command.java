// Stand-in for the Minecraft server: a command.
package org.bukkit.command;

public class Command {
}

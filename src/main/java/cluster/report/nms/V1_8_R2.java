/*
 * Sends chat packets directly to a player's connection using the v1_8_R2 server classes.
 * Action-bar text becomes a JSON text component sent with the byte 2, and raw messages are parsed
 * from the caller's JSON.
 */
package cluster.report.nms;

import net.minecraft.server.v1_8_R2.EntityPlayer;
import net.minecraft.server.v1_8_R2.IChatBaseComponent;
import net.minecraft.server.v1_8_R2.PacketPlayOutChat;

import org.bukkit.craftbukkit.v1_8_R2.entity.CraftPlayer;
import org.bukkit.entity.Player;

public class V1_8_R2 implements NMS {

    @Override
    public void sendActionBar(Player p, String s) {
        // escape the text so it stays a single JSON string value
        String escaped = String.valueOf(s).replace("\\", "\\\\").replace("\"", "\\\"");
        // Backslashes are escaped first so that the backslash added before each quote is not
        // doubled. A null text becomes "null".
        PacketPlayOutChat packet = new PacketPlayOutChat(IChatBaseComponent.ChatSerializer.a("{\"text\":\"" + escaped + "\"}"), (byte) 2);

        CraftPlayer cp = (CraftPlayer) p;
        EntityPlayer ep = cp.getHandle();
        ep.playerConnection.sendPacket(packet);
    }

    @Override
    public void sendRawMessage(Player p, String s) {
        // s goes to the parser unescaped, so it must be valid JSON.
        IChatBaseComponent msg = IChatBaseComponent.ChatSerializer.a(s);
        PacketPlayOutChat packet = new PacketPlayOutChat(msg);
        EntityPlayer entityPlayer = ((CraftPlayer) p).getHandle();
        entityPlayer.playerConnection.sendPacket(packet);
    }

}

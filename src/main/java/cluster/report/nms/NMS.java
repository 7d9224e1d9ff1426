/*
 * Defines the two chat sends that each server-version adapter implements.
 */
package cluster.report.nms;

import org.bukkit.entity.Player;

public interface NMS {

    public void sendActionBar(Player p, String s);

    public void sendRawMessage(Player p, String rawMessage);

}

/* Stand-in for Bukkit's PlayerDeathEvent: the stand-in server's `death` line fires it. */
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class PlayerDeathEvent {
    private final Player entity;
    private final String deathMessage;

    public PlayerDeathEvent(Player entity, String deathMessage) {
        this.entity = entity;
        this.deathMessage = deathMessage;
    }

    public Player getEntity() {
        return entity;
    }

    public String getDeathMessage() {
        return deathMessage;
    }
}

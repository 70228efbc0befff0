// Stand-in for the Bukkit API, not the real one: only the members that StaffMonitor calls.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerCommandPreprocessEvent {
    private final Player player;
    private final String message;

    public PlayerCommandPreprocessEvent(Player player, String message) {
        this.player = player;
        this.message = message;
    }

    public Player getPlayer() {
        return player;
    }

    /** The command as typed, with its leading slash. */
    public String getMessage() {
        return message;
    }
}

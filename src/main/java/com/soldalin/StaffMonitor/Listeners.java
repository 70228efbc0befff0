/*
 * Passes each typed command from a holder of staffmonitor.staff to the Main instance given at
 * construction. The plugin manager calls onCommand only once this listener is registered.
 */
package com.soldalin.StaffMonitor;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;

public class Listeners implements Listener {

    public Listeners(Main main){
        this.plugin= main;
    }

    private Main plugin;

    // Every command a holder of staffmonitor.staff types is logged and told to the online admins.
    @EventHandler
    public void onCommand(PlayerCommandPreprocessEvent event){
        Player player = event.getPlayer();
        if(player.hasPermission("staffmonitor.staff")){
            String command = event.getMessage();
            // The message keeps its leading slash, so the log entry reads " /gamemode 1".
            plugin.Write(player, " "+command);
            plugin.registerCommands(player, command);
            plugin.broadcastAdmins(player.getName()+": "+command, player);
        }
    }
}

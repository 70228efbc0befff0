// Stand-in for the Bukkit API, not the real one: only the members that StaffMonitor calls.
package org.bukkit.command;

public class PluginCommand extends Command {
    private CommandExecutor executor;

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    public boolean execute(CommandSender sender, String label, String[] args) {
        // With no executor set this throws; Bukkit falls back to the owning plugin.
        return executor.onCommand(sender, this, label, args);
    }
}

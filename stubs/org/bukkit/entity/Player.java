// Stand-in for the Bukkit API, not the real one: only the members that StaffMonitor calls.
// A player's messages print on standard output as "[NAME] message".
package org.bukkit.entity;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final Set<String> permissions;

    public Player(String name, Collection<String> permissions) {
        this.name = name;
        this.permissions = new HashSet<>(permissions);
    }

    public String getName() {
        return name;
    }

    @Override
    public void sendMessage(String message) {
        System.out.println("[" + name + "] " + message);
    }

    @Override
    public boolean hasPermission(String permission) {
        // Only join permissions count; Bukkit also applies plugin.yml defaults.
        return permissions.contains(permission);
    }
}

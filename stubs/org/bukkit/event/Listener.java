// Stand-in for the Bukkit API, not the real one: only the members that StaffMonitor calls.
package org.bukkit.event;

public interface Listener {
}

/*
 * Main plugin class: on enable it registers Listeners and the StaffMonitor command executor,
 * creates the logs folder and keeps config.yml. It also offers helpers for other code. Write
 * appends a timestamped line to a player's log.txt. registerCommands keeps a newest-first YAML
 * list of timestamped commands. broadcastAdmins messages online holders of staffmonitor.admin.
 */
package com.soldalin.StaffMonitor;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener{ 

@Override
    public void onEnable(){
    	System.out.print("[Staff Monitor] Starting - Author: Ravenwick!");
    	getServer().getPluginManager().registerEvents(new Listeners(this), this);
    	getServer().getPluginCommand("StaffMonitor").setExecutor(new Commands(this));
    	String dir = "plugins/StaffMonitor/logs";
    	new File(dir).mkdirs();
    	File file = new File(getDataFolder(), "config.yml");
			if(!file.exists()){
				try {
					// Exceptions here are ignored, so a failure to copy the default config does
					// not stop the plugin from enabling.
					saveDefaultConfig();
				}catch(Exception exception){}
			}
		saveConfig();
		reloadConfig();
    }

@Override
    public void onDisable(){
    System.out.print("[Staff Monitor] Disabling - Author: Ravenwick!");
    }


public void Write(Player player, String message){
	try {
		String dir = "plugins/StaffMonitor/logs/"+player.getName()+"/";
    	new File(dir).mkdirs();
	File file = new File("plugins/StaffMonitor/logs/"+player.getName()+"/log.txt");
		if (!file.exists()) {
			file.createNewFile();
		}
		// The true flag opens the file in append mode, so earlier lines stay and each call adds
		// one more.
		FileWriter fstream = new FileWriter(file, true);
		BufferedWriter out = new BufferedWriter(fstream);
		out.write(addTimestamp(message));
		out.newLine();
		// Closing the writer flushes the buffered line; any error is printed rather than thrown.
		out.close();
	}catch(Exception exception){
		System.out.print(exception);
	}
}

private String addTimestamp(String message){
  Date date = new Date();
  SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
  // No space is added after the closing bracket, so the message follows the time directly, as in
  // "[dd-MM-yyyy HH:mm:ss]text" with a 24-hour clock.
  return "["+dateFormat.format(date)+"]"+message;
}

public void broadcastAdmins(String message, Player staff){
	for(Player p: Bukkit.getOnlinePlayers()){
		if(p.hasPermission("staffmonitor.admin")){
			if(p.getName()!=staff.getName()){
				p.sendMessage(ChatColor.GOLD+"[StaffMonitor] "+ChatColor.WHITE+message);
			}
		}
	}
}

// Prepends the timestamped command to the player's onlycommands.yml list
@SuppressWarnings("unchecked")
public void registerCommands(Player p, String command){
	String dir = "plugins/StaffMonitor/logs/"+p.getName()+"/";
	new File(dir).mkdirs();
	File personalFile = new File(getDataFolder(), "logs/" + p.getName() + "/onlycommands.yml");
	FileConfiguration personal = YamlConfiguration.loadConfiguration(personalFile);
	Date date = new Date();
	SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
	String datestring = dateFormat.format(date);
	List<String> commandlist;
	// getList returns null when the Commands key is missing, as on a player's first logged
	// command.
	if(personal.getList("Commands")!=null){
		commandlist = (List<String>) personal.getList("Commands");
	}
	else{
		commandlist = new ArrayList<String>();
	}
	// The new entry goes first and older ones follow, so stored [A, B] plus command C becomes [C,
	// A, B].
	ArrayList<String> newCommandlist = new ArrayList<String>();
	String datepluscommand = datestring + " - "+command;
	newCommandlist.add(datepluscommand);
	for(String s : commandlist){
		newCommandlist.add(s);
	}
	// The loaded entries are already copied into newCommandlist, so clearing the old list does not
	// affect what is saved.
	commandlist.clear();
	personal.set("Commands", newCommandlist);
	savePersonalFile(personalFile, personal);
}

public void savePersonalFile(File personalFile, FileConfiguration personal){
  try {
      // Save errors are ignored, so a failed write is not reported.
      personal.save(personalFile);
  } catch (Exception e) {
  }
}	
}

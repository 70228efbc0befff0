/*
 * Handles the /staffmonitor command for senders with the staffmonitor.admin permission. With no
 * arguments or unknown ones it prints a help menu, "reload" rereads the plugin config, and
 * "showcommands <player>" loads the Commands list from that player's onlycommands.yml log and
 * prints its first page. "more" raises a per-sender page counter and prints the next page from the
 * list cached by the last showcommands call. The three maps keyed by sender hold this paging
 * state, so showcommands must succeed before more works for that sender.
 */
package com.soldalin.StaffMonitor;

import java.io.File;
import java.util.HashMap;
import java.util.List;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

@SuppressWarnings("unused")
public class Commands implements CommandExecutor {

    /**
     * Keeps the plugin instance so the handler can reach its config and data folder.
     */
    public Commands(Main main){
        this.plugin= main;
    }

    private Main plugin;
    /**
     * Current page per sender. It is set to 0 by showcommands and raised by one on each more, with
     * no upper bound.
     */
    private HashMap<CommandSender, Integer> listofrequests = new HashMap<CommandSender, Integer>();
    /**
     * The loaded command list per sender, cached so that more pages through it without reading the
     * file again. Entries are replaced on the next showcommands and never removed.
     */
    private HashMap<CommandSender, List<String>> listoflists = new HashMap<CommandSender, List<String>>();
    /**
     * Player name per sender, used only for the list header.
     */
    private HashMap<CommandSender, String> listofnames = new HashMap<CommandSender, String>();

    /**
     * Matches on the label typed rather than the command's name. Any other label falls through to
     * the final return with no message.
     */
    public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
        if(commandLabel.equalsIgnoreCase("staffmonitor")){
            if(sender.hasPermission("staffmonitor.admin")){
                if(args.length==0){sendMenu(sender);}
                else if(args.length==1||args.length==2){
                    if(args[0].equalsIgnoreCase("reload")){
                        plugin.reloadConfig();
                        sender.sendMessage(ChatColor.GOLD+"[StaffMonitor]"+" Config reloaded");
                    }
                    else if(args[0].equalsIgnoreCase("showcommands")){
                        if(args.length==2){
                            if(plugin.getConfig().getBoolean("enableListCommandsIngame")){
                                // This existence check resolves the relative path against the
                                // process working directory, while the file below is built from
                                // the plugin's data folder.
                                String dir = "plugins/StaffMonitor/logs/" + args[1] + "/";
                                if(new File(dir).exists()){
                                    File personalFile = new File(this.plugin.getDataFolder(), "logs/"+args[1]+"/"+"onlycommands.yml");
                                    FileConfiguration personal = YamlConfiguration.loadConfiguration(personalFile);
                                    if (personalFile.exists()) {
                                        // getList gives null when the key is absent or not a list,
                                        // which covers an empty or missing file as well.
                                        if(personal.getList("Commands")!=null){//then we have something to list
                                            @SuppressWarnings("unchecked")
                                            List<String> commandlist = (List<String>) personal.getList("Commands");
                                            // Replaces any earlier listing state for this sender,
                                            // so a new showcommands always restarts at page 0 with
                                            // the new player's list.
                                            listofnames.remove(sender);
                                            listofnames.put(sender, args[1]);
                                            listofrequests.remove(sender);
                                            listofrequests.put(sender, 0);
                                            listoflists.remove(sender);
                                            listoflists.put(sender, commandlist);
                                            showList(sender, listofrequests.get(sender), commandlist, args[1]);
                                        }
                                        else{
                                            sender.sendMessage(ChatColor.RED+"There's no command logs about the mentioned player");
                                        }
                                    }
                                    else{
                                        sender.sendMessage(ChatColor.RED+"There's no command logs about the mentioned player");
                                    }
                                }
                                else{
                                    sender.sendMessage(ChatColor.RED+"There's no command logs about the mentioned player");
                                }
                            }
                            else{
                                sender.sendMessage(ChatColor.RED+"Feature disabled on config.yml(enableListCommandsIngame = false)");
                            }

                        }
                        else{
                            sendMenu(sender);
                        }
                    }
                    else if(args[0].equalsIgnoreCase("more")){
                        // In the code shown, both maps are filled together by showcommands, so
                        // both checks pass or fail together.
                        if(listofrequests.containsKey(sender)){
                            if(listoflists.containsKey(sender)){
                                // Example: after showcommands the page is 0. The first more makes
                                // it 1 and shows entries 6 to 10. Pages past the end print only
                                // the header and footer.
                                int page = listofrequests.get(sender);
                                page+=1;
                                listofrequests.remove(sender);
                                listofrequests.put(sender, page);
                                showList(sender, page, listoflists.get(sender), listofnames.get(sender));
                            }
                            else{
                                sender.sendMessage(ChatColor.RED+"You're not listing anything. Use /staffmonitor showcommands" +
                                        " [player] first!");
                            }
                        }
                        else{
                            sender.sendMessage(ChatColor.RED+"You're not listing anything. Use /staffmonitor showcommands" +
                                    " [player] first!");
                        }
                    }
                    else{
                        sendMenu(sender);
                    }
                }
                else{
                    sendMenu(sender);
                }

            }
            else{
                sender.sendMessage(ChatColor.GOLD+"[StaffMonitor]"+ChatColor.RED+" No permission");
            }
        }
        // Returning true on every path means Bukkit never prints the command's usage text.
        return true;
    }

    private void showList(CommandSender sender, int page, List<String> commandlist, String name){
        sender.sendMessage(ChatColor.GOLD+"------ Commands used by: "+name+" ------");
        // Each page shows five entries, starting with entry 0, the newest
        if(commandlist.size()>5*page){
            // Entries are read at indices 5*page to 5*page+4 and numbered from 1, so page 0 shows
            // entries 1 to 5, page 1 shows 6 to 10, and so on. Each one is checked against the list
            // size, so a short last page prints only the entries that exist.
            sender.sendMessage((5*page+1)+": "+commandlist.get(5*page));
        }
        if(commandlist.size()>5*page+1){
            sender.sendMessage((5*page+2)+": "+commandlist.get(5*page+1));
        }
        if(commandlist.size()>5*page+2){
            sender.sendMessage((5*page+3)+": "+commandlist.get(5*page+2));
        }
        if(commandlist.size()>5*page+3){
            sender.sendMessage((5*page+4)+": "+commandlist.get(5*page+3));
        }
        if(commandlist.size()>5*page+4){
            sender.sendMessage((5*page+5)+": "+commandlist.get(5*page+4));
        }
        // This hint is printed on every page, including the last one and empty ones.
        sender.sendMessage(ChatColor.GREEN+"Type /staffmonitor more to see more");
        sender.sendMessage(ChatColor.GOLD+"---------------------------------");
    }

    /**
     * The config is read on each call, so after a reload the showcommands line reflects the new
     * enableListCommandsIngame value.
     */
    private void sendMenu(CommandSender sender){
        sender.sendMessage(ChatColor.GOLD+"[StaffMonitor]"+" Commands:");
        sender.sendMessage(ChatColor.GOLD+"[StaffMonitor]"+ChatColor.WHITE+" /staffmonitor reload "+
                ChatColor.GOLD+"- Reload the configuration");
        if(plugin.getConfig().getBoolean("enableListCommandsIngame")){
            sender.sendMessage(ChatColor.GOLD+"[StaffMonitor]"+ChatColor.WHITE+" /staffmonitor showcommands"+
                    " [player]"+ChatColor.GOLD+"- Show the last commands issued by a player");
        }
        else{
            sender.sendMessage(ChatColor.GOLD+"[StaffMonitor]"+ChatColor.WHITE+" showcommands featured disabled on config");
        }
    }
}

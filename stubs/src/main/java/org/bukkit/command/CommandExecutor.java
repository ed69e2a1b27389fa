/* Stand-in for Bukkit's CommandExecutor: false asks the server to send the usage line. */
package org.bukkit.command;

public interface CommandExecutor {
    boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}

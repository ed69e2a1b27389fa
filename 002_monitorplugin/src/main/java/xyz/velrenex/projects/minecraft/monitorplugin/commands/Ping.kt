package xyz.velrenex.projects.minecraft.monitorplugin.commands

import java.util.UUID
import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import xyz.velrenex.projects.minecraft.monitorplugin.Main
import xyz.velrenex.projects.minecraft.monitorplugin.utils.PingUtil

class Ping(private val main: Main) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        // Players and the console both need monitor.command.ping.
        if (sender.hasPermission("monitor.command.ping")) {
            if (sender is Player) {
                val ping = PingUtil.getPing(sender)
                sender.sendMessage("Tu ping es: $ping")
            } else {
                // Returning false makes Bukkit print the command's usage text.
                if (args.isEmpty()) {
                    // This is a console, show message
                    return false
                }
                // The console must pass a player UUID, not a name; other text gets the usage text.
                val player: Player? = main.server.getPlayer(runCatching { UUID.fromString(args[0]) }.getOrNull() ?: return false)
                // The UUID must belong to an online player, because getPlayer returns null
                // otherwise and the usage text is sent.
                val ping = PingUtil.getPing(player ?: return false)
                main.logger.info("Their Ping is $ping")
            }
            return true
        }
        sender.sendMessage(ChatColor.RED.toString() + "You don't have permission.")
        // Returning true keeps Bukkit from also printing the usage text.
        return true
    }
}

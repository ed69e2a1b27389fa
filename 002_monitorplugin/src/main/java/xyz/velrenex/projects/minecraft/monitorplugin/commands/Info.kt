/*
 * Handles the plugininfo command. Players get a coloured chat card, and any other sender gets a
 * short line in the plugin log. It always returns true, so Bukkit never shows usage text.
 */
package xyz.velrenex.projects.minecraft.monitorplugin.commands

import org.bukkit.ChatColor
import org.bukkit.command.Command
import org.bukkit.command.CommandExecutor
import org.bukkit.command.CommandSender
import org.bukkit.entity.Player
import xyz.velrenex.projects.minecraft.monitorplugin.Main

class Info(private val main: Main) : CommandExecutor {
    override fun onCommand(sender: CommandSender, command: Command, label: String, args: Array<String>): Boolean {
        if (sender is Player) {
            val purple = ChatColor.LIGHT_PURPLE
            val blue = ChatColor.AQUA
            val gold = ChatColor.GOLD

            // trimIndent drops the blank first line and the shared indent, and each colour lasts
            // until the next, so Nova is purple and Labs aqua.
            sender.sendMessage(
                """ 
                 ${gold}| Monitor Plugin 
                | Desarrollado por: dev@studio.example 
                | Con recursos de ${purple}Nova${blue}Labs$gold""".trimIndent()
            )

        } else {
            // The console and command blocks both land here, and the \n splits the log entry into
            // two lines.
            main.logger.info(" |Monitor Plugin \n|Plugin Cargado Correctamente")
        }
        // Always return true since both messages being sent is acceptable behaviour
        return true
    }
}

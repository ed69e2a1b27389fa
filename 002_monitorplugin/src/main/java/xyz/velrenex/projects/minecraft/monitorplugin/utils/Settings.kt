/*
 * Console helpers: consoleLog adds the coloured PREFIX, and consoleLogWarning logs only an
 * exception's message.
 */
package xyz.velrenex.projects.minecraft.monitorplugin.utils

import org.bukkit.Bukkit

object Settings {
    const val PREFIX = """§6[ §cMonitor §6]§r"""

    fun consoleLog(message: String) {
        Bukkit.getConsoleSender().sendMessage("$PREFIX $message")
    }

    fun consoleLogWarning(exception: Exception) {
        Bukkit.getLogger().warning(exception.message)
    }
}

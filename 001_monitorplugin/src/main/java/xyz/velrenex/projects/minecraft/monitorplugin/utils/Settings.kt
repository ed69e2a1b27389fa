/*
 * Console helpers that put the coloured Monitor tag before each line. Warnings log only the
 * exception's message.
 */
package xyz.velrenex.projects.minecraft.monitorplugin.utils

import org.bukkit.Bukkit

object Settings {

	const val PREFIX = "§6[ §bMonitor §6]§r"

	fun consoleLog(message: String) {
		Bukkit.getConsoleSender().sendMessage("$PREFIX $message")
	}

	fun consoleLogWarning(exception: Exception) {
		Bukkit.getLogger().warning("$PREFIX §c${exception.message}")
	}

}

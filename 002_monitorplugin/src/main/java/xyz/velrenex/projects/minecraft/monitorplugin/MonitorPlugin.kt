/*
 * A second plugin class that only writes the prefixed start and stop messages to the console.
 */
package xyz.velrenex.projects.minecraft.monitorplugin

import org.bukkit.plugin.java.JavaPlugin
import xyz.velrenex.projects.minecraft.monitorplugin.utils.Settings

class MonitorPlugin : JavaPlugin() {
    override fun onEnable() {
        Settings.consoleLog("Plugin has Started")
    }

    override fun onDisable() {
        Settings.consoleLog("Plugin is Stopping")
    }
}

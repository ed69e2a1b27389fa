/*
 * Plugin entry point that builds a webhook client from the config keys api.uri and api.password.
 * When enabled, it posts a "Started" log, then sets Info and Ping as handlers for the plugininfo
 * and ping commands.
 */
package xyz.velrenex.projects.minecraft.monitorplugin

import org.bukkit.plugin.java.JavaPlugin
import xyz.velrenex.projects.minecraft.monitorplugin.commands.Info
import xyz.velrenex.projects.minecraft.monitorplugin.commands.Ping
import xyz.velrenex.projects.minecraft.monitorplugin.utils.Settings
import xyz.velrenex.projects.minecraft.monitorplugin.utils.Webhook

class Main : JavaPlugin() {

    /* Private values */

    private val connection = Webhook(url = "https://${config.getString("api.uri")}", password = "${config.getString("api.password")}")


    /* Listeners & Start up */

    override fun onEnable() {
        try {
            // Webhook.send waits for the server's reply, so enabling blocks until the POST
            // finishes or fails.
            connection.send("Started","Log")
        } catch (e: Exception) {
            // Only the exception message is logged, and enabling goes on to register the commands.
            Settings.consoleLogWarning(e)
        }

        val info = getServer().getPluginCommand("plugininfo")
        // getPluginCommand returns null for a command not declared for this plugin, which leaves
        // it without a handler.
        if (info != null) { info.executor = Info(this) }

        val ping = getServer().getPluginCommand("ping")
        if (ping != null) { ping.executor = Ping(this) }

        Settings.consoleLog("Plugin has Started")
    }

    override fun onDisable() {
        Settings.consoleLog("Plugin is Stopping")
    }
}

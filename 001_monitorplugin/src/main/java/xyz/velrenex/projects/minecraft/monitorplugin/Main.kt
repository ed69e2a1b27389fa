/*
 * Plugin entry point. It makes sure config.yml exists, then requires an api section. It builds one
 * Webhook from api.uri and api.password and posts a startup log. The two commands and the event
 * listeners are then registered with that same Webhook. Finally an asynchronous version lookup
 * starts.
 */
package xyz.velrenex.projects.minecraft.monitorplugin

import xyz.velrenex.projects.minecraft.monitorplugin.commands.Info
import xyz.velrenex.projects.minecraft.monitorplugin.commands.Ping
import xyz.velrenex.projects.minecraft.monitorplugin.utils.Settings
import xyz.velrenex.projects.minecraft.monitorplugin.utils.UpdateChecker
import xyz.velrenex.projects.minecraft.monitorplugin.utils.Webhook
import org.bukkit.plugin.java.JavaPlugin
import java.io.File

class Main : JavaPlugin() {

    /**
     * Stays null until the config check passes, and the later !! uses depend on that order.
     */
    private var connection: Webhook? = null

    override fun onEnable() {
        try {
            if (!File(dataFolder, "config.yml").exists()) {
                saveDefaultConfig()
            }
        } catch (e: Exception) {
            Settings.consoleLogWarning(e)
        }


        if (!config.isConfigurationSection("api")) {
            Settings.consoleLog("The config.yml is not valid, please check the config.yml file")
            // This only logs the stopping message, and returning skips the webhook, command and
            // listener setup.
            onDisable()
            return
        }

        connection = Webhook("https://${config.getString("api.uri")}", "${config.getString("api.password")}")

        try {
            connection!!.send("Started", "Log", null)
        } catch (e: Exception) {
            Settings.consoleLogWarning(e)
        }


        /*
         *  Register Commands
         */

        server.getPluginCommand("plugininfo")?.setExecutor(Info(this))
        server.getPluginCommand("ping")?.setExecutor(Ping(this))

        server.pluginManager.registerEvents(EventListeners(connection!!), this)



        Settings.consoleLog("Plugin has Started")


        /*
         *  Version Checker
         */
        val updateChecker = UpdateChecker(this, 98182)
        // The callback runs on the async task thread, and an exact string match against the
        // plugin.yml version picks the message.
        updateChecker.getVersion { version ->
            if (this.description.version == version) {
                logger.info("Up to Date.")
            } else {
                logger.info("There is a new update available.")
            }
        }

    }

    override fun onDisable() {
        Settings.consoleLog("Plugin is Stopping")
    }
}

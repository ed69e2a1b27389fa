/*
 * Turns Bukkit player events into webhook posts by passing Webhook.send a message text, a type tag
 * and an anonymous object of player details. Join and quit also include the address and player
 * counts. Values are read on the event thread before any send thread starts. Join, quit and death
 * start their own thread. Chat is sent inline on whatever thread fires AsyncPlayerChatEvent.
 */
package xyz.velrenex.projects.minecraft.monitorplugin

import xyz.velrenex.projects.minecraft.monitorplugin.utils.Settings
import xyz.velrenex.projects.minecraft.monitorplugin.utils.Webhook
import org.bukkit.Bukkit
import org.bukkit.event.EventHandler
import org.bukkit.event.EventPriority
import org.bukkit.event.Listener
import org.bukkit.event.entity.PlayerDeathEvent
import org.bukkit.event.player.AsyncPlayerChatEvent
import org.bukkit.event.player.PlayerJoinEvent
import org.bukkit.event.player.PlayerQuitEvent
import java.io.IOException
import kotlin.concurrent.thread

/**
 * Forwards join, quit, chat and death events to the webhook, off the main thread. An IOException
 * from a send is only logged, so a failed post never interrupts the event.
 */
class EventListeners(private val webhook: Webhook) : Listener {

    @EventHandler
    fun onPlayerJoin(event: PlayerJoinEvent) {
        // Taken after the join, so the count already includes the joining player.
        val playerCount = Bukkit.getOnlinePlayers().size
        val player = event.player

        val obj = object {
            val name = player.name
            val uuid = player.uniqueId.toString()
            // The safe calls give null instead of throwing when the socket address is unavailable.
            val ip = player.address?.address?.hostAddress
            val playerCount = playerCount
            val maxplayers = Bukkit.getMaxPlayers()
        }

        // A new unbounded thread per event keeps the HTTPS post off the server thread, and nothing
        // waits for it.
        thread {
            try {
                webhook.send("Player ${player.name} Joined", "PlayerJoin", obj)
            } catch (error: IOException) {
                Settings.consoleLogWarning(error)
            }
        }
    }

    @EventHandler
    fun onPlayerQuit(event: PlayerQuitEvent) {
        // The quitting player is still counted as online while this event fires
        val playerCount = Bukkit.getOnlinePlayers().size - 1
        val player = event.player

        val obj = object {
            val name = player.name
            val uuid = player.uniqueId.toString()
            val ip = player.address?.address?.hostAddress
            val playerCount = playerCount
            val maxplayers = Bukkit.getMaxPlayers()
        }

        thread {
            try {
                webhook.send("Player ${player.name} Left", "PlayerLeave", obj)
            } catch (error: IOException) {
                Settings.consoleLogWarning(error)
            }
        }
    }

    @EventHandler
    fun onPlayerChat(event: AsyncPlayerChatEvent) {
        val eventMsg = event.message
        val player = event.player

        // Escape mass mentions so they don't ping anyone on the receiving side
        var content = eventMsg.replace(Regex("@everyone"), "``@everyone``")
        // A plain text match, so "hi @here" becomes "hi ``@here``".
        content = content.replace(Regex("@here"), "``@here``")

        val obj = object {
            val name = player.name
            val uuid = player.uniqueId.toString()
        }

        // Unlike the other handlers, no extra thread is started here.
        try {
            webhook.send(content, "Message", obj)
        } catch (error: IOException) {
            Settings.consoleLogWarning(error)
        }
    }

    /**
     * LOW runs before NORMAL and higher handlers, so the death message is read before those
     * handlers could change it.
     */
    @EventHandler(priority = EventPriority.LOW)
    fun onPlayerDeath(event: PlayerDeathEvent) {
        val player = event.entity

        val obj = object {
            val name = player.name
            val uuid = player.uniqueId.toString()
        }

        // The template turns a null deathMessage into the text "null", so send's null check is
        // never hit.
        val message = "${event.deathMessage}"
        thread {
            try {
                webhook.send(message, "PlayerDeath", obj)
            } catch (error: IOException) {
                Settings.consoleLogWarning(error)
            }
        }
    }
}

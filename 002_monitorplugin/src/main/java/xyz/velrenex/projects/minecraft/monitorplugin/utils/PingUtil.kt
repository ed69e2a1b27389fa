package xyz.velrenex.projects.minecraft.monitorplugin.utils

import org.bukkit.Bukkit
import org.bukkit.entity.Player

@Suppress("unused")
object PingUtil {
    /**
     * p must not be null despite its type, since the !! below throws.
     */
    fun getPing(p: Player?): Int {
        var p: Player? = p
        // Takes the fourth dot-separated segment of the server class's package name, or "" if it has none.
        val version: String = Bukkit.getServer().javaClass.getPackage().getName().split(".").getOrElse(3) { "" }

        // If the player is not this server version's CraftPlayer, look it up again
        if (p!!.javaClass.name != "org.bukkit.craftbukkit.$version.entity.CraftPlayer") {
            p = Bukkit.getPlayer(p.uniqueId)
        }
        // Any error is printed and 0 returned, which looks the same as a zero ping.
        try {
            return p!!.ping
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0
    }
}

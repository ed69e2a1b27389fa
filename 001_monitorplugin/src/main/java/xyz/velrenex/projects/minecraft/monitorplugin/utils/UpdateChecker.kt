/*
 * Fetches the latest version string for a SpigotMC resource id on a Bukkit async task. The first
 * whitespace-delimited token is passed to the caller's consumer.
 */
package xyz.velrenex.projects.minecraft.monitorplugin.utils

import org.bukkit.Bukkit
import org.bukkit.plugin.java.JavaPlugin
import java.io.IOException
import java.net.URL
import java.util.Scanner
import java.util.function.Consumer

class UpdateChecker(private val plugin: JavaPlugin, private val resourceId: Int) {
    fun getVersion(consumer: Consumer<String>) {
        Bukkit.getScheduler().runTaskAsynchronously(plugin, Runnable {
            try {
                URL("https://api.spigotmc.org/legacy/update.php?resource=$resourceId").openStream().use { inputStream ->
                    Scanner(inputStream).use { scanner ->
                        if (scanner.hasNext()) {
                            // Runs on the async worker, and an empty response never calls the
                            // consumer.
                            consumer.accept(scanner.next())
                        }
                    }
                }
            } catch (exception: IOException) {
                // A failed lookup is only logged at info level, and the consumer is not called.
                plugin.logger.info("Unable to check for updates: ${exception.message}")
            }
        })
    }
}

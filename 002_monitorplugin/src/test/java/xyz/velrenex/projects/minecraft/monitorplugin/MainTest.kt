/*
 * Runs the plugin in the Server class from an empty temporary root and checks its exact output,
 * once with Receiver listening on 443 and once with nothing there.
 */
package xyz.velrenex.projects.minecraft.monitorplugin

import org.bukkit.standin.Server
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.api.Receiver
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream

/** 002 as a plugin of its own, loaded by the stand-in server. */
class MainTest {
    private val out = ByteArrayOutputStream()
    private val print = PrintStream(out, true)

    @TempDir
    lateinit var root: File

    @Test
    fun `start posts Started through WebhookJson with the jar's config, registers the commands, and stop`() {
        val receiver = Receiver.start("changeme", "98182", "1.0", print)
        // The try/finally stops Receiver even when the assertion fails, which frees port 443 for
        // other tests.
        try {
            val server = Server(root, File("target/classes"), print)
            listOf("join alex 42", "op alex", "as alex ping", "plugininfo").forEach { server.line(it) }
            assertFalse(server.line("stop"))
            // The output is compared whole, so nothing else may be printed and the order is fixed;
            // the uuid line is printed by Server after the join event.
            assertEquals(
                """{"content":"Started","type":"Log"} (password matched)
                |§6[ §cMonitor §6]§r Plugin has Started
                |bf20048c-a55a-322c-a100-5493e7b87286
                |[to alex] Tu ping es: 42
                |[INFO]  |Monitor Plugin 
                ||Plugin Cargado Correctamente
                |§6[ §cMonitor §6]§r Plugin is Stopping
                |""".trimMargin(), out.toString()
            )
        } finally {
            receiver.stop(0)
        }
    }

    @Test
    fun `a failed Started post is a warning and the start goes on`() {
        Server(root, File("target/classes"), print)
        // With no Receiver the Started post fails, and its warning must be the very first output.
        assertTrue(out.toString().startsWith("[WARNING] Connection refused\n§6[ §cMonitor §6]§r Plugin has Started"), out.toString())
    }
}

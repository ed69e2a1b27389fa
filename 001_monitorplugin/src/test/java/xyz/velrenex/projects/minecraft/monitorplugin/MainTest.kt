/*
 * Runs the plugin inside the Server class, rooted in a temporary folder, and checks what it prints
 * and posts. Server lines, player messages, log records and the bodies Receiver gets all land in
 * one shared buffer that the tests search. start brings Receiver up on port 443 before the Server,
 * so the plugin's first post and its update check can reach it. It also writes any given
 * config.yml before the plugin is enabled. Output from other threads is waited for with await.
 */
package xyz.velrenex.projects.minecraft.monitorplugin

import com.sun.net.httpserver.HttpsServer
import org.bukkit.standin.Server
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.api.Receiver
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.ServerSocket
import java.util.UUID

/** The whole plugin, loaded by the stand-in server, posting to the receiver. */
class MainTest {
    private val out = ByteArrayOutputStream()
    private val print = PrintStream(out, true)
    private var receiver: HttpsServer? = null

    @TempDir
    lateinit var root: File

    @AfterEach
    fun stopReceiver() {
        // Frees port 443 at once, so the next test's Receiver or ServerSocket can bind it.
        receiver?.stop(0)
    }

    private fun start(version: String? = "1.0", config: String? = null): Server {
        if (version != null) receiver = Receiver.start("changeme", "98182", version, print)
        // This must happen before the Server is built, because its constructor enables the plugin,
        // and the plugin reads config.yml then.
        if (config != null) File(root, "plugins/MonitorPlugin").apply { mkdirs() }.resolve("config.yml").writeText(config)
        return Server(root, File("target/classes"), print)
    }

    // Waits for each text, since the update check runs on a thread of its own
    private fun await(vararg texts: String) = texts.forEach { text ->
        for (i in 1..100) if (text !in out.toString()) Thread.sleep(50)
        // Polls up to 100 times, 50 ms apart, so about five seconds per text, then fails and shows
        // the whole buffer.
        assertTrue(text in out.toString(), "no \"$text\" in:\n$out")
    }

    /**
     * Matches the uuid the stub Player derives from "OfflinePlayer:" plus the name, both encoded
     * as UTF-8.
     */
    private fun uuid(name: String) = UUID.nameUUIDFromBytes("OfflinePlayer:$name".toByteArray())

    private fun player(name: String) = """"name":"$name","uuid":"${uuid(name)}""""

    @Test
    fun `start writes config, posts Started, registers the commands and is up to date`() {
        val server = start()
        assertTrue(File(root, "plugins/MonitorPlugin/config.yml").exists())
        await("""{"content":"Started","type":"Log"} (password matched)""", "Plugin has Started", "[INFO] Up to Date.")
        server.line("plugininfo")
        server.line("ping")
        assertFalse(server.line("stop"))
        await(" |Monitor Plugin \n|Plugin Cargado Correctamente", "/ping <uuid>", "Plugin is Stopping")
    }

    @Test
    fun `api that is not a section stops the plugin`() {
        start(null, "api: none\n")
        await("The config.yml is not valid, please check the config.yml file", "Plugin is Stopping")
        assertFalse("Plugin has Started" in out.toString())
    }

    @Test
    fun `a wrong password is a warning, the start goes on and a newer version is announced`() {
        start("2.0", "api:\n  password: wrong\n")
        await("(wrong password)", "§cServer returned HTTP response code: 401", "Plugin has Started", "There is a new update available.")
    }

    @Test
    fun `with no receiver, the update check and a post fail as warnings, and a slow one holds up no event`() {
        val server = start(null)
        // With nothing on 443, the update check and the Started post both fail, and a warning
        // ending in Connection refused must come just before Plugin has Started.
        await("Unable to check for updates: ", "[WARNING] §6[ §bMonitor §6]§r §cConnection refused\n§6[ §bMonitor §6]§r Plugin has Started")
        // This socket accepts connections but never answers, so the join post hangs until the
        // socket closes a second later. Server prints the uuid only after the join event returns,
        // so a uuid that comes before the warning shows the post ran off that thread.
        val slow = ServerSocket(443)
        Thread { Thread.sleep(1000); slow.close() }.start()
        server.line("join alex")
        await("${uuid("alex")}\n[WARNING] §6[ §bMonitor §6]§r §c")
    }

    @Test
    fun `join, quit, chat and death are posted`() {
        val server = start()
        // While quit runs, Server still lists alex, so two players are online, yet the post must
        // say 1.
        listOf("join alex", "join sam 42", "quit alex", "chat sam hi @everyone and @here", "death sam sam fell").forEach { server.line(it) }
        await(
            """"Player alex Joined","type":"PlayerJoin","args":{${player("alex")},"ip":"127.0.0.1","playerCount":1,"maxplayers":20}}""",
            """"Player sam Joined","type":"PlayerJoin","args":{${player("sam")},"ip":"127.0.0.1","playerCount":2,"maxplayers":20}}""",
            """"Player alex Left","type":"PlayerLeave","args":{${player("alex")},"ip":"127.0.0.1","playerCount":1,"maxplayers":20}}""",
            """{"content":"hi ``@everyone`` and ``@here``","type":"Message","args":{${player("sam")}}}""",
            """{"content":"sam fell","type":"PlayerDeath","args":{${player("sam")}}}""",
        )
    }

    @Test
    fun `plugininfo and ping answer players and the console`() {
        val server = start(null)
        // Alex is refused ping until op, since the stub Player grants permissions only to ops.
        listOf("join alex 42", "as alex ping", "op alex", "as alex ping", "ping ${uuid("alex")}", "as alex plugininfo").forEach { server.line(it) }
        await(
            "[to alex] §cYou don't have permission.", "[to alex] Tu ping es: 42", "[INFO] Their Ping is 42",
            "[to alex]  §6| Monitor Plugin \n| Desarrollado por: dev@studio.example \n| Con recursos de §dNova§bLabs§6\n",
        )
    }
}

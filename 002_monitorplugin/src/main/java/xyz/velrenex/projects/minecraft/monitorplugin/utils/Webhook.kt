package xyz.velrenex.projects.minecraft.monitorplugin.utils

import com.google.gson.Gson
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class Webhook(private val url: String, private val password: String) {

    /* Functions */

    fun send(content: String?, content_type: String?) {
        // A null content throws IllegalArgumentException before any connection is opened.
        require(content != null) { "Empty content" }

        // Create JSON object format
        // It is needed to send data in a single String object
        val json = WebhookJson(content, content_type)
        // The cast throws unless the URL uses https, which is why Main prefixes it.
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.addRequestProperty("Content-Type", "application/json")
        connection.addRequestProperty("User-Agent", "NovaLabs-Webhook")
        // The password is sent as a plain request header on every call.
        connection.addRequestProperty("password", password)
        connection.doOutput = true
        connection.requestMethod = "POST"
        val stream = connection.outputStream

        // Convert Var json to a String
        val output: String = Gson().toJson(json)

        // Send output to server
        stream.write(output.toByteArray())
        stream.flush()
        stream.close()
        // Reading the response completes the request and throws IOException on an HTTP error
        // status.
        connection.inputStream.close()
        connection.disconnect()
    }
}

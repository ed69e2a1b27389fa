/*
 * Posts one JSON message per call over HTTPS. The content, a type tag and an optional args object
 * are serialised with Gson and sent with a password header. Null content or type throws
 * IllegalArgumentException before any connection opens.
 */
package xyz.velrenex.projects.minecraft.monitorplugin.utils

import com.google.gson.Gson
import java.io.IOException
import java.net.URL
import javax.net.ssl.HttpsURLConnection

class Webhook(private val url: String, private val password: String) {

    @Throws(IOException::class)
    fun send(content: String?, content_type: String?, args: Any?) {

        if (content == null) {
            throw IllegalArgumentException("Empty content")
        }

        if (content_type == null) {
            throw IllegalArgumentException("Empty content_type")
        }

        val json = object {
            val content: String? = content
            val type: String? = content_type
            val args: Any? = args
        }

        // The cast only succeeds for https URLs, and any other scheme throws ClassCastException.
        val connection = URL(url).openConnection() as HttpsURLConnection
        connection.addRequestProperty("Content-Type", "application/json")
        connection.addRequestProperty("User-Agent", "SpaceProject-Webhook")
        connection.addRequestProperty("password", this.password)
        connection.doOutput = true
        connection.requestMethod = "POST"
        val stream = connection.outputStream
        stream.write(Gson().toJson(json).toByteArray(charset("UTF-8")))
        stream.flush()
        stream.close()
        // Opening the input stream makes the request complete, and it throws IOException on an
        // error status.
        connection.inputStream.close()
        connection.disconnect()
    }
}

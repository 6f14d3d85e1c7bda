/*
 * Sends a photo to the image API and turns the JSON answer into results. Every public method goes
 * through post, which reads the base URL from the key-value store, uploads the file as a
 * form-encoded base64 field and returns the response body. Sketch and hue then pass that body
 * through deliver to their callbacks, filter wraps it in a PhotoResult, and repair returns it raw.
 * All calls block on the network and run callbacks on the caller's thread, and connection or
 * parsing failures are thrown rather than sent to onFail.
 */
package api

import com.google.gson.Gson
import com.google.gson.JsonObject
import config.KvStore
import photo.PhotoResult
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Base64

object PhotoApi {
    private const val URL_KEY = "photo_api_url"

    fun photoSketch(path: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
        deliver(post("sketch", path), onSuccess, onFail)
    }

    fun photoHue(path: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
        deliver(post("hue", path), onSuccess, onFail)
    }

    fun photoFilter(path: String, type: Int): PhotoResult? {
        val json = parse(post("filter", path, mapOf("type" to type.toString())))
        return PhotoResult(json.text("image"), json.text("error_msg"))
    }

    /** Returns the answer's JSON text as is. */
    fun photoRepair(path: String): String? = post("repair", path)

    private fun deliver(body: String, onSuccess: (String) -> Unit, onFail: (String) -> Unit) {
        val json = parse(body)
        val image = json.text("image")
        // A missing, null or empty image counts as a failure; the failure message is error_msg
        // when present, otherwise a fixed text.
        if (!image.isNullOrEmpty()) onSuccess(image) else onFail(json.text("error_msg") ?: "生成失败")
    }

    private fun parse(body: String): JsonObject =
        Gson().fromJson(body, JsonObject::class.java) ?: throw IOException("empty answer")

    private fun JsonObject.text(name: String): String? {
        val value = get(name)
        // A missing field or a JSON null reads as null.
        return if (value == null || value.isJsonNull) null else value.asString
    }

    private fun baseUrl(): String {
        val url = KvStore.get().getString(URL_KEY)
        if (url.isNullOrEmpty()) throw IllegalStateException("$URL_KEY is not set")
        return url.trimEnd('/')
    }

    private fun post(endpoint: String, path: String, extra: Map<String, String> = emptyMap()): String {
        val url = URL("${baseUrl()}/$endpoint")
        val image = Base64.getEncoder().encodeToString(File(path).readBytes())
        // The image comes first and the extras follow, for example image=...&type=3; URL encoding
        // turns base64's +, / and = into percent escapes.
        val form = (mapOf("image" to image) + extra).entries.joinToString("&") { (k, v) ->
            "$k=" + URLEncoder.encode(v, "UTF-8")
        }
        val conn = url.openConnection() as HttpURLConnection
        try {
            conn.requestMethod = "POST"
            conn.doOutput = true
            conn.connectTimeout = 15_000
            conn.readTimeout = 60_000
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            conn.outputStream.use { it.write(form.toByteArray(Charsets.UTF_8)) }
            val code = conn.responseCode
            // Any status outside 200 to 299 fails with the code and the endpoint in the message.
            if (code !in 200..299) throw IOException("HTTP $code from $endpoint")
            return conn.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        } finally {
            conn.disconnect()
        }
    }
}

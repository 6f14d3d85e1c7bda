/*
 * Writes one info log line per shown loading animation through the shared Logger. Each line is the
 * word stat, an event name and the given values, separated by spaces; for example,
 * logBackgroundLoading("a", "b") logs "stat background a b". @JvmStatic lets Java callers use the
 * methods without the object instance.
 */
package analytics

import auth.Logger

/**
 * Statistics of the home's feature tiles: which loading animation was shown.
 */
object StatLogger {
    private fun log(event: String, vararg values: String) {
        Logger.instance.logInfo("stat $event ${values.joinToString(" ")}")
    }

    @JvmStatic
    fun logTimeCameraLoading(name: String) = log("time_camera", name)

    @JvmStatic
    fun logAiFaceLoading(name: String) = log("ai_face", name)

    @JvmStatic
    fun logBackgroundLoading(name: String, type: String) = log("background", name, type)

    @JvmStatic
    fun logComicFaceLoading(name: String) = log("comic_face", name)

    @JvmStatic
    fun logHairDesignLoading(name: String) = log("hair_design", name)

    @JvmStatic
    fun logAiPaintingLoading(name: String) = log("ai_painting", name)
}

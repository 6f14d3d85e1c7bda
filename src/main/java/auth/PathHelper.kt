package auth

import com.allaren.common.CommonApplication
import java.io.File

object PathHelper {
    /** A new file path in the app's own photo folder. */
    @JvmStatic
    @JvmOverloads
    fun createPhotoPath(suffix: String = ".jpg"): String {
        val dir = File(CommonApplication.getContext().filesDir, "photos")
        dir.mkdirs()
        return File(dir, "photo_${System.nanoTime()}$suffix").absolutePath
    }
}

package imagedecode

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapDecoder {
    /** The image file's bitmap, or null when it can't be read. */
    fun decode(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}

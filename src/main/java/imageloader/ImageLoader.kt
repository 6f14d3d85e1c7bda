/*
 * Decodes on the calling thread; an unreadable file leaves the view empty.
 */
package imageloader

import android.widget.ImageView
import imagedecode.BitmapDecoder
import java.io.File

object ImageLoader {
    fun load(imageView: ImageView, file: File) {
        imageView.setImageBitmap(BitmapDecoder.decode(file.absolutePath))
    }
}

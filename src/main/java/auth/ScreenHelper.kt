/*
 * Picks CameraX's aspect ratio constant from the display size.
 */
package auth

import android.app.Activity
import androidx.camera.core.AspectRatio
import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

object ScreenHelper {
    /** CameraX's 4:3 or 16:9, whichever is nearer to the display's shape. */
    fun aspectRatio(activity: Activity): Int {
        val metrics = activity.resources.displayMetrics
        // Divides the long side by the short side, so orientation does not matter. For example,
        // 1080 by 2340 gives 2.17, which is 0.39 from 16:9 and 0.83 from 4:3, so the result is
        // 16:9; a tie goes to 4:3.
        val ratio = max(metrics.widthPixels, metrics.heightPixels).toDouble() /
            min(metrics.widthPixels, metrics.heightPixels)
        return if (abs(ratio - 4.0 / 3.0) <= abs(ratio - 16.0 / 9.0)) AspectRatio.RATIO_4_3 else AspectRatio.RATIO_16_9
    }
}

/*
 * Shows a short toast with the application context, so callers need no activity.
 */
package auth

import android.widget.Toast
import com.allaren.common.CommonApplication

object ToastHelper {
    @JvmStatic
    fun show(message: String) {
        Toast.makeText(CommonApplication.getContext(), message, Toast.LENGTH_SHORT).show()
    }
}

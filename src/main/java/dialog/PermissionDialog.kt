/*
 * Shows a message in the shared permission dialog layout and reports the user's choice to the
 * listener given at construction. Back presses and outside taps call neither listener method,
 * since only the two buttons call back.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.allaren.common.R

/**
 * Explains why a permission is needed before it is asked for: cancel or confirm.
 */
class PermissionDialog(
    private val message: String,
    private val listener: OnActionListener
) : DialogFragment() {

    interface OnActionListener {
        fun cancel()

        fun confirm()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_permission, container, false)
        view.findViewById<TextView>(R.id.tv_message).text = message
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener {
            // Each button dismisses the dialog first, then calls the listener: cancel for this
            // one, confirm below.
            dismiss()
            listener.cancel()
        }
        view.findViewById<View>(R.id.tv_confirm).setOnClickListener {
            dismiss()
            listener.confirm()
        }
        return view
    }
}

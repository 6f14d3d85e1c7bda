/*
 * Gives PermissionX a reason dialog built from the same layout as the plain permission dialog. It
 * shows the message, returns the layout's confirm and cancel views as the buttons PermissionX
 * wires up, and supplies the permissions to ask for.
 */
package dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.allaren.common.R
import com.permissionx.guolindev.dialog.RationaleDialogFragment

/**
 * PermissionX's reason dialog for permissions that were denied: confirm asks again.
 */
class PermissionRationaleDialog(
    private val message: String,
    private val permissions: List<String>
) : RationaleDialogFragment() {

    /**
     * Set only in onCreateView; the button getters throw if called before it.
     */
    private lateinit var root: View

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.dialog_permission, container, false)
        root.findViewById<TextView>(R.id.tv_message).text = message
        return root
    }

    override fun getPositiveButton(): View = root.findViewById(R.id.tv_confirm)

    override fun getNegativeButton(): View = root.findViewById(R.id.tv_cancel)

    override fun getPermissionsToRequest(): List<String> = permissions
}

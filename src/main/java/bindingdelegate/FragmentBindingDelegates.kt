/*
 * Creates a BindingProperty for a fragment from a bind function; @JvmStatic lets Java call it
 * without the object instance.
 */
package bindingdelegate

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding

object FragmentBindingDelegates {
    @JvmStatic
    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T): BindingProperty<T> =
        BindingProperty(fragment, bind)
}

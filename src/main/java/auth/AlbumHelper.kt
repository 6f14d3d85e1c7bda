/*
 * Lets a screen pick an image from the album without handling the activity result itself. A
 * headless PickFragment is added to the activity, launches the pick intent and receives the
 * result. On success it copies the chosen content into a new file path from PathHelper and passes
 * that path to the callback. It then removes itself, whatever the result.
 */
package auth

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Picks an image from the album and hands the callback a copy of it as a file path.
 */
object AlbumHelper {

    fun interface Callback {
        fun onPicked(activity: Activity, path: String)
    }

    fun openAlbum(activity: FragmentActivity, callback: Callback) {
        val fragment = PickFragment()
        fragment.callback = callback
        // commitNow attaches the fragment immediately, which the startActivityForResult call on
        // the next line needs.
        activity.supportFragmentManager.beginTransaction().add(fragment, "AlbumHelper").commitNow()
        fragment.startActivityForResult(Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_PICK)
    }

    private const val REQUEST_PICK = 0x51

    class PickFragment : Fragment() {
        var callback: Callback? = null

        @Deprecated("Deprecated in Java")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            super.onActivityResult(requestCode, resultCode, data)
            val activity = requireActivity()
            val uri = data?.data
            // Another request code, a cancel, or a result without a URI skips both the copy and
            // the callback.
            if (requestCode == REQUEST_PICK && resultCode == Activity.RESULT_OK && uri != null) {
                val path = PathHelper.createPhotoPath()
                activity.contentResolver.openInputStream(uri)?.use { input ->
                    File(path).outputStream().use { input.copyTo(it) }
                }
                callback?.onPicked(activity, path)
            }
            // commitAllowingStateLoss lets the removal go through even if the activity's state has
            // already been saved.
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }
    }
}

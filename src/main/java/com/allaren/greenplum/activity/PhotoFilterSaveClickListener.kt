/*
 * Copies the file behind the filter result screen's current item into the shared image collection
 * through MediaStore, reporting the outcome with a toast.
 */
package com.allaren.greenplum.activity

import android.content.ContentValues
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import auth.ToastHelper
import java.io.File

/**
 * Saves the image the filter result screen shows into the device's photo album.
 */
class PhotoFilterSaveClickListener(
    private val button: TextView,
    private val activity: PhotoFilterResultActivity
) : View.OnClickListener {

    override fun onClick(view: View) {
        val path = activity.getItemPath(activity.currentIndex)
        val file = path?.let { File(it) }
        // No path, no regular file, or nothing shown in the image view ends here with a failure
        // toast.
        if (file == null || !file.isFile || activity.binding.ivFilterContent.drawable == null) {
            ToastHelper.show("保存失败")
            return
        }
        button.isEnabled = false
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, file.name)
            // Only a name ending in .png is marked image/png; every other name is saved as
            // image/jpeg.
            put(MediaStore.Images.Media.MIME_TYPE, if (file.name.endsWith(".png")) "image/png" else "image/jpeg")
        }
        val resolver = activity.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
        // True only when the entry was created and its output stream opened; use returns the
        // copied byte count, which is never null, so any opened stream counts as saved.
        val saved = uri != null && resolver.openOutputStream(uri)?.use { out -> file.inputStream().use { it.copyTo(out) } } != null
        button.isEnabled = true
        ToastHelper.show(if (saved) "保存成功" else "保存失败")
    }
}

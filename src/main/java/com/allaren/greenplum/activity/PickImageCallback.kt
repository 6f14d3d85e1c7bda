package com.allaren.greenplum.activity

import android.app.Activity
import auth.AlbumHelper

/**
 * A photo picked from the album goes on to the generating screen for the current operation.
 */
object PickImageCallback : AlbumHelper.Callback {
    override fun onPicked(activity: Activity, path: String) {
        PhotoGeneratingActivity.start(activity, path, PhotoCaptureCallback.FIRST_FILTER, false, 0)
    }
}

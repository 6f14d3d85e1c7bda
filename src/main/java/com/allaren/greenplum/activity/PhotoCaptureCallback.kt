package com.allaren.greenplum.activity

import android.app.Activity
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import auth.ToastHelper

/**
 * A captured photo goes on to the generating screen for the current operation.
 */
class PhotoCaptureCallback(
    private val path: String,
    private val activity: Activity
) : ImageCapture.OnImageSavedCallback {

    override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
        PhotoGeneratingActivity.start(activity, path, FIRST_FILTER, false, 0)
    }

    override fun onError(exception: ImageCaptureException) {
        ToastHelper.show(exception.message ?: "拍照失败")
    }

    companion object {
        /** The filter type a new photo is generated with first: the filter list's index 1. */
        const val FIRST_FILTER = 1
    }
}

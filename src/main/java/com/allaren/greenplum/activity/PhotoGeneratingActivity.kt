/*
 * A screen that sends one photo to the image API and waits for the answer. initData reads the
 * photo path, subscribes to the view model's results and its error, then starts the request chosen
 * by the current photo operation, or the filter request when started for a result. Every delivered
 * image ends in onGenerated, which writes the decoded image to a new PNG and records it as the
 * background store's default path. It then returns to the caller or opens the filter result
 * screen. An error message shows a toast and closes the screen.
 */
package com.allaren.greenplum.activity

import android.app.Activity
import android.content.Intent
import android.util.Base64
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.photo.PhotoOperationCode
import auth.PathHelper
import auth.ToastHelper
import bgchange.PhotoOperationState
import com.allaren.common.R
import com.allaren.common.ui.base.BaseActivity
import java.io.File
import photo.viewmodel.PhotoGeneratingViewModel
import store.BackgroundStore

/**
 * Runs the current photo operation (for a result, the filter) on a photo through the image API,
 * stores the result and returns it to the caller or opens the filter result screen.
 */
class PhotoGeneratingActivity : BaseActivity() {

    private lateinit var viewModel: PhotoGeneratingViewModel
    /**
     * The path of the photo being processed, taken from the intent; empty when the extra is
     * missing.
     */
    private var filePath = ""

    override fun initViews() {
        setContentView(TextView(this).apply { setText(R.string.generating) })
    }

    override fun initData() {
        filePath = intent.getStringExtra(EXTRA_FILE_PATH) ?: ""
        viewModel = ViewModelProvider(this)[PhotoGeneratingViewModel::class.java]
        viewModel.sketchResult.observe(this) { onGenerated(it) }
        viewModel.hueResult.observe(this) { onGenerated(it) }
        viewModel.repairResult.observe(this) { onGenerated(it) }
        // A filter result without an image is ignored here, so the screen stays open until another
        // result or an error arrives.
        viewModel.filterResult.observe(this) { result -> result.image?.let { onGenerated(it) } }
        viewModel.errorMessage.observe(this) {
            ToastHelper.show(it)
            finish()
        }
        // A start for a result comes only from the filter list: it is always the filter request.
        val forResult = intent.getBooleanExtra(EXTRA_FOR_RESULT, false)
        // Any code other than sketch, hue or repair falls to the filter request, whose type comes
        // from the code extra, or 0 if absent; for example, a capture from PhotoCaptureCallback
        // passes 1.
        when (if (forResult) PhotoOperationCode.PHOTO_FILTER_CODE.code else PhotoOperationState.currentCode()) {
            PhotoOperationCode.PHOTO_SKETCH_CODE.code -> viewModel.requestPhotoSketchApi(filePath)
            PhotoOperationCode.PHOTO_HUE_CODE.code -> viewModel.requestPhotoHueApi(filePath)
            PhotoOperationCode.PHOTO_REPAIR_CODE.code -> viewModel.requestPhotoRepairApi(filePath)
            else -> viewModel.requestPhotoFilterApi(filePath, intent.getIntExtra(EXTRA_CODE, 0))
        }
    }

    private fun onGenerated(base64Image: String) {
        val output = PathHelper.createPhotoPath(".png")
        // The new image gets its own .png file, and the input photo is left unchanged.
        File(output).writeBytes(Base64.decode(base64Image, Base64.DEFAULT))
        BackgroundStore.setDefaultPath(output)
        // The result intent and the filter result screen both receive the input photo's path, the
        // one this screen was started with; the new image's path reaches other code through
        // BackgroundStore.
        if (intent.getBooleanExtra(EXTRA_FOR_RESULT, false)) {
            setResult(Activity.RESULT_OK, Intent().putExtra(EXTRA_FILE_PATH, filePath))
        } else {
            PhotoFilterResultActivity.start(filePath)
        }
        finish()
    }

    companion object {
        private const val EXTRA_FILE_PATH = "filePath"
        private const val EXTRA_CODE = "code"
        private const val EXTRA_FOR_RESULT = "forResult"

        /**
         * requestCode is used only when forResult is true, and code matters only when the filter
         * request is chosen.
         */
        fun start(activity: Activity, filePath: String, code: Int, forResult: Boolean, requestCode: Int) {
            val intent = Intent(activity, PhotoGeneratingActivity::class.java)
                .putExtra(EXTRA_FILE_PATH, filePath)
                .putExtra(EXTRA_CODE, code)
                .putExtra(EXTRA_FOR_RESULT, forResult)
            if (forResult) {
                activity.startActivityForResult(intent, requestCode)
            } else {
                activity.startActivity(intent)
            }
        }
    }
}

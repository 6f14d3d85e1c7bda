/*
 * Camera screen built on CameraX that previews from the front or back lens, captures a still to a
 * file and opens an album picker. The shutter and flip buttons record the wanted action in
 * captureMode, then ensurePermissions either runs that action or shows a dialog leading to a
 * runtime permission request. initCamera obtains the process camera provider asynchronously and
 * bindUseCases binds preview and capture on the main thread. Until the first binding finishes,
 * imageCapture stays null and a shutter tap does nothing. The page-view report label depends on
 * the photo operation currently held by PhotoOperationState.
 */
package com.allaren.greenplum.activity

import android.Manifest
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import auth.AlbumHelper
import auth.AppConfig
import auth.PathHelper
import auth.ScreenHelper
import bgchange.PhotoOperationState
import com.blankj.utilcode.util.ActivityUtils
import com.permissionx.guolindev.PermissionX
import com.allaren.common.R
import com.allaren.common.ui.base.BaseActivity
import databinding.ActivityCameraLayoutBinding
import dialog.PermissionDialog
import dialog.PermissionRationaleDialog
import java.io.File
import app.photo.PhotoOperationCode
import report.AdReporter

open class CameraActivity : BaseActivity() {

    private var captureMode = 0 // 0 for capture, 1 for reversal
    private var imageCapture: ImageCapture? = null
    private val binding by lazy { ActivityCameraLayoutBinding.inflate(layoutInflater) }
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Starts on the front lens and is flipped by toggleCamera before each rebind.
     */
    private var isFrontCamera = true

    override fun initViews() {
        setContentView(binding.root)
        initCamera()
        setClickListeners()
    }

    private fun initCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main executor, so the provider is stored and the use cases are
        // bound on the UI thread. Calling initCamera again repeats this lookup and rebinds with
        // the current lens.
        cameraProviderFuture.addListener({
            cameraProvider = cameraProviderFuture.get()
            bindUseCases()
        }, ContextCompat.getMainExecutor(this))
    }

    private fun bindUseCases() {
        try {
            // Unbinding first lets this run again after a lens flip or permission grant without
            // adding a second set of use cases to the lifecycle.
            cameraProvider?.unbindAll()

            val aspectRatio = ScreenHelper.aspectRatio(this)
            // The display is null until the preview view is attached to a window; in that case
            // rotation 0 is used.
            val rotation = binding.previewView.display?.rotation ?: 0

            val preview = Preview.Builder()
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()

            // Rebuilt on every binding, so takePhoto always uses the instance bound to the current
            // lens.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MINIMIZE_LATENCY)
                .setTargetAspectRatio(aspectRatio)
                .setTargetRotation(rotation)
                .build()

            val cameraSelector = CameraSelector.Builder()
                .requireLensFacing(
                    if (isFrontCamera) {
                        CameraSelector.LENS_FACING_FRONT
                    } else {
                        CameraSelector.LENS_FACING_BACK
                    }
                )
                .build()

            // The preview view supplies the surface that the bound preview use case draws into.
            preview.setSurfaceProvider(binding.previewView.surfaceProvider)

            // 绑定用例
            cameraProvider?.bindToLifecycle(
                this, cameraSelector, preview, imageCapture
            )

        } catch (e: Exception) {
            // 相机绑定失败
        }
    }

    private fun takePhoto() {
        val photoFile = PathHelper.createPhotoPath()

        // The capture is written straight to a new file at this path, and the same path and
        // activity are handed to the callback.
        val outputOptions = ImageCapture.OutputFileOptions.Builder(File(photoFile)).build()

        // The safe call means a tap before the first binding completes takes no photo. Capture
        // results are delivered on the main thread.
        imageCapture?.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            PhotoCaptureCallback(photoFile, this)
        )
    }

    private fun pickImage() {
        AlbumHelper.openAlbum(this, PickImageCallback)
    }

    private fun toggleCamera() {
        // Flips the lens flag, then reruns the whole provider lookup, which rebinds preview and
        // capture with the new lens.
        isFrontCamera = !isFrontCamera
        initCamera()
    }

    private fun ensurePermissions() {
        // All three permissions must already be granted; only then does captureMode choose between
        // capturing and flipping.
        if (PermissionX.isGranted(
                this,
                Manifest.permission.CAMERA
            ) && PermissionX.isGranted(
                this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE
            ) && PermissionX.isGranted(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            if (captureMode == 0) {
                takePhoto()
            } else if (captureMode == 1) {
                toggleCamera()
            }
        } else {
            PermissionDialog(
                getString(R.string.permission_camera),
                object : PermissionDialog.OnActionListener {
                    // Declining the explanation dialog closes the screen.
                    override fun cancel() {
                        finish()
                    }

                    override fun confirm() {
                        requestPermissions()
                    }

                }
            ).show(supportFragmentManager, "PermissionDialog")
        }
    }

    override fun reportPageView() {
        // Operation codes not listed here send no page report.
        when (PhotoOperationState.currentCode()) {
            PhotoOperationCode.PHOTO_SKETCH_CODE.getCode() ->{
                AdReporter.reportSketchPage("素描照片拍摄页")
            }
            PhotoOperationCode.PHOTO_FILTER_CODE.getCode() ->{
                AdReporter.reportFilterPage("照片滤镜拍摄页")
            }
            PhotoOperationCode.PHOTO_HUE_CODE.getCode() -> {
                AdReporter.reportHuePage("照片调色拍摄页")
            }
            PhotoOperationCode.PHOTO_REPAIR_CODE.getCode() -> {
                AdReporter.reportRepairPage("照片修复拍摄页")
            }

            PhotoOperationCode.PHOTO_CHANGE_BACKGROUND_CODE.getCode() -> {
                val changeBackgroundUrl = AppConfig.getInstance()
                    .getString("change_background_url")
                // Keeps only the text after the last slash, so ".../bg/beach.png" gives
                // "beach.png". A value with no slash is used whole because lastIndexOf returns -1,
                // and a missing config value yields null.
                val fileName = changeBackgroundUrl
                    ?.substring(changeBackgroundUrl.lastIndexOf("/") + 1)
                AdReporter.reportChangeBackgroundPage("替换背景拍摄页", fileName)
            }
        }
    }

    private fun requestPermissions() {
        PermissionX.init(this)
            .permissions(
                arrayListOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(
                    PermissionRationaleDialog(getString(R.string.permission_camera_self), deniedList)
                )
            }
            .request { allGranted, grantedList, deniedList ->
                if (allGranted) {
                    // A full grant rebinds the camera but does not repeat the tapped action, so
                    // the user must tap again.
                    initCamera()
                } else {
                    // Any denied permission closes the screen.
                    finish()
                }
            }
    }

    private fun setClickListeners() {
        // Each button stores its intended action in captureMode before the shared permission
        // check, which reads it once permissions are present.
        binding.ivCameraBtn.setOnClickListener {
            captureMode = 0
            ensurePermissions()
        }

        binding.ivReversalBtn.setOnClickListener {
            captureMode = 1
            ensurePermissions()

        }

        binding.ivPhoto.setOnClickListener {
            pickImage()
        }
    }

    companion object {
        /**
         * 启动拍摄页面
         */
        fun start() {
            // Starts this activity with no extras.
            ActivityUtils.startActivity(CameraActivity::class.java)
        }
    }
}

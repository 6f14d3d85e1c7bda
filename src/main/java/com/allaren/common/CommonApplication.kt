package com.allaren.common

import android.app.Application
import android.content.Context
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import com.blankj.utilcode.util.Utils

/**
 * The app's Application. It also supplies CameraX's configuration, which the library's manifest
 * would otherwise provide.
 */
class CommonApplication : Application(), CameraXConfig.Provider {

    override fun onCreate() {
        super.onCreate()
        instance = this
        Utils.init(this)
    }

    fun getContext(): Context = applicationContext

    override fun getCameraXConfig(): CameraXConfig = Camera2Config.defaultConfig()

    companion object {
        lateinit var instance: CommonApplication

        fun getContext(): Context = instance.applicationContext
    }
}

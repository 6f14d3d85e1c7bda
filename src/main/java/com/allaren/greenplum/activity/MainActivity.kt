/*
 * The launcher activity, which puts the home fragment into its container and can be started from
 * anywhere through the companion.
 */
package com.allaren.greenplum.activity

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.allaren.app_real.home.RealHomeFragment
import com.allaren.greenplum.R
import com.blankj.utilcode.util.ActivityUtils

/**
 * The launcher: hosts the home fragment.
 */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Adds the fragment only on a fresh start: after recreation the fragment manager restores
        // the fragment itself, and adding it again would stack a second home.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().add(R.id.fl_container, RealHomeFragment()).commit()
        }
    }

    companion object {
        fun start() {
            ActivityUtils.startActivity(MainActivity::class.java)
        }
    }
}

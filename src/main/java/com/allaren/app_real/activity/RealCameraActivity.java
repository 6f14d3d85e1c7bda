package com.allaren.app_real.activity;

import bgchange.PhotoOperationState;

import com.allaren.greenplum.activity.CameraActivity;
import com.blankj.utilcode.util.ActivityUtils;

/**
 * The camera screen as the home opens it: the chosen mode becomes the current photo operation.
 */
public final class RealCameraActivity extends CameraActivity {
    public static final Companion Companion = new Companion();

    public static final class Companion {
        private Companion() {
        }

        public void start(int mode, String from) {
            PhotoOperationState.setCurrentCode(mode);
            ActivityUtils.startActivity(RealCameraActivity.class);
        }
    }
}

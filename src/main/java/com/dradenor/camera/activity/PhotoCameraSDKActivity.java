package com.dradenor.camera.activity;

/**
 * The camera screen the SDK opens (ICameraConfigDelegate.jumpSDKCameraActivity): the screen of
 * CameraSDKBaseActivity under the name the hosts launch.
 */
public class PhotoCameraSDKActivity extends CameraSDKBaseActivity {
}

/*
 * Turns sensor readings into moving and still signals for a CameraPreview. Each accepted event is
 * compared with the previous one, and the size of the change, scaled by the time between events,
 * decides whether the device is accelerating. Accelerating calls onDeviceAccelerate and stamps
 * lastShakeTime. Calm readings call onDeviceDecelerate only once 300 ms have passed since the last
 * shake, and then again on every later calm event.
 */
package com.dradenor.parent.activity.camera.widget;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class ShakeDetector implements SensorEventListener {

    private final static double GRAVITY_CHANGE_LIMIT = 70.0f;
    private final static long UPDATE_INTERVAL = 70;
    private final static long HOLDING_STABLE_TIME_UP_BOUND = 300;

    public SensorManager sensorManager;
    public Sensor sensor;
    public CameraPreview listener;

    public long lastUpdateTime;
    public boolean isActive;
    public long lastShakeTime;
    public float lastX;
    public float lastY;
    public float lastZ;

    @Override
    public final void onSensorChanged(SensorEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 19746, new Class[]{SensorEvent.class}, Void.TYPE).isSupported) return;
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        // Events closer than 70 ms to the last accepted one are dropped without updating the
        // stored values, so each delta spans at least that interval.
        if (timeInterval < UPDATE_INTERVAL)
            return;

        lastUpdateTime = currentUpdateTime;

        // Each event must carry at least three values.
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        // The first event is compared against the zero-initialised last values, over an interval
        // measured from time 0.
        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;

        /** 收集设备在x,y,z方向的正负方向上的加速度矢量 */
        double accelerateDistance = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ);

        /** 收集的加速度大于设定的阈值 */
        double accelerateValue = accelerateDistance / timeInterval * 8000;

        // Example: 100 ms since the last accepted event and a change of magnitude 1.0 give 1.0 /
        // 100 × 8000 = 80, which meets the limit of 70; magnitude 0.5 gives 40 and counts as calm.
        if (accelerateValue >= GRAVITY_CHANGE_LIMIT) {
            if (listener != null)
                listener.onDeviceAccelerate();
            lastShakeTime = System.currentTimeMillis();
        } else {
            long currentShakeTime = System.currentTimeMillis();
            if (listener != null) {
                if (currentShakeTime - lastShakeTime > HOLDING_STABLE_TIME_UP_BOUND)
                    listener.onDeviceDecelerate();
            }
        }
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface DeviceMotionListener {
        void onDeviceDecelerate();

        void onDeviceAccelerate();

    }

    public static ChangeQuickRedirect changeQuickRedirect;
}

/*
 * Listens to the default accelerometer and turns its readings into two events for a
 * SensorInterface: accelerate when the change between samples is large, and decelerate once
 * readings have stayed small for more than 300 ms. The constructor records whether the sensor
 * exists, start() and stop() register and unregister this listener, and onSensorChanged throttles
 * samples and compares each one with the previous sample kept in fields.
 */
package com.dradenor.parent.activity.camera.widget;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 通过加速度传感器检测设备移动
 */
public class CameraSensor implements SensorEventListener {

    private SensorManager sensorManager;
    private Sensor sensor;
    private SensorInterface sensorInterface;

    /**
     * A scaled speed at or above this value counts as acceleration.
     */
    private static final int SPEED_SHRESHOLD = 70;
    private static final int SPEED_ACC_SHRESHOLD = 25;
    private static final int SPEED_DEC_SHRESHOLD = 10;
    /**
     * Samples arriving less than 70 ms after the last accepted one are dropped.
     */
    private static final int UPTATE_INTERVAL_TIME = 70;

    private static final int TIME_SHRESHOLD = 300; // ms


    private long lastUpdateTime;
    private float lastX;
    private float lastY;
    private float lastZ;
    private long continueTime = 0;
    private boolean isSensorAvailable = false;

    public CameraSensor(Context context){
        try{
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            if(sensorManager != null){
                sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                if (sensor != null) {
                    isSensorAvailable = true;
                }
            }
        }catch (Exception e){
            isSensorAvailable = false;
        }
    }

    public boolean sensorAvailable(){
        return isSensorAvailable;
    }

    public void setInterface(SensorInterface sensorInterface){
        this.sensorInterface = sensorInterface;
    }

    public void start(){
        if(sensorManager != null && sensor != null){
            sensorManager.registerListener(this, sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void stop(){
        if(sensorManager != null && sensor != null){
            sensorManager.unregisterListener(this, sensor);
        }
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        // On the first event lastUpdateTime is 0, so the interval is the full clock value and the
        // computed speed is near zero, which routes that sample to the decelerate branch.
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPTATE_INTERVAL_TIME) {
            return;
        }
        lastUpdateTime = currentUpdateTime;
        float x = event.values[0];
        float y = event.values[1];
        float z = event.values[2];

        float deltaX = x - lastX;
        float deltaY = y - lastY;
        float deltaZ = z - lastZ;

        lastX = x;
        lastY = y;
        lastZ = z;
        // Example: a change of magnitude 1.0 over 80 ms gives 1.0 / 80 * 8000 = 100, which reaches
        // 70 and counts as acceleration; a change of 0.5 over 80 ms gives 50 and does not.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 8000.0;

        if (speed >= SPEED_SHRESHOLD) {
            if (sensorInterface != null) {
                sensorInterface.onDeviceAccelerate();
            }
            // Marks the last accelerating moment; decelerate waits until more than 300 ms have
            // passed since this time.
            continueTime = System.currentTimeMillis();
        } else {
            currentUpdateTime = System.currentTimeMillis();
            // Fires on every accepted calm sample after that window, not just once per stop.
            if (sensorInterface != null && currentUpdateTime - continueTime > TIME_SHRESHOLD) {
                sensorInterface.onDeviceDecelerate();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public static interface SensorInterface{
        void onDeviceAccelerate();
        void onDeviceDecelerate();
    }
}

/*
 * Turns accelerometer readings into a device rotation of 0 to 359 degrees, or -1 when the device
 * lies nearly flat, and reports each change to the subclass through onOrientationChanged. The
 * constructor picks the sensor and creates the inner SensorListener only when a sensor is found.
 * enable and disable register and unregister that listener with the SensorManager, and the
 * listening flag makes repeated calls do nothing. SensorListener computes the angle and compares
 * it with the shared orientation field, which starts at -1.
 */
package app.camera3;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class OrientationListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final wk.SensorProvider sensorProvider;
    public final int sampleRate;

    public final SensorManager sensorManager;
    public final Sensor sensor;
    public SensorListener listener;

    /**
     * Holds the last reported angle. It starts at -1, so a first flat reading, which is also -1,
     * is not reported.
     */
    public int orientation = -1;
    public boolean listening = false;

    public OrientationListener(Context context, wk.SensorProvider sensorProvider) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.sensorProvider = sensorProvider;
        this.sampleRate = SensorManager.SENSOR_DELAY_NORMAL;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{Integer.valueOf(Sensor.TYPE_ACCELEROMETER)}, this,
                changeQuickRedirect, false, 6328, new Class[]{Integer.TYPE}, Sensor.class);
        // With no patch result and no provider, sensor is null, no listener is created, and enable
        // and disable only log a warning.
        this.sensor = result.isSupported ? (Sensor) result.result
                : sensorProvider != null ? sensorProvider.getSensor(Sensor.TYPE_ACCELEROMETER) : null;
        if (sensor != null) {
            listener = new SensorListener();
        }
    }

    public final void disable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6330, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sensor == null) {
            Log.w("OrientationEvListener", "Cannot detect sensors. Invalid disable");
        } else if (listening) {
            sensorManager.unregisterListener(listener);
            listening = false;
        }
    }

    public final void enable() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6329, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (sensor == null) {
            Log.w("OrientationEvListener", "Cannot detect sensors. Not enabled");
        } else if (!listening) {
            sensorManager.registerListener(listener, sensor, sampleRate);
            listening = true;
        }
    }

    public abstract void onOrientationChanged(int orientation);

    public final class SensorListener implements SensorEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public SensorListener() {
        }

        @Override
        public final void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        @Override
        public final void onSensorChanged(SensorEvent event) {
            if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 6331,
                    new Class[]{SensorEvent.class}, Void.TYPE).isSupported) {
                return;
            }
            float xAccel = -event.values[0];
            float yAccel = -event.values[1];
            float zAccel = -event.values[2];

            int orientation = -1;

            // Device lying nearly flat: orientation is undefined
            if (4.0f * (xAccel * xAccel + yAccel * yAccel) < zAccel * zAccel) {
                // Flat means the in-plane part is less than half the z part: values 0,0,9.8 give
                // 4*0 < 96, so the result is -1.
                orientation = -1;
            } else {
                // 57.29578 converts radians to degrees. Upright, values 0,9.8,0 give
                // atan2(9.8,0)=90 degrees and an angle of 0, while values 9.8,0,0 give
                // atan2(0,-9.8)=180 and an angle of -90, which the loop below lifts to 270.
                int angle = 90 - Math.round((float) Math.atan2(-yAccel, xAccel) * 57.29578f);
                // These loops bring the angle into the range 0..359.
                while (angle >= 360) {
                    angle -= 360;
                }
                while (angle < 0) {
                    angle += 360;
                }
                orientation = angle;
            }

            OrientationListener listener = OrientationListener.this;
            // Only a change is reported, so steady readings do not call onOrientationChanged again
            // and again.
            if (orientation != listener.orientation) {
                listener.orientation = orientation;
                listener.onOrientationChanged(orientation);
            }
        }
    }
}

/*
 * Detects shake gestures from accelerometer, linear-acceleration and rotation-vector events and
 * notifies registered ShakeListener objects. start registers sensors through SensorRegistry and
 * may retune the thresholds depending on which sensors registered. Each event flows through
 * onSensorChanged, which refreshes the orientation angle via computeAngle and, at most once per
 * interval ms, measures acceleration, updates the ready, direction and settle flags, and fires
 * listeners when every gate passes. A delivered shake calls resetAfterShake, which clears the
 * per-gesture flags and raises the acceleration thresholds for later shakes. ShakeResetTask
 * reopens the ready gate after a configured delay, and stop or disable unregisters the sensors.
 */
package com.baidu.mobads.container.util.shake;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.View;

import com.baidu.mobads.container.executor.TaskScheduler;
import com.baidu.mobads.container.log.LogHelper;
import com.baidu.mobads.container.util.HttpClientHolder;
import com.baidu.mobads.container.util.StatisticsReporter;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class ShakeManager implements SensorEventListener {
    /**
     * Iteration runs over a snapshot of this copy-on-write list, so a listener added or removed
     * inside a callback does not disturb a notification loop in progress.
     */
    private final List<ShakeListener> listeners;
    private static final int LEVEL_LOW_LIMIT = 20;
    private static final int LEVEL_MID_LIMIT = 67;
    private static final int LEVEL_HIGH_LIMIT = 200;
    private static final int DEFAULT_DELAY = 200;
    /**
     * Threshold on the change between consecutive processed samples divided by 1.5; start may
     * retune it, and it is raised to 10 after each delivered shake.
     */
    private float minLinearAcceleration;
    /**
     * Threshold on the magnitude of the raw reading vector itself.
     */
    private float minRawAcceleration;
    /**
     * Minimum milliseconds between processed acceleration samples; it also picks the sensor delay
     * level in requestSensor.
     */
    private int interval;
    /**
     * Number of gate-passing samples, counted in shakeCount, needed before a shake fires.
     */
    private int requiredCount;
    /**
     * Degrees the device must turn from its first orientation; a value above zero makes start
     * register the rotation sensors.
     */
    private float minCompositeAngle;
    /**
     * Seconds the ready gate stays closed once the delayed task is queued; zero or less keeps it
     * open on every sample.
     */
    private float delaySeconds;
    /**
     * Compared with the millisecond gap between samples before the delayed ready task is queued.
     */
    private float minDuration;
    private View focusView;
    private View clickView;
    private boolean dualMode;
    /**
     * Degrees each axis must pass in dual mode, once in each direction.
     */
    private float angleThreshold;
    /**
     * Milliseconds the unsettled wait in checkStill must last before settled becomes true again.
     */
    private float resetDuration;
    private long sampleCount;
    /**
     * Gate-passing samples since the last start or delivered shake; compared with requiredCount.
     */
    private long shakeCount;
    private long lastSampleTime;
    /**
     * Start time of the unsettled wait in checkStill; 0 means the wait has not begun.
     */
    private long stillStartTime;
    /**
     * Must be true for a shake to fire; checkStill and resetAfterShake set it true.
     */
    private boolean settled;
    private float lastX;
    private float lastY;
    private float lastZ;
    private final AtomicBoolean registered;
    private boolean enabled;
    /**
     * Minimum milliseconds between two fired shakes, measured from lastShakeTime.
     */
    private long intervalMs;
    private long lastShakeTime;
    /**
     * Firing gate opened by scheduleStillCheck or ShakeResetTask and closed by start and
     * resetAfterShake.
     */
    private boolean ready;
    /**
     * Keeps a second ShakeResetTask from being queued while one is pending.
     */
    private boolean delayScheduled;
    /**
     * Set once a shake has been delivered; from then on start keeps the current thresholds instead
     * of retuning them.
     */
    private boolean needsReset;
    private Context context;
    private SensorRegistry sensorRegistry;
    /**
     * Latest result of computeAngle in degrees, compared with minCompositeAngle and
     * angleThreshold.
     */
    private float compositeAngle = 0F;
    /**
     * Weight kept from the previous gravity estimate; each accelerometer sample contributes the
     * remaining 0.2.
     */
    final float lowPassAlpha = 0.8f;
    /**
     * Orientation in degrees captured from the first non-zero reading; all three at zero mean
     * nothing has been captured yet.
     */
    private float initialPitch = 0;
    private float initialYaw = 0;
    private float initialRoll = 0;

    private float pitch = 0;
    private float yaw = 0;
    private float roll = 0;
    /**
     * First-stage angle per axis in dual mode; zero means that axis has not passed angleThreshold
     * since the last reset.
     */
    private float pitchPeak = 0;
    private float yawPeak = 0;
    private float rollPeak = 0;

    private float[] rotationMatrix = new float[9];
    private float[] orientation = new float[3]; // orientation angles (azimuth, pitch, roll)
    private final float[] quaternion = new float[4]; // quaternion (x, y, z, w)
    private boolean triggered = false; // set once the shake direction condition is met
    /**
     * Per-axis sign the second stage expects: the opposite of the recorded peak's sign, or 0 when
     * no peak is recorded.
     */
    private int[] axisDirections = new int[3];


    public ShakeManager(Context context) {
        this.listeners = new CopyOnWriteArrayList();
        this.minLinearAcceleration = 7.0F;
        this.minRawAcceleration = 6.0F;
        this.interval = 190;
        this.requiredCount = 1;
        this.minCompositeAngle = 0.0F;
        this.delaySeconds = 0.0F;
        this.minDuration = 4.0F;
        this.dualMode = false;
        this.angleThreshold = 35.0F;
        this.resetDuration = 500.0F;
        this.sampleCount = 0L;
        this.shakeCount = 0L;
        this.lastSampleTime = 0L;
        this.stillStartTime = 0L;
        this.settled = true;
        this.lastX = 0.0F;
        this.lastY = 0.0F;
        this.lastZ = 0.0F;
        this.registered = new AtomicBoolean(false);
        this.enabled = true;
        this.intervalMs = 1000L; // 1 second
        this.lastShakeTime = 0L;
        this.ready = false;
        this.delayScheduled = false;
        this.needsReset = false;
        this.gravity = new float[3];
        this.rotationVector = new float[3];

        if (context != null) {
            this.context = context;
            this.sensorRegistry = SensorRegistry.getInstance(context);
        }

    }

    /**
     * Static accessor so ShakeResetTask can change the private flag; returns the value it stored.
     */
    public static boolean setDelayScheduled(ShakeManager manager, boolean value) {
        manager.delayScheduled = value;
        return value;
    }

    public static boolean setReady(ShakeManager manager, boolean value) {
        manager.ready = value;
        return value;
    }

    // In dual mode, records the first-stage peak and direction of each axis
    private void checkAxisPeaks() {
        // Runs on each processed acceleration sample, after computeAngle has refreshed pitch, yaw
        // and roll. An axis records its peak the first time since a reset that its deviation and
        // the composite angle both reach angleThreshold, because a non-zero peak blocks later
        // writes. Example with threshold 35: pitch at +40 stores pitchPeak 40 and direction -1, so
        // computeAngle triggers once pitch reaches -35 or below. Outside dual mode every call sets
        // triggered, so the direction gate never blocks.
        if (dualMode) {
                // Pitch axis
                if (Math.abs(pitch) >= angleThreshold &&compositeAngle >= angleThreshold) {
                    if (pitchPeak == 0) {
                        pitchPeak = pitch;
                        axisDirections[0] = pitchPeak > 0 ? -1 : 1;
                        LogHelper.debug("shakeLog", "\u53cc\u5411\u4e00\u9636\u6bb5Pitch\u8fbe\u6807-------"
                                + "\u5f53\u524d\u89d2\u5ea6\uff1a" + compositeAngle + "\n"
                                + "\u5f53\u524dpitch\uff1a" + pitch
                                + " \u539f\u59cbpitch\uff1a" + initialPitch
                                + "\n\u5f53\u524dyaw\uff1a" + yaw
                                + " \u539f\u59cbyaw\uff1a" + initialYaw
                                + "\n\u5f53\u524droll\uff1a" + roll
                                + " \u539f\u59cbroll\uff1a" + initialRoll
                                + "\n\u4e09\u8f74\u65b9\u5411\uff1a" + Arrays.toString(axisDirections));

                    }
                }

                // Yaw axis
                if (Math.abs(yaw) >= angleThreshold && compositeAngle >= angleThreshold) {
                    if (yawPeak == 0) {
                        yawPeak = yaw;
                        axisDirections[1] = yawPeak > 0 ? -1 : 1;
                        LogHelper.debug("shakeLog", "\u53cc\u5411\u4e00\u9636\u6bb5Yaw\u8fbe\u6807-------"
                                + "\u5f53\u524d\u89d2\u5ea6\uff1a" + compositeAngle + "\n"
                                + "\u5f53\u524dpitch\uff1a" + pitch
                                + " \u539f\u59cbpitch\uff1a" + initialPitch
                                + "\n\u5f53\u524dyaw\uff1a" + yaw
                                + " \u539f\u59cbyaw\uff1a" + initialYaw
                                + "\n\u5f53\u524droll\uff1a" + roll
                                + " \u539f\u59cbroll\uff1a" + initialRoll
                                + "\n\u4e09\u8f74\u65b9\u5411\uff1a" + Arrays.toString(axisDirections));

                    }
                }

                // Roll axis
                if (Math.abs(roll) >= angleThreshold && compositeAngle >= angleThreshold) {
                    if (rollPeak == 0) {
                        rollPeak = roll;
                        axisDirections[2] = rollPeak > 0 ? -1 : 1;
                        LogHelper.debug("shakeLog", "\u53cc\u5411\u4e00\u9636\u6bb5Roll\u8fbe\u6807-------"
                                + "\u5f53\u524d\u89d2\u5ea6\uff1a" + compositeAngle + "\n"
                                + "\u5f53\u524dpitch\uff1a" + pitch
                                + " \u539f\u59cbpitch\uff1a" + initialPitch
                                + "\n\u5f53\u524dyaw\uff1a" + yaw
                                + " \u539f\u59cbyaw\uff1a" + initialYaw
                                + "\n\u5f53\u524droll\uff1a" + roll
                                + " \u539f\u59cbroll\uff1a" + initialRoll
                                + "\n\u4e09\u8f74\u65b9\u5411\uff1a" + Arrays.toString(axisDirections));
                    }
                }
        }else{
            // Single-direction shake triggers at once
            triggered = true;
        }
    }

    /**
     * Clears every per-gesture flag and stored direction peak so the next shake starts from
     * scratch; with the last sample zeroed, the next delta equals a whole reading. The thresholds
     * become 10 and 6 whatever start chose, and needsReset keeps a later start from lowering them
     * again.
     */
    private void resetAfterShake() {
        // Reset state
        this.needsReset = true;
        this.shakeCount = 0L;
        this.delayScheduled = false;
        this.ready = false;
        this.settled = true;
        this.lastX = 0.0F;
        this.lastY = 0.0F;
        this.lastZ = 0.0F;
        this.triggered = false;
        this.pitchPeak = 0;
        this.yawPeak = 0;
        this.rollPeak = 0;
        Arrays.fill(this.axisDirections, 0);
        this.minLinearAcceleration = 10.0F;
        this.minRawAcceleration = 6.0F;
    }

    /**
     * Registers sensor type 1 at the interval-derived delay level when type 10 could not be
     * registered, stopping everything if that also fails; either way minRawAcceleration becomes
     * 10. Without a registry it returns false at once.
     */
    private boolean registerAccelerometerFallback() {
        if (this.sensorRegistry == null) {
            return false;
        } else {
            boolean success = this.requestSensor(1, -1);
            if (!success) {
                this.stop();
            }

            this.minRawAcceleration = 10.0F;
            return success;
        }
    }

    /**
     * Without a focus view shakes are always delivered; with one, the view's window must have
     * focus and getVisibilityState must return 0.
     */
    private boolean isFocusViewVisible() {
        if (this.focusView != null) {
            return this.focusView.hasWindowFocus() && HttpClientHolder.getVisibilityState(this.focusView) == 0;
        } else {
            return true;
        }
    }

    /**
     * Returns false with no other effect when there is no registry or a previous start has not
     * been undone by stop; compareAndSet lets only one of two racing callers proceed. Each
     * successful start clears the sample and shake counters and the ready flag.
     */
    public boolean start() {
        try {
            if (this.sensorRegistry == null || !this.registered.compareAndSet(false, true)) {
                return false;
            }

            this.sampleCount = 0L;
            this.shakeCount = 0L;
            this.ready = false;

            // Rotation data is needed for an angle threshold or dual mode; both extra sensors
            // register at explicit delay level 3.
            boolean needRotation = this.minCompositeAngle > 0.0F || dualMode;
            if (needRotation) {
                boolean accelOk = this.requestSensor(1, 3);
                boolean rotationOk = this.requestSensor(11, 3);

                // Retuning happens only before the first delivered shake. With both sensors
                // working and an angle threshold set, the angle alone gates a shake and samples
                // are taken every 50 ms; if either registration failed, the angle gate is turned
                // off and acceleration thresholds 1 and 10 take over.
                if (!this.needsReset) {
                    // Both rotation vector and accelerometer available: combined acceleration and angle mode
                    if (rotationOk && accelOk) {
                        // Drop the acceleration thresholds when an angle threshold is configured
                        if (this.minCompositeAngle > 0.0F) {
                            this.minLinearAcceleration = 0.0F;
                            this.minRawAcceleration = 0.0F;
                            this.interval = 50;
                        }

                    } else {
                        // Fall back to the plain acceleration-based shake mode
                        this.minCompositeAngle = 0.0F;
                        this.minLinearAcceleration = 1.0F;
                        this.minRawAcceleration = 10.0F;
                        this.interval = 50;
                    }
                }
            }


            // The type 10 registration uses the interval-derived delay level; its failure falls
            // back to the accelerometer.
            if (this.requestSensor(10, -1)) {
                return true;
            } else {
                return this.registerAccelerometerFallback();
            }
        } catch (Throwable e) {
            // An exception anywhere in start unregisters whatever had registered for this
            // listener.
            this.sensorRegistry.unregisterAll(this);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Unregisters types 10, 4 and 1 and then everything for this listener, and clears registered
     * so start can run again. Without a registry it unregisters through SensorRegistry.getInstance
     * and reports an error.
     */
    public void stop() {
        try {
            if (this.sensorRegistry != null) {
                this.sensorRegistry.unregister(this, 10);
                this.sensorRegistry.unregister(this, 4);
                this.sensorRegistry.unregister(this, 1);
                this.sensorRegistry.unregisterAll(this);
                this.registered.set(false);
            } else {
                SensorRegistry.getInstance(this.context).unregisterAll(this);
                this.registered.set(false);
                this.reportError("sensorManager is null");
            }

        } catch (Throwable e) {
            this.reportError(e.getLocalizedMessage());
            LogHelper.getDefault().error(e.getMessage());
        }
    }

    public void setMinDuration(float minDuration) {
        this.minDuration = minDuration;
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }




    /**
     * Accelerometer and rotation-vector events (types 1 and 11) update compositeAngle;
     * accelerometer and linear-acceleration events (types 1 and 10) drive detection. Exceptions
     * are logged and the event is dropped.
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        try {
            if (event.sensor.getType() == 1 || event.sensor.getType() == 11) {
                this.compositeAngle = this.computeAngle(event);
            }

            if (event.sensor.getType() == 1 || event.sensor.getType() == 10) {
                try {
                    long now = System.currentTimeMillis();
                    long elapsed = now - this.lastSampleTime;
                    // A sample closer than interval ms to the last processed one is ignored
                    // entirely, progress callbacks included; with interval 190 about five samples
                    // per second are evaluated.
                    if (elapsed < (long)this.interval) {
                        return;
                    }

                    this.lastSampleTime = now;
                    float x = event.values[0];
                    float y = event.values[1];
                    float z = event.values[2];
                    float deltaX = x - this.lastX;
                    float deltaY = y - this.lastY;
                    float deltaZ = z - this.lastZ;
                    this.lastX = x;
                    this.lastY = y;
                    this.lastZ = z;
                    // linearAcceleration measures the jump since the previous processed sample,
                    // rawAcceleration the reading itself. Example: previous (0, 0, 9.8) and now
                    // (3, 4, 9.8) give delta (3, 4, 0), linear 5 / 1.5 ≈ 3.33 and raw ≈ 11.0, so
                    // with thresholds 7 and 6 only the raw test passes.
                    double linearAcceleration = Math.sqrt((double)(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ)) / 1.5;
                    double rawAcceleration = Math.sqrt((double)(x * x + y * y + z * z));
                    ++this.sampleCount;
                    // These updates all run before the gate below, so one sample can open ready,
                    // triggered or settled and pass the gate in the same call.
                    this.scheduleStillCheck(elapsed);
                    float intensity = this.computeIntensity(linearAcceleration, rawAcceleration);
                    checkAxisPeaks();
                    this.checkStill(linearAcceleration, rawAcceleration);
                    // sampleCount > 1 skips the first processed sample, whose delta is taken from
                    // zeroed last values and so equals the full reading. Every threshold must be
                    // met together with the triggered, settled and ready flags.
                    if (linearAcceleration >= (double)this.minLinearAcceleration && rawAcceleration >= (double)this.minRawAcceleration && this.sampleCount > 1L && this.compositeAngle >= this.minCompositeAngle && triggered && this.settled && this.ready) {
                        ++this.shakeCount;
                        long shakeTime = System.currentTimeMillis();
                        long sinceLastShake = shakeTime - this.lastShakeTime;
                        // Each gate-passing sample adds to shakeCount, but listeners fire only
                        // while enabled, after more than intervalMs (default 1000) since the last
                        // fire and once requiredCount samples have passed; with requiredCount 3
                        // the third passing sample fires.
                        if (this.enabled && sinceLastShake > this.intervalMs && this.shakeCount >= (long)this.requiredCount) {
                            this.lastShakeTime = shakeTime;
                            // lastShakeTime is already updated, so a fire held back for lack of
                            // listeners or visibility still starts a new intervalMs wait and
                            // leaves counters and flags unreset.
                            if (this.listeners.size() > 0 && this.isFocusViewVisible()) {
                                Iterator<ShakeListener> shakeIterator = this.listeners.iterator();

                                while(shakeIterator.hasNext()) {
                                    ShakeListener listener = shakeIterator.next();
                                    listener.onShake((float)linearAcceleration, this.compositeAngle);
                                    listener.onProgress(1.0F);
                                }

                                // Five haptic pulses are posted on the click view after the
                                // listeners run.
                                if (this.clickView != null) {
                                    vibrate(this.clickView, 5);
                                }

                                this.resetAfterShake();
                            }

                            // Only a fire reports 1.0, since computeIntensity caps at 0.9; the
                            // loop below sends it to every listener, after the onProgress(1.0)
                            // already sent on delivery.
                            intensity = 1.0F;
                        }
                    }

                    Iterator<ShakeListener> progressIterator = this.listeners.iterator();

                    while(progressIterator.hasNext()) {
                        ShakeListener listener = progressIterator.next();
                        listener.onProgress(intensity);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }

            }
        } catch (Throwable e) {
            LogHelper.withTag("shakeManager").error(e.getMessage());
        }
    }

    /**
     * Returns the largest absolute deviation, in degrees, of pitch, yaw or roll from the first
     * non-zero orientation seen; deviations 10, -40 and 5 give 40. Every call rebuilds orientation
     * from the latest rotation vector, accelerometer events included, converts it to a quaternion
     * and back to Euler angles, and while triggered is false runs the second dual-mode stage.
     * Accelerometer events also update the low-pass gravity estimate.
     */
    private float computeAngle(SensorEvent sensorEvent) {
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ROTATION_VECTOR) {
            rotationVector = sensorEvent.values;
        }
        if (sensorEvent.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // Low-pass filtered gravity
            gravity[0] = lowPassAlpha * gravity[0] + (1 - lowPassAlpha) * sensorEvent.values[0];
            gravity[1] = lowPassAlpha * gravity[1] + (1 - lowPassAlpha) * sensorEvent.values[1];
            gravity[2] = lowPassAlpha * gravity[2] + (1 - lowPassAlpha) * sensorEvent.values[2];
        }

        // Rotation matrix from the rotation vector
        SensorManager.getRotationMatrixFromVector(rotationMatrix, rotationVector);

        // Orientation angles
        SensorManager.getOrientation(rotationMatrix, orientation);
        // Convert the orientation angles to a quaternion
        quaternion[0] = (float) (Math.sin(orientation[1] / 2) * Math.sin(orientation[2] / 2) * Math.cos(orientation[0] / 2) +
                Math.cos(orientation[1] / 2) * Math.cos(orientation[2] / 2) * Math.sin(orientation[0] / 2)); // x

        quaternion[1] = (float) (Math.sin(orientation[1] / 2) * Math.cos(orientation[2] / 2) * Math.cos(orientation[0] / 2) +
                Math.cos(orientation[1] / 2) * Math.sin(orientation[2] / 2) * Math.sin(orientation[0] / 2)); // y

        quaternion[2] = (float) (Math.cos(orientation[1] / 2) * Math.sin(orientation[2] / 2) * Math.cos(orientation[0] / 2) -
                Math.sin(orientation[1] / 2) * Math.cos(orientation[2] / 2) * Math.sin(orientation[0] / 2)); // z

        quaternion[3] = (float) (Math.cos(orientation[1] / 2) * Math.cos(orientation[2] / 2) * Math.cos(orientation[0] / 2) -
                Math.sin(orientation[1] / 2) * Math.sin(orientation[2] / 2) * Math.sin(orientation[0] / 2)); // w

        // Values outside [-1, 1] are clamped before asin
        float t = 2.0f * (quaternion[3] * quaternion[1] - quaternion[2] * quaternion[0]);
        // An out-of-range t takes ±1.57075 radians, about ±90°, with the sign of t, instead of
        // calling asin.
        if (Math.abs(t) >= 1.0f) {
            orientation[0] = Math.copySign(1.57075F, t);
        } else {
            orientation[0] = (float) Math.asin(t);
        }
        orientation[1] = (float) Math.atan2(2.0f * (quaternion[0] * quaternion[1] + quaternion[2] * quaternion[3]), 1 - 2 * (quaternion[1] * quaternion[1] + quaternion[2] * quaternion[2]));
        orientation[2] = (float) Math.atan2(2.0f * (quaternion[1] * quaternion[2] + quaternion[0] * quaternion[3]), 1 - 2 * (quaternion[0] * quaternion[0] + quaternion[1] * quaternion[1]));

        // Angles in degrees
        float tempPitch = (float) Math.toDegrees(orientation[0]);
        float tempYaw = (float) Math.toDegrees(orientation[1]);
        float tempRoll = (float) Math.toDegrees(orientation[2]);


        // Remember the initial orientation
        if (initialPitch == 0 && initialYaw == 0 && initialRoll == 0) {
            if (tempPitch != 0 || tempYaw != 0 || tempRoll != 0) {
                initialPitch = tempPitch;
                initialYaw = tempYaw;
                initialRoll = tempRoll;
            }
        }

        // Current orientation relative to the initial one
        pitch = tempPitch - initialPitch;
        yaw = tempYaw - initialYaw;
        roll = tempRoll - initialRoll;

        try {
            // Second stage: turning back past the threshold in the recorded direction
            if (!triggered) {
                // A second-stage match needs a recorded peak, a deviation of at least
                // angleThreshold and the sign stored in axisDirections; axes are tried in pitch,
                // yaw, roll order and the first match sets triggered.
                if (Math.abs(pitchPeak) > 0 && Math.abs(pitch) >= angleThreshold && pitch * axisDirections[0] > 0) {
                    triggered = true;
                    LogHelper.debug("shakeLog", "\u53cc\u5411Pitch\u6210\u529f\u89e6\u53d1\uff1a" + "\n"
                            + "\u5f53\u524dPitch\u8f74\u89d2\u5ea6\uff1a" + pitch
                            + " \u89d2\u5ea6\u5408\u683c\u65f6Pitch\u8f74\u89d2\u5ea6" + pitchPeak
                            + " \u539f\u59cbPitch\u8f74\u89d2\u5ea6" + initialPitch
                            + "\n" + yaw + " " + yawPeak + " " + initialYaw
                            + "\n" + roll + " " + rollPeak + " " + initialRoll
                            + "\n\u5f53\u524d\u7efc\u5408\u89d2\u5ea6\uff1a" + compositeAngle
                    );
                }else if (Math.abs(yawPeak) > 0 && Math.abs(yaw) >= angleThreshold && yaw * axisDirections[1] > 0) {
                    triggered = true;
                    LogHelper.debug("shakeLog", "\u53cc\u5411Yaw\u6210\u529f\u89e6\u53d1\uff1a" + "\n"
                            + pitch + " " + pitchPeak + " " + initialPitch
                            + "\n\u5f53\u524dYaw\u8f74\u89d2\u5ea6\uff1a" + yaw
                            + " \u89d2\u5ea6\u5408\u683c\u65f6Yaw\u8f74\u89d2\u5ea6" + yawPeak
                            + " \u539f\u59cbYaw\u8f74\u89d2\u5ea6" + initialYaw
                            + "\n" + roll + " " + rollPeak + " " + initialRoll
                            + "\n\u5f53\u524d\u7efc\u5408\u89d2\u5ea6\uff1a" + compositeAngle
                    );
                }
                else if (Math.abs(rollPeak) > 0 && Math.abs(roll) >= angleThreshold  && roll * axisDirections[2] > 0) {
                    triggered = true;
                    LogHelper.debug("shakeLog", "\u53cc\u5411Roll\u6210\u529f\u89e6\u53d1\uff1a" + "\n"
                            + pitch + " " + pitchPeak + " " + initialPitch
                            + "\n\u5f53\u524dRoll\u8f74\u89d2\u5ea6\uff1a" + roll
                            + " \u89d2\u5ea6\u5408\u683c\u65f6Roll\u8f74\u89d2\u5ea6" + rollPeak
                            + " \u539f\u59cbRoll\u8f74\u89d2\u5ea6" + initialRoll
                            + "\n" + yaw + " " + yawPeak + " " + initialYaw
                            + "\n\u5f53\u524d\u7efc\u5408\u89d2\u5ea6\uff1a" + compositeAngle
                    );
                }
            }
        } catch (Throwable e) {
            LogHelper.logError(e.getMessage());
        }
        float compositeAngle2 = Math.max(Math.max(Math.abs(pitch), Math.abs(yaw)), Math.abs(roll));


        String logText = String.format(Locale.getDefault(),
                "\n" + "x\u8f74\u65b9\u5411\u7684\u8f6c\u52a8\u89d2\u5ea6\u4e3a\uff1a\u5f53\u524d\u89d2\u5ea6\uff1a%f  \u8f6c\u6298\u89d2\u5ea6\uff1a%f    \u539f\u59cb\u89d2\u5ea6\uff1a%f\n" +
                        "y\u8f74\u65b9\u5411\u7684\u8f6c\u52a8\u89d2\u5ea6\u4e3a%f   %f   %f\n" +
                        "z\u8f74\u65b9\u5411\u7684\u8f6c\u52a8\u89d2\u5ea6\u4e3a%f    %f   %f",
                pitch, pitchPeak, initialPitch,
                yaw, yawPeak, initialYaw,
                roll, rollPeak, initialRoll);
        if (pitch > 0 || yaw > 0 || roll > 0) {
            LogHelper.debug("shakeLog", "\u65cb\u8f6c\u89d2\u5ea6\uff1a" + compositeAngle2 + " \u5355\u65b9\u5411\u89d2\u5ea6\uff1a" + logText);
        }
        return compositeAngle2;
    }

    /**
     * With delaySeconds at zero or below, ready is reopened on every sample. Otherwise, once the
     * gap since the previous sample reaches minDuration, one ShakeResetTask is queued to open
     * ready after delaySeconds truncated to whole seconds, so 2.7 waits 2.
     */
    private void scheduleStillCheck(long elapsed) {
        if (this.delaySeconds > 0.0F) {
            if ((float)elapsed >= this.minDuration && !this.delayScheduled && this.enabled) {
                this.delayScheduled = true;
                TaskScheduler.getInstance().schedule(new ShakeResetTask(this), (long)this.delaySeconds, TimeUnit.SECONDS);
            }
        } else {
            this.ready = true;
        }

    }

    public boolean isRegistered() {
        return this.registered.get();
    }


    /**
     * Acts only while settled is false. Outside dual and angle modes, a sample meeting both
     * thresholds starts the wait on first sight, and a later such sample at least resetDuration ms
     * after that start settles it; in dual or angle mode it settles at once.
     */
    private void checkStill(double linearAcceleration, double rawAcceleration) {
        if (!this.settled) {
            if (!this.dualMode && this.minCompositeAngle <= 0.0F) {
                if (linearAcceleration < (double)this.minLinearAcceleration || rawAcceleration < (double)this.minRawAcceleration) {
                    return;
                }

                if (this.stillStartTime > 0L && (float)(System.currentTimeMillis() - this.stillStartTime) >= this.resetDuration) {
                    this.settled = true;
                }

                if (this.stillStartTime == 0L) {
                    this.stillStartTime = System.currentTimeMillis();
                }

            } else {
                this.settled = true;
            }
        }
    }

    public void setResetDuration(float resetDuration) {
        this.resetDuration = resetDuration;
    }

    public void setDelaySeconds(float delaySeconds) {
        this.delaySeconds = delaySeconds;
    }

    /**
     * Blocks firing and queuing of the ready task, then unregisters the sensors; enable reverses
     * both.
     */
    public void disable() {
        this.enabled = false;
        this.stop();
    }

    public void setRequiredCount(int requiredCount) {
        this.requiredCount = requiredCount;
    }

    public void setMinLinearAcceleration(float minLinearAcceleration) {
        this.minLinearAcceleration = minLinearAcceleration;
    }

    public void removeListener(ShakeListener listener) {
        this.listeners.remove(listener);
    }

    public void setFocusView(View view) {
        this.focusView = view;
    }

    public void setMinCompositeAngle(float minCompositeAngle) {
        this.minCompositeAngle = minCompositeAngle;
    }

    public void setAngleThreshold(float angleThreshold) {
        this.angleThreshold = angleThreshold;
    }

    /**
     * Averages, over each threshold above zero, the measured value divided by that threshold and
     * capped at 1, then caps the result at 0.9. Example: linear 3.33 against 7 gives 0.48 and raw
     * 11 against 6 gives 1, so the result is 0.74. With all three thresholds at zero, count is 0
     * and the division yields NaN.
     */
    private float computeIntensity(double linearAcceleration, double rawAcceleration) {
        float sum = 0.0F;
        int count = 0;
        if (this.minLinearAcceleration > 0.0F) {
            sum += (float)Math.min(linearAcceleration / (double)this.minLinearAcceleration, 1.0);
            ++count;
        }

        if (this.minRawAcceleration > 0.0F) {
            sum += (float)Math.min(rawAcceleration / (double)this.minRawAcceleration, 1.0);
            ++count;
        }

        if (this.minCompositeAngle > 0.0F) {
            sum += (float)Math.min((double)(this.compositeAngle / this.minCompositeAngle), 1.0);
            ++count;
        }

        return (float)Math.min((double)(sum / (float)count), 0.9);
    }

    /**
     * Posts one VibrateTask per call; the task reposts through this method with one fewer repeat,
     * so repeatCount 5 gives five pulses and zero or less gives none.
     */
    public static void vibrate(View view, int repeatCount) {
        if (repeatCount > 0) {
            view.post(new VibrateTask(view, repeatCount));
        }

    }

    /**
     * start does nothing while already registered, so this re-registers only after stop or
     * disable.
     */
    public void enable() {
        this.enabled = true;
        this.start();
    }

    /**
     * A delayLevel of 0 or more is passed as given; a negative one is derived from interval with
     * cut points 20, 67 and 200 ms, so 190 gives 2 and 50 gives 1. Any exception unregisters every
     * sensor of this listener, reports the message and returns false.
     */
    private boolean requestSensor(int sensorType, int delayLevel) {
        try {
            if (delayLevel >= 0) {
                return this.sensorRegistry.register(this, sensorType, delayLevel);
            } else if (this.interval < 20) {
                return this.sensorRegistry.register(this, sensorType, 0);
            } else if (this.interval < 67) {
                return this.sensorRegistry.register(this, sensorType, 1);
            } else {
                return this.interval < 200 ? this.sensorRegistry.register(this, sensorType, 2) : this.sensorRegistry.register(this, sensorType, 3);
            }
        } catch (IllegalStateException e) {
            this.sensorRegistry.unregisterAll(this);
            this.reportError(e.getLocalizedMessage());
        } catch (Throwable e) {
            this.sensorRegistry.unregisterAll(this);
            this.reportError(e.getLocalizedMessage());
        }

        return false;
    }

    /**
     * Sends the reason as a statistics report of type 810 for this context.
     */
    private void reportError(String reason) {
        StatisticsReporter.ReportBuilderFactory.create(this.context).setType(810).put("reason", reason).send();
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setMinRawAcceleration(float minRawAcceleration) {
        this.minRawAcceleration = minRawAcceleration;
    }

    public void setDualMode(boolean dualMode) {
        this.dualMode = dualMode;
    }

    /**
     * Null listeners are ignored; a listener added twice is notified twice.
     */
    public void addListener(ShakeListener listener) {
        if (listener != null) {
            this.listeners.add(listener);
        }

    }

    public void setClickView(View view) {
        this.clickView = view;
    }

    public void setIntervalMs(long intervalMs) {
        this.intervalMs = intervalMs;
    }

    /**
     * Low-pass gravity estimate updated by accelerometer events in computeAngle.
     */
    float[] gravity = new float[3];
    /**
     * After the first rotation-vector event this references that event's values array.
     */
    float[] rotationVector = new float[3];
}

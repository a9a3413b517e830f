/*
 * Turns accelerometer readings into shake callbacks. The constructor registers the helper for
 * sensor events, and onSensorChanged samples them at most every 50 ms. It derives a speed from the
 * change since the last sample and calls the listener when that speed reaches the threshold,
 * ignoring repeats within 1.5 s. stop() unregisters, and no public method registers again.
 */
package com.zalmetix.saas.utils;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 摇一摇检测: listens to the accelerometer from construction until stop() and reports a shake (a
 * fast enough change of acceleration) to its listener.
 */
public class SensorManagerHelper implements SensorEventListener {

    /** 速度阈值，当摇晃速度达到这值后产生作用 */
    private static final int SPEED_THRESHOLD = 3000;
    /** 两次检测的时间间隔 */
    private static final int UPDATE_INTERVAL_TIME = 50;
    /** Shakes closer together than this count as one. */
    private static final int SHAKE_GAP_TIME = 1500;

    private SensorManager sensorManager;
    private Sensor sensor;
    private OnShakeListener onShakeListener;
    /**
     * The previous sample starts at zero, so the first sample's change is its raw reading.
     */
    private float lastX;
    private float lastY;
    private float lastZ;
    /**
     * Starts at 0, so the first event's interval is the whole epoch time and its speed comes out
     * near zero.
     */
    private long lastUpdateTime;
    private long lastShakeTime;

    public interface OnShakeListener {
        void onShake();
    }

    public SensorManagerHelper(Context context) {
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        start();
    }

    /** 开始检测 */
    private void start() {
        if (sensorManager != null) {
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        }
        if (sensor != null) {
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
        }
    }

    /** 停止检测 */
    public void stop() {
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }

    public void setOnShakeListener(OnShakeListener listener) {
        onShakeListener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        long currentUpdateTime = System.currentTimeMillis();
        long timeInterval = currentUpdateTime - lastUpdateTime;
        if (timeInterval < UPDATE_INTERVAL_TIME) {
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
        // The change per millisecond is scaled by 10000: over a 50 ms interval a change of
        // magnitude 15 gives 15 / 50 * 10000 = 3000, which just reaches the threshold.
        double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ) / timeInterval * 10000;
        if (speed >= SPEED_THRESHOLD && currentUpdateTime - lastShakeTime > SHAKE_GAP_TIME) {
            // The gap is counted from the detected shake even when no listener is set.
            lastShakeTime = currentUpdateTime;
            if (onShakeListener != null) {
                onShakeListener.onShake();
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}

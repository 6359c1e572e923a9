/*
 * Detects shakes from the accelerometer. Listening starts in the constructor and can be stopped
 * and restarted. Each reading is compared with the previous one, and onShake is called when the
 * length of the change vector exceeds SHAKE_THRESHOLD.
 */
package com.seldetor.kfgrapp.activity;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * 加速度传感器的摇晃检测：两次采样间的加速度变化超过阈值时回调onShake
 */
public class ShakeListener implements SensorEventListener {
	public interface OnShakeListener {
		void onShake();
	}

	// 两次采样间加速度的变化量，单位m/s²
	private static final float SHAKE_THRESHOLD = 15f;
	private SensorManager sensorManager;
	private OnShakeListener onShakeListener;
	private float lastX, lastY, lastZ;
	/**
	 * False until a first sample is stored. stop resets it so the first reading after a restart is
	 * not compared with an old one.
	 */
	private boolean hasLast;

	public ShakeListener(Context context) {
		sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
		start();
	}

	public void start() {
		Sensor sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		// On devices without an accelerometer nothing is registered, so onShake never fires.
		if (sensor != null) {
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	public void stop() {
		sensorManager.unregisterListener(this);
		hasLast = false;
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[0], y = event.values[1], z = event.values[2];
		if (hasLast) {
			float dx = x - lastX, dy = y - lastY, dz = z - lastZ;
			// Example: from (0,0,9.8) to (12,0,0), dx=12 and dz=-9.8, giving
			// sqrt(144+96.04)≈15.49, which is above 15 and fires. Every sample that stays above
			// the threshold fires again.
			if (Math.sqrt(dx * dx + dy * dy + dz * dz) > SHAKE_THRESHOLD && onShakeListener != null) {
				onShakeListener.onShake();
			}
		}
		lastX = x;
		lastY = y;
		lastZ = z;
		hasLast = true;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}

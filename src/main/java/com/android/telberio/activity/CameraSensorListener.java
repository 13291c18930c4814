/*
 * Sets the camera activity's saving flag from sensor readings, using the first two axis values
 * against a threshold of 7.
 */
package com.android.telberio.activity;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

class CameraSensorListener implements SensorEventListener {
    private CameraActivity activity;
    
    public CameraSensorListener(CameraActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        
    }
    
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Worked cases: values (8, 3) set saving to true, (5, 3) leave it unchanged, and any
        // reading whose second value is 7 or more clears it.
        if (event.values[1] < 7) {
            if (event.values[0] >= 7) {
                activity.saving = true;
            }
        } else {
            activity.saving = false;
        }
    }
}

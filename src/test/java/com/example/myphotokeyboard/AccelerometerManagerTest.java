/*
 * Tests shake detection end to end under Robolectric. A shadow accelerometer is registered, and
 * AccelerometerManager listens with a force threshold of 15 and a 200 ms interval. Five scripted z
 * readings are then pushed through the shadow SensorManager. The listener records each shake's
 * force and counts every reading, and the test ends by stopping the manager and checking that it
 * no longer listens.
 */
package com.example.myphotokeyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccelerometerManagerTest {

    @Test
    public void shakeFiresOnceThePassedThresholdAndIntervalAllowIt() {
        Context context = RuntimeEnvironment.getApplication();
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        // isSupported must find a sensor, so the accelerometer is added to the shadow
        // SensorManager before it is called.
        Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensorManager).addSensor(sensor);
        final List<Float> shakes = new ArrayList<>();
        final int[] readings = {0};

        assertTrue(AccelerometerManager.isSupported(context));
        AccelerometerManager.startListening(new AccelerometerListener() {
            public void onAccelerationChanged(float x, float y, float z) {
                readings[0]++;
            }

            public void onShake(float force) {
                shakes.add(force);
            }
        }, 15, 200);
        assertTrue(AccelerometerManager.isListening());

        long[] times = {1000, 2000, 2100, 2200, 2500};
        float[] z = {9.8f, 30f, 9.8f, 10f, 30f};
        for (int i = 0; i < times.length; i++) {
            // Each event carries only a z value, with x and y at 0, so each change is the
            // difference between successive z values.
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                    .setSensor(sensor).setTimestamp(times[i] * 1000000).setValues(new float[]{0, 0, z[i]}).build());
        }
        // Times in ms, sent as nanoseconds. The first reading seeds; the jump at 2000 shakes; the
        // fall back at 2100 is too soon after it; 2200 is too small; the jump at 2500 comes 400 ms
        // after the last strong change.
        assertEquals(2, shakes.size());
        // The first shake's force is the jump from 9.8 to 30, which is 20.2.
        assertEquals(20.2f, shakes.get(0), 0.01f);
        // Every reading reaches onAccelerationChanged, whether it shakes or not.
        assertEquals(5, readings[0]);

        AccelerometerManager.stopListening();
        assertFalse(AccelerometerManager.isListening());
    }
}

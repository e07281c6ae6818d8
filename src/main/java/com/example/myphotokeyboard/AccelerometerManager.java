/*
 * Turns accelerometer readings into shake callbacks for one AccelerometerListener, using static
 * state shared by the whole app. isSupported records the Context and caches whether an
 * accelerometer exists. startListening reuses that Context, so isSupported must first be called
 * with a non-null context. startListening registers the static sensorEventListener on the first
 * accelerometer. Every reading goes to onAccelerationChanged, and onShake fires when the change in
 * the summed axes exceeds threshold and at least interval milliseconds have passed since the last
 * over-threshold reading. stopListening unregisters it.
 */
package com.example.myphotokeyboard;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import java.util.List;

public class AccelerometerManager 
{

        /**
         * Set by every isSupported call, including one with a null context, and read by
         * startListening to reach the sensor service.
         */
        private static Context aContext=null;
 
        private static SensorManager sensorManager = null;
 
        private static Sensor sensor;
 
        /**
         * A reading counts as a shake only when force is strictly greater than this. configure
         * replaces it with an int, so it cannot set a fractional threshold.
         */
        private static float threshold = 15.0f;
 
        /**
         * Milliseconds between shakes. SensorEvent timestamps are in nanoseconds, so their
         * differences are converted before the comparison.
         */
        private static int interval = 200;
 
        /**
         * Boxed so that null means not yet determined. Once set it is never recomputed, so a first
         * call with a null context caches false even if a later call passes a real context.
         */
        private static Boolean supported;
        /**
         * True only after registerListener reported success. stopListening clears it, and
         * startListening leaves it unchanged when no accelerometer is found.
         */
        private static boolean running = false;
 
        /**
         * Receives both callbacks. It is assigned after registration, and stopListening does not
         * clear it.
         */
        private static AccelerometerListener listener;
 
        /**
         * The event listener reads these static fields on each event, so new values apply to the
         * next reading. Example: configure(20, 500) needs a summed change above 20 and half a
         * second between shakes.
         */
        public static void configure(int t, int i)
        {
                threshold = t;

                interval = i;
        }

        public static boolean isListening()
        {
                return running;        	
        }

        public static boolean isSupported(Context context)
        {
                aContext=context;
                if (supported == null) {
                        if (context != null) 
                        {
                                try {
									sensorManager = (SensorManager) aContext.getSystemService(Context.SENSOR_SERVICE);
									// Get the accelerometer sensors of the device
									List<Sensor> sensors = sensorManager.
									               getSensorList(Sensor.TYPE_ACCELEROMETER);
							 
									supported = sensors.size() > 0;
								} catch (Exception e) {
									e.printStackTrace();
								}
								
                        } else {
                                try {
									supported = Boolean.FALSE;
								} catch (Exception e) {
									e.printStackTrace();
								}
                        }
                }
                return supported;
        }
 
 
        public static void startListening(AccelerometerListener accelerometerListener)
        {
                sensorManager = (SensorManager) aContext.getSystemService(Context.SENSOR_SERVICE);
                List<Sensor> sensors = sensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
         
                // With no accelerometer, nothing is registered and the previous listener is kept.
                if (sensors.size() > 0) 
                {
                        try {
                        	
                        sensor = sensors.get(0);
                        running = sensorManager.registerListener
                                       (sensorEventListener, sensor, SensorManager.SENSOR_DELAY_GAME);
        
                        listener = accelerometerListener;
                        } catch (Exception e) {
							e.printStackTrace();
						}
                                           
                }
        }
	 
		public static void startListening(AccelerometerListener accelerometerListener, 
		                int threshold, int interval) 
		{
		
			// Configures first so that the very first events already use the new limits.
			configure(threshold, interval);
			startListening(accelerometerListener);
		}
		
		/**
		 * Unregisters the listener from every sensor it was registered on. The listener's baseline
		 * values and lastShake survive, so after a restart the first reading is compared against
		 * values from before the stop.
		 */
		public static void stopListening() 
		{
		        running = false;
		        try {
		                if (sensorManager != null && sensorEventListener != null) 
		                {
		                        sensorManager.unregisterListener(sensorEventListener);
		                }
		        } catch (Exception e) {}
		}
 
        /**
         * A single static instance, so its baseline and timing fields persist across start and
         * stop cycles and are shared by every caller.
         */
        private static SensorEventListener sensorEventListener = 
                                                new SensorEventListener() {

            private float x = 0;
            private float y = 0;
            private float z = 0;
 
            private float lastX = 0;
            private float lastY = 0;
            private float lastZ = 0;
            private float force = 0;
        
            // Zero means no reading has been seen yet. The first event stores its timestamp and
            // axes as the baseline and cannot trigger a shake.
            private long lastUpdate = 0;
            private long lastShake = 0;
        
            private long timeDiff = 0;
            private long now = 0;
 
            @Override
            public void onAccuracyChanged(Sensor sensor, int accuracy) {}
 
            
            @Override
            public void onSensorChanged(SensorEvent event) 
            {      
            	// Event timestamps are in nanoseconds.
            	now = event.timestamp;
                x = event.values[0];
                y = event.values[1];
                z = event.values[2];
                
                if (lastUpdate == 0) 
                {
                    try {
						lastUpdate = now;
					                lastShake = now;
					                lastX = x;
					                lastY = y;
					                lastZ = z;
					} catch (Exception e) {
						e.printStackTrace();
					}

               } 
                else {
                            try {
        						timeDiff = now - lastUpdate;
        						// Readings with an equal or earlier timestamp are skipped and do
        						// not move the baseline.
        						if (timeDiff > 0) 
        						{
        							try {
        								// Compares the sums of the three axes rather than each
        								// axis, so opposite changes on two axes cancel out.
        								// Example: last (0, 0, 9.8) sums to 9.8 and now (10, 5,
        								// 12) sums to 27, giving a force of 17.2, which beats the
        								// default 15.
        								force = Math.abs(x + y + z - lastX - lastY - lastZ);    
        								if (Float.compare(force, threshold) >0 )
        								{
        									try {
        									// Integer division truncates. A gap of 199,999,999 ns
        									// gives 199 and is suppressed at the default 200 ms,
        									// while 200,000,000 ns gives 200 and passes.
        									if ((now - lastShake) / 1000000 >= interval) 
        									{
        									      try {
        											listener.onShake(force);
        										} catch (Exception e) {
        											e.printStackTrace();
        										}
        									}
        									// Updated on every over-threshold event, even a
        									// suppressed one, so continuous shaking keeps
        									// suppressing onShake until a gap of interval.
        									lastShake = now;                                
        									} catch (Exception e) {
        										e.printStackTrace();
        									}
        								}                                
        							
        								// The baseline moves on every accepted reading, so force
        								// measures the change between consecutive events, not the
        								// change from rest.
        								lastX = x;
        								lastY = y;
        								lastZ = z;
        								lastUpdate = now;
        							} catch (Exception e) {
        								e.printStackTrace();
        							}

        					
        						}
        				} catch (Exception e) {
        					e.printStackTrace();
        				}
                        
                }
                // Called for every reading, including the first one and those skipped by the
                // timestamp check.
                listener.onAccelerationChanged(x, y, z);
                               
    }                   
};
	
}

/*
 * Callbacks for raw accelerometer readings and detected shake strength.
 */
package com.example.myphotokeyboard;

public interface AccelerometerListener 
{
        public void onAccelerationChanged(float x,float y,float z);
 
        public void onShake(float force);

}

package ca.lanredex.flight;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorListener;
import android.hardware.SensorManager;

public class FlAccelerometerAndroidImp implements SensorListener {
    /** Accelerometer Lock interface */
    public static final Object accelerometerLock = new Object();

    /** Accelerometer manager */
    public SensorManager mSensorManager;

    /** Last raw values */
    float[] mLastValues = new float[3];

    /** Last normalized values */
    float[] mNormalizedLastValues = new float[3];

    /** Constructor */
    public FlAccelerometerAndroidImp() {
        // Requires FlAndroidApp.instance to be set before construction.
        mSensorManager = (SensorManager)FlAndroidApp.instance.getSystemService(Context.SENSOR_SERVICE);
    }

    /** Enables listening of the accelerometer */
    public void Enable() {
        // Uses the legacy integer-sensor SensorListener API, so readings come through
        // onSensorChanged(int, float[]).
        mSensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
                SensorManager.SENSOR_DELAY_NORMAL);
    }

    /** Disables listening of the accelerometer */
    public void Disable() {
        mSensorManager.unregisterListener(this);
    }

    /**
     * Set the update frequency of the sensor; does nothing on this platform.
     *
     * @param hertz frequency in hertz
     */
    public void SetUpdateFrequency(float hertz) {
    }

    /**
     * Accessor to the last normalized values
     *
     * @return array of last normalized values
     */
    public float[] GetNormalizedAcceleration() {
        // Holding the lock keeps all three axes from one sensor event while they are scaled.
        synchronized(accelerometerLock) {
            for (int i = 0; i< 3; i++)
                mNormalizedLastValues[i] = mLastValues[i] / SensorManager.STANDARD_GRAVITY;
        }

        // Returns the same array each call; later calls overwrite the values a caller still holds.
        return mNormalizedLastValues;
    }

    /**
     * Verify if the accelerometer is supported on the current platform
     * 
     * @return true if accelerometer is supported, false otherwise
     */
    public boolean IsAccelerometerSupported() {
        return mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }

    /**
     * Listen to Sensor events.
     *
     * @param sensor sensor
     * @param values Accelerometer values
     */
    public void onSensorChanged(int sensor, float[] values) {
        // Events from other sensors are ignored.
        if(sensor == SensorManager.SENSOR_ACCELEROMETER) {
            synchronized (accelerometerLock) {
                // Copies only the first three values, so values must hold at least three entries.
                for (int i = 0; i< 3; i++)
                    mLastValues[i] = values[i];
            }
        }
    }

    public void onAccuracyChanged(int sensor, int accuracy) {
        // do nothing
    }

/**
 * Each element constructs a new instance; all of them share one lock.
 */
public static FlAccelerometerAndroidImp[] InstArrayFlAccelerometerAndroidImp( int i_count )
{
	FlAccelerometerAndroidImp[] pA = new FlAccelerometerAndroidImp[ i_count ];
	for (int i = 0; i < pA.length; ++ i)
	pA[i] = new FlAccelerometerAndroidImp();
	return pA;
}

/**	
* Second-order array instantiation of FlAccelerometerAndroidImp.
* Use the function below.
*/
public static FlAccelerometerAndroidImp[][] InstArrayFlAccelerometerAndroidImp( int i_count, int i_count2 )
{
	// Rows are independent arrays of i_count2 instances.
	FlAccelerometerAndroidImp[][] pA = new FlAccelerometerAndroidImp[ i_count ][];
	for (int i = 0; i < pA.length; ++ i)
	pA[i] = FlAccelerometerAndroidImp.InstArrayFlAccelerometerAndroidImp( i_count2 );
	return pA;
}

/**
* Third-order array instantiation of FlAccelerometerAndroidImp.
*/
public static FlAccelerometerAndroidImp[][][] InstArrayFlAccelerometerAndroidImp( int s1, int s2, int s3 )
{
	// s1 entries, each an s2 by s3 array.
	FlAccelerometerAndroidImp[][][] pA = new FlAccelerometerAndroidImp[s1][][];
	for (int i = 0; i < pA.length; ++ i)
	pA[i] = FlAccelerometerAndroidImp.InstArrayFlAccelerometerAndroidImp( s2, s3 );
	return pA;
}
}

/*
 * A Robolectric test of FlAccelerometerAndroidImp. It checks that support depends on whether the
 * shadow sensor manager holds an accelerometer, that Enable and Disable each add or remove one
 * listener, and that readings are divided by standard gravity. Engine.Running is called first.
 */
package ca.lanredex.flight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Sensor;
import android.hardware.SensorManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

/** The accelerometer's listener and the normalized readings the engine reads. */
@RunWith(RobolectricTestRunner.class)
public class AccelerometerTest
{
	@Test
	public void readingsComeBackInUnitsOfGravityWhileEnabled()
	{
		Engine.Running();
		FlAccelerometerAndroidImp accelerometer = new FlAccelerometerAndroidImp();
		ShadowSensorManager sensors = shadowOf(accelerometer.mSensorManager);
		// A fresh shadow manager has no sensors, so support stays false until one is added.
		assertFalse(accelerometer.IsAccelerometerSupported());
		sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		assertTrue(accelerometer.IsAccelerometerSupported());

		accelerometer.Enable();
		assertEquals(1, sensors.getListeners().size());
		float g = SensorManager.STANDARD_GRAVITY;
		// The reading g, 0, -2g is divided by gravity to give 1, 0, -2.
		accelerometer.onSensorChanged(SensorManager.SENSOR_ACCELEROMETER, new float[] { g, 0, -2 * g });
		// A reading from another sensor type must leave the stored acceleration unchanged, as the
		// next assert checks.
		accelerometer.onSensorChanged(SensorManager.SENSOR_ORIENTATION, new float[] { 5, 5, 5 });
		// The 1e-6 tolerance absorbs float rounding from the division.
		assertArrayEquals(new float[] { 1, 0, -2 }, accelerometer.GetNormalizedAcceleration(), 1e-6f);
		accelerometer.Disable();
		assertEquals(0, sensors.getListeners().size());
	}
}

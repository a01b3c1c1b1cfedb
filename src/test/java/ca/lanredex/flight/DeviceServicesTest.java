package ca.lanredex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.res.AssetFileDescriptor;
import android.os.Environment;

import ca.lanredex.flight.scrabblefree.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The device and app services the engine calls on FlAndroidApp. */
@RunWith(RobolectricTestRunner.class)
public class DeviceServicesTest
{
	@Test
	public void servicesAnswerFromTheDeviceAndTheApp() throws Exception
	{
		FlAndroidApp app = Engine.Running().get();
		assertEquals("35", FlAndroidApp.getAndroidVersion());
		assertEquals("none", FlAndroidApp.getMetaData());
		assertEquals(app.getFilesDir().getAbsolutePath(), FlAndroidApp.GetAbsDataDir());
		assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), FlAndroidApp.GetAbsExternalStorageDir());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
		assertTrue(FlAndroidApp.IsExternalStorageReadable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertTrue(!FlAndroidApp.IsExternalStorageReadable());

		assertEquals(R.drawable.icon, app.GetResId("drawable", "icon.png"));
		assertEquals(0, app.GetResId("drawable", "missing.png"));
		assertEquals("android.resource://ca.lanredex.flight.scrabblefree/" + R.drawable.icon, app.GetResUri("drawable", "icon").toString());
		AssetFileDescriptor fd = app.GetResFd("drawable", "icon.png");
		assertTrue(fd.getLength() > 0);

		FlAndroidApp.DisplayMessage("hello");
		for (int i = 0; i < 500 && ShadowToast.getTextOfLatestToast() == null; i++)
		{
			Thread.sleep(10);
		}
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void osExitShutsTheGameDown()
	{
		FlAndroidApp app = Engine.Running().get();
		FlAndroidApp.OSExit();
		assertTrue(Engine.Lines().contains("TerminateFrameworkApplication"));
		assertTrue(!app.IsMainLoopRunning());
	}
}

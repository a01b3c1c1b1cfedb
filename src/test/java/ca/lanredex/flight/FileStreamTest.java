package ca.lanredex.flight;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.Arrays;

/** The file streams the engine opens through FlAndroidNativeBasicFileStream. */
@RunWith(RobolectricTestRunner.class)
public class FileStreamTest
{
	private static String Read(FlAndroidNativeBasicFileStream stream, int count)
	{
		byte[] data = new byte[count];
		return new String(data, 0, stream.Read(data, 0, count));
	}

	@Test
	public void dataFilesAreWrittenAppendedSoughtReadListedAndDeleted()
	{
		Engine.Running();
		String dir = FlAndroidApp.GetAbsDataDir();
		new File(dir, "saves").mkdir();
		String path = dir + "/game.sav";

		FlAndroidNativeBasicFileStream stream = FlAndroidNativeBasicFileStream.Create(path);
		assertTrue(stream instanceof FlFileBasicFileStream);
		assertTrue(stream.Open(1));
		assertEquals(5, stream.Write("hello".getBytes(), 0, 5));
		stream.Close();
		assertFalse(stream.IsOpen());
		stream.Open(2);
		stream.Write(" world".getBytes(), 0, 6);
		stream.Close();

		stream.Open(0);
		assertEquals(11, stream.GetSize());
		stream.Seek(6, 0);
		assertEquals("wor", Read(stream, 3));
		stream.Seek(5, 1);
		assertEquals(6, stream.GetCurPos());
		stream.Seek(-2, 2);
		assertEquals("o world", Read(stream, 20));
		assertEquals(0, stream.Read(new byte[4], 0, 4));
		stream.Close();
		stream.Open(1);
		stream.Write("bye".getBytes(), 0, 3);
		stream.Close();
		stream.Open(0);
		assertEquals("bye", Read(stream, 20));
		stream.Close();

		assertArrayEquals(new String[] { "game.sav" }, FlAndroidNativeBasicFileStream.ListFiles(dir));
		assertTrue(FlAndroidNativeBasicFileStream.FileExists(path));
		assertTrue(FlAndroidNativeBasicFileStream.IsDirectory(dir + "/saves"));
		assertTrue(FlAndroidNativeBasicFileStream.FileDelete(path));
		assertFalse(FlAndroidNativeBasicFileStream.FileExists(path));

		FlAndroidNativeBasicFileStream asset = FlAndroidNativeBasicFileStream.Create("/push.properties");
		assertTrue(asset instanceof FlAssetBasicFileStream);
		assertFalse(asset.Open(1));
		assertTrue(asset.Open(0));
		asset.Seek(6, 1);
		assertEquals("18081\n", Read(asset, 10));
		assertTrue(FlAndroidNativeBasicFileStream.FileExists("push.properties"));
		assertFalse(FlAndroidNativeBasicFileStream.FileExists("missing.properties"));
		assertTrue(Arrays.asList(FlAndroidNativeBasicFileStream.ListFiles("")).contains("push.properties"));

		ShadowStatFs.registerStats(dir, 100, 40, 30);
		assertEquals(40L * ShadowStatFs.BLOCK_SIZE, FlAndroidNativeBasicFileStream.GetFreeSpace());
	}
}

package ca.lanredex.flight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;

/** The helpers the engine calls: reflection, hex output and the array builders. */
public class HelpersTest
{
	@Test
	public void reflectionInvokesFoundMethodsAndFallsBackOnFailure()
	{
		Method length = FlReflectionManager.MethodInit(String.class, "length", null);
		Method substring = FlReflectionManager.MethodInit(String.class, "substring", new Class[] { int.class });
		assertEquals(3, FlReflectionManager.MethodInvokeInt(length, "abc", null));
		assertEquals("bc", FlReflectionManager.MethodInvokeObject(substring, "abc", new Object[] { 1 }));

		Method missing = FlReflectionManager.MethodInit(String.class, "noSuchMethod", null);
		assertNull(missing);
		assertFalse(FlReflectionManager.MethodExists(missing));
		assertEquals(0, FlReflectionManager.MethodInvokeInt(missing, "abc", null));
		assertEquals(0, FlReflectionManager.MethodInvokeLong(length, "abc", null));
		assertNull(FlReflectionManager.MethodInvokeObject(substring, "abc", new Object[] { 9 }));
		assertFalse(FlReflectionManager.MethodInvokeBoolean(FlReflectionManager.MethodInit(String.class, "isEmpty", null), null, null));
	}

	@Test
	public void hexOutputWrites16BytesALine()
	{
		byte[] data = new byte[17];
		for (int i = 0; i < 15; i++)
		{
			data[i] = (byte) i;
		}
		data[15] = (byte) 0xAB;
		data[16] = (byte) 0xFF;
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed));
		try
		{
			Debug.HexOutput(data, data.length);
		}
		finally
		{
			System.setOut(out);
		}
		String n = System.lineSeparator();
		assertEquals("00 01 02 03 04 05 06 07 08 09 0A 0B 0C 0D 0E AB" + n + "FF " + n, printed.toString());
	}

	@Test
	public void arrayBuildersFillEverySlotWithItsOwnInstance()
	{
		Debug[][][] array = Debug.InstArrayDebug(2, 3, 4);
		assertEquals(2, array.length);
		assertEquals(3, array[1].length);
		assertEquals(4, array[1][2].length);
		assertNotSame(array[0][0][0], array[1][2][3]);
		assertNotSame(array[0][0][0], array[0][0][1]);
	}
}

package ca.lanredex.flight;

/**
 * Java side of the engine's sound mixer, which lives in native code.
 */
public class MixerAndroidNativeSoundManagerImp
{
	public static void Close()
	{
		CloseMixer();
	}

	/**
	 * Implemented in native code; its library must be loaded before Close runs.
	 */
	private static native void CloseMixer();
}

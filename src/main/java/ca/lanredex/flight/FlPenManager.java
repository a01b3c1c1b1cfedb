/*
 * Forwards requests for pen indices and their release to native methods, through one instance that
 * is created eagerly and reached by Get.
 */
package ca.lanredex.flight;

public class FlPenManager
{
	static FlPenManager sInstance = new FlPenManager();

	public static FlPenManager Get() {
		return sInstance;
	}
	
	public byte RequestPenIndex() {
		return NativeRequestPenIndex();
	}

	public void FreePenIndex(byte penIndex) {
		NativeFreePenIndex(penIndex);
	}

	private FlPenManager() {
		
	}
	
	private native byte NativeRequestPenIndex();
	private native void NativeFreePenIndex(byte penIndex);
	
}

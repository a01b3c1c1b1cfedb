package ca.lanredex.flight;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

class FlGLRenderer implements GLSurfaceView.Renderer {
    // Local pointer holder of OpenGL object
    // Retrieved during the creation of the GLSurface.
    public GL10 mGLContext;
    /**
     * Static, so it outlives this renderer: only the first surface starts the application, and
     * later surfaces only reload GL resources.
     */
    static public boolean bFirstCreated = true;
    public boolean bExceptionSet = false;
    public boolean bError = false;
    
    public class MyExceptionHandler implements Thread.UncaughtExceptionHandler 
    {
    	public MyExceptionHandler()
    	{
    		
    	}
    	
    	/**
    	 * bExceptionSet is cleared so that onDrawFrame installs the handler again on its next
    	 * call.
    	 */
    	public void uncaughtException(Thread thread, Throwable ex)
    	{
    		bError = true;
    		bExceptionSet = false;
    	}
    }
    
    native private void ReloadGL();
    native private void RenderApplication();
    native private void MainStep(); 
    native private void PackageAndSoundStep();
    
    // Called whenever the surface is created
    public void onSurfaceCreated( GL10 gl, EGLConfig config) {
    	bExceptionSet = false;
    	if (bFirstCreated == true)
    	{
            // Store the OpenGL grabbed from the GLSurface
            mGLContext = gl;
            // Raises the priority of the calling GL thread; the second call does the same through
            // its explicit thread id.
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
            android.os.Process.setThreadPriority(android.os.Process.myTid(),android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
            bFirstCreated = false;
            
        	FlAndroidApp.instance.SetPaintThread(Thread.currentThread());
            FlAndroidApp.instance.StartApplication();
    	}
    	else
    	{
    		ReloadGL();
    	}
    }
    
    // Called whenever the surface size changes
    public void onSurfaceChanged( GL10 gl, int width, int height) {
        FlAndroidApp.instance.InitializeFramework((short)width,((short)height));
		FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventInvalidate);
    }
    public void onDrawFrame(GL10 unused) {
    	// Install the exception handler on the GL thread
    	if (bExceptionSet == false)
    	{
    		Thread.currentThread().setUncaughtExceptionHandler(new FlGLRenderer.MyExceptionHandler());
    		bExceptionSet = true;
    	}
    		
    	long lStartTime = SystemClock.elapsedRealtime();
    	
        RenderApplication();
    	
        // Frame budget of 39 ms, roughly 25 frames a second; for example a 30 ms render leaves 9
        // ms, and a 37 ms render is raised to 5 ms.
        int nSubFrameTime = 39 - (int) (SystemClock.elapsedRealtime() - lStartTime);
        // Spend the rest of a 39 ms frame, at least 5 ms, on package and sound steps.
        nSubFrameTime = Math.max(5, nSubFrameTime);
     	while (nSubFrameTime > 0)
    	{
        	lStartTime = SystemClock.elapsedRealtime();
        	PackageAndSoundStep();
    		try
        	{
	    		Thread.sleep(1);
        	}
        	catch (InterruptedException ie) {}
    		// Each pass takes at least the 1 ms sleep, so the loop always ends.
    		nSubFrameTime -= ((int) (SystemClock.elapsedRealtime() - lStartTime));
    	}
    }
}

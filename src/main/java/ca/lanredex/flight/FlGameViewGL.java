package ca.lanredex.flight;

import android.content.Context;
import android.view.SurfaceHolder;

import javax.microedition.khronos.opengles.GL10;

// This is the view that is going to be used to present the OpenGL scene
// and to retrieve the user input. 
public class FlGameViewGL extends FlSurfaceView implements SurfaceHolder.Callback 
{
    private final SurfaceHolder mSurfaceHolder;
    public FlGLRenderer mRenderer = null;
    
    public FlGameViewGL(Context context)
    {
        super(context);
        // Fixed view id, so the view can be found again by that id.
        setId(10);

        // The view needs the focus, also in touch mode, to receive the user input
        setFocusable(true);
        setFocusableInTouchMode(true);

        // This will allow to be notified when the canvas state change 
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this);
        
        // Creates the FlGLRenderer
        CreateRenderer();
    }
    
    // This will create an instance of the FlGLRenderer
    private void CreateRenderer()
    {
        mRenderer = new FlGLRenderer();
        // setRenderer must come after the holder setup and only once per view; it starts the GL
        // thread that calls FlGLRenderer.
        setRenderer(mRenderer);
    }

    // Returns the internal GLRenderer instance used in this view
    public FlGLRenderer GetRenderer()
    {
        return mRenderer;
    }
    
    // Returns the GL context stored by the renderer
    public GL10 GetGLContext()
    {
        // Null until the first surface creation stores the context.
        return mRenderer.mGLContext;
    }
}

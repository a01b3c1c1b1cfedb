/*
 * Callbacks an activity forwards to a platform service; FlVideoPlayerAndroidImp implements all
 * three.
 */
package ca.lanredex.flight;

import android.app.Dialog;
import android.content.Intent;

//class abstract android specific implementation
public interface Intercom 
{
	public void cbOnActivityResult(int request, int result, Intent intent);
    public void cbOnIntentCreation(Object activity);
    public Dialog cbOnIntentCreateDialog(int id);
}

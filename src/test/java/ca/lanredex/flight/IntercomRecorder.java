package ca.lanredex.flight;

import android.app.Dialog;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/** An Intercom that notes the callbacks it gets. */
public class IntercomRecorder implements Intercom
{
	public final List<String> calls = new ArrayList<String>();
	public Object activity;
	public Intent intent;
	public Dialog dialog;

	public void cbOnActivityResult(int request, int result, Intent intent)
	{
		calls.add("result " + request + " " + result);
		this.intent = intent;
	}

	public void cbOnIntentCreation(Object activity)
	{
		calls.add("creation");
		this.activity = activity;
	}

	public Dialog cbOnIntentCreateDialog(int id)
	{
		calls.add("dialog " + id);
		dialog = new Dialog(FlAndroidApp.instance);
		return dialog;
	}
}

package ca.lanredex.flight;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.Contacts;
import android.text.Html;

import java.util.StringTokenizer;

// Sends emails through the system's mail applications.
public class FlMailClientImp implements Intercom
{

	public void destruct(){
		
	}

	
	///--------------------------------------------------------------------
	///               intercom part... real code starts here ....
	//---------------------------------------------------------------------
	
	public boolean IsReadyToShow()
	{
		//since we farm the dialog completely to the system, 
		//as long as we've started, we're all set.
		return true;
	}

	///<summary>
	/// <code>cbOnIntentCreateDialog()</code>
	/// 
	/// Nothing to do here since we farm out to phone app.
	///</summary>
	public Dialog cbOnIntentCreateDialog(int id)
	{
		return null;
	}

	///<summary>
	/// <code>cbOnActivityResult()</code>
	/// 
	/// called as a result of the intent closing.
	///</summary>
	public void cbOnActivityResult(int nCode, int nResultFlags, Intent intent)
	{
		// Request code 0 is the one used by SendMail
		if ( nCode == 0 )
		{
			int val = 0;
			// Any nonzero result code counts as sent (1), otherwise 0.
			if ( nResultFlags != 0 )
			{
				val = 1;
			}		
			FlEventQueue.GetInstance().AddEvent(FlEventQueueEvents.EventMailSent, val);
		}
	}



	///<summary>
	/// <code>cbOnIntentCreation()</code>
	/// 
	/// Nothing to do here since we farm out to phone app.
	///</summary>
	public void cbOnIntentCreation(Object intent)
	{
	}
	
	
	// detect HTML.  this is not a complete solution by any means, but
	// it should do an ok job at detecting the majority of HTML pages.

	public boolean IsHtmlBody(String input)
	{
		if(input == null)
		{
			return false;
		}
		
		// get everything in lowercase.
		String scrubbedHtml = input.toLowerCase();
		
		//does the content have the html tag?
		int nIndex = scrubbedHtml.indexOf("html");
		// Needs "html" with only spaces back to a '<' and only spaces up to a '>' after it, as in
		// "< html >"; the first "html" found decides the result.
		if(nIndex > -1)
		{
			//have we found a bracket?
			int nBackIndex = nIndex - 1;
			
			// Reaching the start of the string with only spaces accepts a missing '<', so text
			// starting with "html>" also passes.
			while(nBackIndex >= 0 && scrubbedHtml.charAt(nBackIndex) != '<')
			{
				// if we hit a character that is not a space,
				//we're not going to volunteer.
				if(scrubbedHtml.charAt(nBackIndex) != ' ')
				{
					return false;
				}
				
				nBackIndex--;
			}
			
			//last ditch check.. parse until we reach a closing bracket.
			nIndex += 4;
			while(nIndex < scrubbedHtml.length())
			{
				if(scrubbedHtml.charAt(nIndex) == '>')
				{
					return true;
				}
				else if(scrubbedHtml.charAt(nIndex) != ' ')
				{
					// if we hit a character that is not a space,
					//we're not going to volunteer.
					return false;
				}
				nIndex++;
			}
		}
		
		return false;
	}
	
	/**
	 * This will be used for Autocompletion of email addresses.
	 * 
	 * This will retrieve all the emails from the phone's contacts and
	 * pass them with the contact name to the native side.
	 */
	public void PopulateContactsList()
	{
		Uri pUri = Contacts.ContactMethods.CONTENT_EMAIL_URI;
		
		String szDisplayName = "";
		String szEmailAddress= "";
		
		Cursor pCursor = FlAndroidApp.instance.managedQuery(pUri, null, null, null, null);
		
		// managedQuery ties the cursor to the activity, so it is not closed here.
		if (pCursor != null && pCursor.moveToFirst())
		{
			do
            {
    			szDisplayName = "";
    			szEmailAddress= "";
    			for(int nCol = 0; nCol < pCursor.getColumnCount(); nCol++)
    			{
    				String szColumnName = pCursor.getColumnName(nCol);
    				// Only the "data" and "name" columns are read; if a column appears twice, the
    				// last one wins.
    				if (szColumnName.compareToIgnoreCase("data") == 0)
    					szEmailAddress= pCursor.getString(nCol);
    				if (szColumnName.compareToIgnoreCase("name") == 0)
    					szDisplayName = pCursor.getString(nCol);
    			}
    			// Skip contacts without a name or an email address.
    			if ((szDisplayName == null || szEmailAddress == null) || (szDisplayName.compareToIgnoreCase("") == 0 || szEmailAddress.compareToIgnoreCase("") == 0))
    				continue;
    			AddContact(szDisplayName, szEmailAddress);
            }
			while(pCursor.moveToNext());
		}
		return;
	}
	
	
	native void AddContact(String szDisplayName, String szEmailAddress);
	
    public void SendMail( String szToWhom,
                          String szSubject,
                          String szBody)
    {
              Intent pIntent = new Intent(Intent.ACTION_SEND);
              
              // Splits szToWhom on commas; empty tokens are dropped and spaces are kept, and a
              // null argument throws.
              StringTokenizer pTokenizer = new StringTokenizer(szToWhom, ",");
              String szSingleAdder;
              // Sized from a first count, so the second tokenizer must produce the same tokens.
              String[] pSendPhoneEmail = new String[pTokenizer.countTokens()];
              int nCount = 0;
              pTokenizer = new StringTokenizer(szToWhom, ",");
              while (pTokenizer.hasMoreTokens() == true)
              {
              		szSingleAdder = pTokenizer.nextToken();
              		pSendPhoneEmail[nCount++] = szSingleAdder;
              }
              
              if (IsHtmlBody(szBody))
              {
            	  pIntent.putExtra(Intent.EXTRA_TEXT,Html.fromHtml(szBody));
            	  pIntent.setType("text/html");
              }
              else
              {
            	  pIntent.putExtra(Intent.EXTRA_TEXT, szBody);
            	  pIntent.setType("message/rfc822");
              }
              pIntent.putExtra(Intent.EXTRA_EMAIL, pSendPhoneEmail);
              pIntent.putExtra(Intent.EXTRA_SUBJECT, szSubject);
              // Request code 0 must match the check in cbOnActivityResult, or the EventMailSent
              // event is never posted.
              pIntent = Intent.createChooser(pIntent, "Send email");
              FlAndroidApp.instance.DispatchStartActivityForResult(pIntent, 0, this);
    }
    
    // Sending mail is always reported as supported.
    public boolean IsInAppEmailSupported()
    {
    	return true;
    }
    
    public boolean WillUseInAppEmail()
    {
    	return true;
    }
    
    public static FlMailClientImp[] InstArrayFlMailClientImp(int nSize){
        FlMailClientImp SubInst[] = new FlMailClientImp[nSize];
        for(int nArrayIndex0 = 0; nArrayIndex0 < nSize; nArrayIndex0++){
            SubInst[nArrayIndex0] = new FlMailClientImp();
        }
        return SubInst;
    }
    
    public static FlMailClientImp[][] InstArrayFlMailClientImp(int nSize0, int nSize1){
        FlMailClientImp SubInst[][] = new FlMailClientImp[nSize0][];
        for(int nArrayIndex0 = 0; nArrayIndex0 < nSize0; nArrayIndex0++){
            SubInst[nArrayIndex0] = FlMailClientImp.InstArrayFlMailClientImp(nSize1);
        }
        return SubInst;
    }
    
    public static FlMailClientImp[][][] InstArrayFlMailClientImp(int nSize0, int nSize1, int nSize2){
        FlMailClientImp SubInst[][][] = new FlMailClientImp[nSize0][][];
        for(int nArrayIndex0 = 0; nArrayIndex0 < nSize0; nArrayIndex0++){
            SubInst[nArrayIndex0] = FlMailClientImp.InstArrayFlMailClientImp(nSize1, nSize2);
        }
        return SubInst;
    }
}

/*
 * Returns the app-private "APP_PREFS" preferences that both push classes read and write.
 */
package ca.lanredex.flight.scrabblefree;

import android.content.Context;
import android.content.SharedPreferences;

public final class C2DMPrefs {
  public static SharedPreferences get(Context context) {
    return context.getSharedPreferences("APP_PREFS", Context.MODE_PRIVATE);
  }
}

/*
 * Stores a logged-in flag and a database-update flag in a private SharedPreferences file, and
 * every write goes through the one editor created in the constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

import android.content.Context;
import android.content.SharedPreferences;

public class SessionManager {
    // LogCat tag
    private static String TAG = SessionManager.class.getSimpleName();

    // Shared Preferences
    SharedPreferences pref;

    SharedPreferences.Editor editor;
    Context _context;

    // Shared pref mode
    int PRIVATE_MODE = 0;
    private static final String PREF_NAME = "AndroidHiveLogin";
    private static final String KEY_IS_LOGGEDIN = "isLoggedIn";

    private static final String BASE_BD = "baseActualizada";

    public SessionManager(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setLogin(boolean isLoggedIn) {

        // commit() writes synchronously, so the new value is saved before setLogin returns and the
        // next isLoggedIn reads it.
        editor.putBoolean(KEY_IS_LOGGEDIN, isLoggedIn);

        // commit changes
        editor.commit();
    }

    public boolean isLoggedIn() {
        return pref.getBoolean(KEY_IS_LOGGEDIN, false);
    }

    public boolean actualizar() {
        // Returns true until quitarActualizar stores false, and nothing in this class sets it back
        // to true.
        return pref.getBoolean(BASE_BD, true);
    }

    public void quitarActualizar() {
        editor.putBoolean(BASE_BD, false);

        // commit changes
        editor.commit();
    }
}

/*
 * Drives the login activity under Robolectric: loginConCodigo enters a connection code, taps its
 * image button and waits until the user-name field is enabled, and escribir then fills the
 * credentials and taps login on that same activity.
 */
package com.veltetra.safetytrackteshbosscrmoficial.start;

import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;

import org.robolectric.Robolectric;

/** Helpers of the start, session and menu tests: the login screen with its code loaded, the login form. */
public abstract class StartBase extends AppTestBase {

    protected ActivityLogin loginConCodigo() throws InterruptedException {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.idEditTxtConexion)).setText("VELTETRA");
        login.findViewById(R.id.idImageViewConexion).performClick();
        // The user-name field turning enabled counts as the code being accepted; if waitFor
        // returns false, the assertion fails the test.
        assertTrue(waitFor(login.findViewById(R.id.idEditTxtUserName)::isEnabled));
        return login;
    }

    protected void escribir(ActivityLogin login, String usuario, String clave) {
        ((EditText) login.findViewById(R.id.idEditTxtUserName)).setText(usuario);
        ((EditText) login.findViewById(R.id.idEditTxtPassword)).setText(clave);
        login.findViewById(R.id.idButtonLogin).performClick();
    }
}

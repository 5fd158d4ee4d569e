package com.veltetra.safetytrackteshbosscrmoficial.start;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.Seguridad.View.ActivityLogin;

import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the start, session and menu tests: the login screen with its code loaded, dialog texts. */
public abstract class StartBase extends AppTestBase {

    protected ActivityLogin loginConCodigo() throws InterruptedException {
        ActivityLogin login = Robolectric.buildActivity(ActivityLogin.class).setup().get();
        ((EditText) login.findViewById(R.id.idEditTxtConexion)).setText("VELTETRA");
        login.findViewById(R.id.idImageViewConexion).performClick();
        assertTrue(waitFor(login.findViewById(R.id.idEditTxtUserName)::isEnabled));
        return login;
    }

    protected void escribir(ActivityLogin login, String usuario, String clave) {
        ((EditText) login.findViewById(R.id.idEditTxtUserName)).setText(usuario);
        ((EditText) login.findViewById(R.id.idEditTxtPassword)).setText(clave);
        login.findViewById(R.id.idButtonLogin).performClick();
    }

    /** Visible texts of the dialog shown last, one a line. */
    protected static String textoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        StringBuilder sb = new StringBuilder();
        if (d != null && d.isShowing()) textos(d.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    protected static String textos(View v, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return sb.toString();
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) textos(((ViewGroup) v).getChildAt(i), sb);
        }
        return sb.toString();
    }

    /** Taps the button with this text in the newest showing dialog that has one. */
    protected static void tocarEnDialogo(String texto) {
        View b = null;
        List<Dialog> dialogos = ShadowDialog.getShownDialogs();
        for (int i = dialogos.size() - 1; i >= 0 && b == null; i--) {
            if (dialogos.get(i).isShowing()) b = buscar(dialogos.get(i).getWindow().getDecorView(), texto);
        }
        assertTrue("no button " + texto, b != null);
        b.performClick();
    }

    private static View buscar(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View r = buscar(((ViewGroup) v).getChildAt(i), texto);
                if (r != null) return r;
            }
        }
        return null;
    }
}

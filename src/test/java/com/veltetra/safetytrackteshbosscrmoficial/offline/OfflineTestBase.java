package com.veltetra.safetytrackteshbosscrmoficial.offline;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the offline, upload, GPS and backup tests. */
public abstract class OfflineTestBase extends AppTestBase {

    /** A real JPEG in the app's photo folder. */
    protected static File jpeg(String nombre, int ancho, int alto) throws Exception {
        File f = new File(Utilidad.Strins.INSTANCE.getDIR_APP(), nombre);
        f.getParentFile().mkdirs();
        Bitmap b = Bitmap.createBitmap(ancho, alto, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Taps Pendientes in the bottom navigation of the screen and opens the screen it starts. */
    protected ActivityOfflinePendientes abrirPendientes(Activity desde) {
        desde.findViewById(R.id.navPendientes).performClick();
        return Robolectric.buildActivity(ActivityOfflinePendientes.class, siguiente(ActivityOfflinePendientes.class)).setup().get();
    }

    /** The intent that started this screen (from any context). */
    protected Intent siguiente(Class<?> clase) {
        Intent i;
        do {
            i = shadowOf(app).getNextStartedActivity();
            assertNotNull(clase.getSimpleName() + " was not started", i);
        } while (!clase.getName().equals(i.getComponent().getClassName()));
        return i;
    }

    /** Runs the service the app asked to start last (startService/startForegroundService) as the system would. */
    protected <T extends Service> T correrServicio(Class<T> clase) {
        Intent i;
        do {
            i = shadowOf(app).getNextStartedService();
            assertNotNull(clase.getSimpleName() + " was not started", i);
        } while (!clase.getName().equals(i.getComponent().getClassName()));
        return Robolectric.buildService(clase, i).create().startCommand(0, 1).get();
    }

    /** All texts of the dialog shown last. */
    protected String textoDialogo() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", d);
        StringBuilder sb = new StringBuilder();
        for (TextView t : textos(d.getWindow().getDecorView())) sb.append(t.getText()).append('\n');
        return sb.toString();
    }

    /** Taps the button with this text in the dialog shown last. */
    protected void tocarEnDialogo(String texto) {
        for (TextView t : textos(ShadowDialog.getLatestDialog().getWindow().getDecorView())) {
            if (texto.contentEquals(t.getText())) {
                t.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + texto + " in " + textoDialogo());
    }

    private static List<TextView> textos(View v) {
        List<TextView> r = new ArrayList<>();
        if (v instanceof TextView) r.add((TextView) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) r.addAll(textos(((ViewGroup) v).getChildAt(i)));
        }
        return r;
    }
}

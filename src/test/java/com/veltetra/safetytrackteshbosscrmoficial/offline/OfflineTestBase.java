package com.veltetra.safetytrackteshbosscrmoficial.offline;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.io.FileOutputStream;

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
        return pantalla(ActivityOfflinePendientes.class);
    }
}

/*
 * Tests table downloads from the databases settings screen. The full download waits until every
 * local table reports itself downloaded, then checks row counts and the list's record labels.
 * Opening the Preguntas row then runs a second download, of the dynamic-form question tables.
 * Other tests cut the network to get the no-internet snackbar, and lower the backend page size so
 * that a single table is fetched in two pages.
 */
package com.veltetra.safetytrackteshbosscrmoficial.datos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.nispok.snackbar.SnackbarManager;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasTablas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasValores;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPuntoRonda;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.AppTestBase;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.ActivityBasesDatos;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** Tables downloaded from Bases de datos (all, one row, the question tables from their dialog). */
public class DescargaDatosTest extends AppTestBase {

    @Test
    public void descargaTodasLasTablasYLasDePreguntas() throws Exception {
        ActivityBasesDatos bd = abrirBasesDatos();
        tocar(bd.findViewById(android.R.id.content), bd.getString(R.string.descargar_todo));
        // Completion is judged by descargadas over every table the local catalogue lists, with up
        // to a minute allowed.
        assertTrue("download did not end", waitFor(() -> descargadas(new BDSafetytrack(app).ObtenerTablasAll()), 60000));

        // The first Clientes request asks for page 1, so pages count from 1.
        assertEquals("1", backend.received("tablas/Clientes").get(0).getAsJsonObject("query").get("pagina").getAsString());
        assertEquals(3, new BDProyectos(app).obtenerNumeroRegistros());
        assertEquals(2, new BDNotificaciones(app).obtenerNumeroRegistros());
        assertEquals(2, new BDProspectos(app).obtenerNumeroRegistros());
        assertEquals(3, new BDPuntoRonda(app).obtenerNumeroRegistros());
        assertTrue(new File(Utilidad.Strins.INSTANCE.getDIR_APP() + "equivalencias.json").length() > 0);
        assertTrue(textos(bd.findViewById(R.id.idRecyclerViewBasesDatos)).contains("3 Registros"));

        // The list is measured and laid out over a 20000-pixel height so every row gets a bound
        // view that tocar can find by text, including Preguntas further down.
        RecyclerView rv = bd.findViewById(R.id.idRecyclerViewBasesDatos);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 20000);
        tocar(rv, "Preguntas");
        View dialogo = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        dialogo.findViewById(R.id.botonPrimario).performClick();
        assertTrue("question tables not downloaded", waitFor(() -> descargadas(new BDPreguntasTablas(app).ObtenerTablasAll()), 30000));
        List<String> tablas = new ArrayList<>();
        // Collects the tabla query of each values request, so the presence of td_6 shows that
        // table was requested.
        for (JsonObject o : backend.received("formularios-dinamicos/preguntas/valores")) tablas.add(o.getAsJsonObject("query").get("tabla").getAsString());
        assertTrue(tablas.toString(), tablas.contains("td_6"));
        BDPreguntasValores valores = new BDPreguntasValores(app);
        assertEquals(2, valores.ObtenerValores("td_6").getValores().size());
        // Each question table's stored value count must match the registros count its catalogue
        // row reports. The table name serves as the failure message.
        for (DescargaDatosModel t : new BDPreguntasTablas(app).ObtenerTablasAll()) {
            assertEquals(t.getTabla(), valores.ObtenerValores(t.getTabla()).getValores().size(), t.getRegistros());
        }
    }

    @Test
    public void sinConexionNoDescarga() throws Exception {
        ActivityBasesDatos bd = abrirBasesDatos();
        // A null active network is what the screen reads as offline.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        tocar(bd.findViewById(android.R.id.content), bd.getString(R.string.descargar_todo));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No es posible contactarse a internet", SnackbarManager.getCurrentSnackbar().getText().toString());
        assertTrue(backend.received("tablas/Clientes").isEmpty());
    }

    @Test
    public void unaTablaDesdeSuFilaPorPaginas() throws Exception {
        // PAGINA is a static page size shared with every test, so it is restored to 50 in finally.
        // At 2 per page, the three Clientes rows take two requests, pages 1 and 2.
        BackendServer.PAGINA = 2;
        try {
            ActivityBasesDatos bd = abrirBasesDatos();
            RecyclerView rv = bd.findViewById(R.id.idRecyclerViewBasesDatos);
            tocar(rv, "Clientes");
            tocar(ShadowDialog.getLatestDialog().getWindow().getDecorView(), bd.getString(R.string.btn_continuar));
            // Clientes rows are counted through BDProyectos. So 3 rows together with 2 Clientes
            // requests mean both pages were stored.
            assertTrue(waitFor(() -> new BDProyectos(app).obtenerNumeroRegistros() == 3 && backend.received("tablas/Clientes").size() == 2));
            assertEquals("2", backend.received("tablas/Clientes").get(1).getAsJsonObject("query").get("pagina").getAsString());
            assertTrue(waitFor(() -> textos(rv).contains("3 Registros")));
            // Only the tapped table is downloaded, so sede must see no request.
            assertTrue(backend.received("tablas/sede").isEmpty());
        } finally {
            BackendServer.PAGINA = 50;
        }
    }
}

/*
 * Tests ServiceFotos, which receives the content URIs of a record's photos and uploads them one by
 * one. enviar builds the intent the way the forms do and runs the service; ultimaNotificacion
 * reads the status title the service shows. The tests show resizing into the backup folder with
 * the original deleted, a second start while uploading queued behind the first, missing or empty
 * files skipped, and a failed upload kept in BDFotosOffline and listed in Pendientes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

/** Photo upload through servicios/ServiceFotos. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FotosTest extends OfflineTestBase {

    /** What every form does after its record is sent: the photos' content URIs go to ServiceFotos. */
    ServiceFotos enviar(String idRegistro, File... fotos) {
        // The intent is passed through startService before correrServicio runs ServiceFotos, and
        // the running instance is returned so tests can check whether it stopped itself.
        app.startService(intent(idRegistro, fotos));
        return correrServicio(ServiceFotos.class);
    }

    Intent intent(String idRegistro, File... fotos) {
        ArrayList<String> uris = new ArrayList<>();
        // The URI authority is the package name plus ".APP.GenericFileProvider"; FileProvider
        // throws IllegalArgumentException for a file outside that provider's configured paths.
        for (File f : fotos) uris.add(FileProvider.getUriForFile(app, app.getPackageName() + ".APP.GenericFileProvider", f).toString());
        Bundle bundle = new Bundle();
        bundle.putString("idRegistro", idRegistro);
        // Formulario is fixed to "Supervisión" for every test here.
        bundle.putString("Formulario", "Supervisión");
        bundle.putStringArrayList("fileUri", uris);
        return new Intent(app, ServiceFotos.class).putExtras(bundle);
    }

    /**
     * Reads the notification with id 0. An empty string when there is none lets the wait
     * conditions call equals without a null check.
     */
    String ultimaNotificacion() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(0);
        return n == null ? "" : String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE));
    }

    @Test
    public void eachPhotoIsResizedCopiedToBackupAndUploaded() throws Exception {
        loginToMenu();
        File foto = jpeg("supervision_1.jpg", 2160, 1440);
        enviar("15", foto);
        // Success means the original file is gone and the title reads "Fotos Sincronizadas".
        assertTrue(waitFor(() -> !foto.exists() && ultimaNotificacion().equals("Fotos Sincronizadas")));

        assertEquals("supervision_1.jpg", backend.received("subirarchivo").get(0).getAsJsonArray("files").get(0).getAsString());
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(Utilidad.Strins.INSTANCE.onDirectorioBackup(app) + "supervision_1.jpg", o);
        // For this 2160×1440 input, the backup copy is 1080×720: each side halved and the 3:2
        // shape kept.
        assertEquals(1080, o.outWidth);
        assertEquals(720, o.outHeight);
        // After a successful upload, no photo is left in the offline store.
        assertEquals(0, new BDFotosOffline(app).getCantidadRegistros());
    }

    @Test
    public void aSecondSendWhileUploadingQueuesItsPhotosBehind() throws Exception {
        loginToMenu();
        // The second startCommand, with start id 2, arrives while the first batch is still being
        // handled by the same service instance.
        ServiceController<ServiceFotos> servicio = Robolectric.buildService(ServiceFotos.class,
                intent("15", jpeg("supervision_4.jpg", 64, 48), jpeg("supervision_5.jpg", 64, 48))).create().startCommand(0, 1);
        servicio.withIntent(intent("16", jpeg("supervision_6.jpg", 64, 48))).startCommand(0, 2);
        assertTrue(waitFor(() -> shadowOf(servicio.get()).isStoppedBySelf()));

        List<String> subidas = new ArrayList<>();
        for (JsonObject r : backend.received("subirarchivo")) subidas.add(r.getAsJsonArray("files").get(0).getAsString());
        // Uploads follow arrival order: both photos of record "15", then the one of record "16".
        assertEquals(Arrays.asList("supervision_4.jpg", "supervision_5.jpg", "supervision_6.jpg"), subidas);
    }

    @Test
    public void aMissingFileIsSkipped() throws Exception {
        loginToMenu();
        // The file is never created, so the service stops itself right away, with no upload and no
        // offline row.
        ServiceFotos servicio = enviar("15", new File(Utilidad.Strins.INSTANCE.getDIR_APP(), "borrada.jpg"));
        assertTrue(shadowOf(servicio).isStoppedBySelf());
        assertTrue(backend.received("subirarchivo").isEmpty());
        assertEquals(0, new BDFotosOffline(app).getCantidadRegistros());

        // A zero-byte file is skipped while the valid photo sent with it is still uploaded.
        File vacia = new File(Utilidad.Strins.INSTANCE.getDIR_APP(), "cancelada.jpg");
        vacia.createNewFile();
        ServiceFotos otro = enviar("15", vacia, jpeg("supervision_3.jpg", 64, 48));
        assertTrue(waitFor(() -> shadowOf(otro).isStoppedBySelf()));
        assertEquals("supervision_3.jpg", backend.received("subirarchivo").get(0).getAsJsonArray("files").get(0).getAsString());
    }

    @Test
    public void aFailedUploadWaitsInFotosOfflineAndPendientesListsIt() throws Exception {
        ActivityMainMenu menu = loginToMenu();
        backend.setDown(true);
        File foto = jpeg("supervision_2.jpg", 800, 600);
        // Uses StringConfig.RegistroSinimagen as the record id.
        enviar(StringConfig.RegistroSinimagen, foto);
        BDFotosOffline fotos = new BDFotosOffline(app);
        assertTrue(waitFor(() -> fotos.getCantidadRegistros() == 1 && ultimaNotificacion().equals("Inconvenientes de Sincronización")));
        // The store keeps the file path, not the content URI sent to the service.
        assertEquals(foto.getPath(), fotos.getDataAllFotosOffline("7").get(0).getUriList());
        // The backup copy is written even though the upload failed.
        assertFalse(new File(Utilidad.Strins.INSTANCE.onDirectorioBackup(app) + "supervision_2.jpg").length() == 0);

        RecyclerView lista = abrirPendientes(menu).findViewById(R.id.idRecyclerviewFotosPendientes);
        // Pendientes lists the one stored photo in its photo list.
        assertEquals(1, lista.getAdapter().getItemCount());
    }
}

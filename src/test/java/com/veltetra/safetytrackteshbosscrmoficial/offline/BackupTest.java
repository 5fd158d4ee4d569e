/*
 * Tests the backup screen opened from the menu toolbar, which lists the files in the backup folder
 * and asks the backend to validate them. abrirBackup writes the files before opening the screen;
 * validados is the wait condition; borrar deletes a row by its shown name. The first test shows
 * that only three of four files are queried, that a deletion removes the file and posts an audit,
 * and that after an upload attempt with the backend down, a retry uploads the two files left. The
 * second shows that a failed audit is stored as a "BackupFotos" visit and posted when Pendientes
 * runs ServiceDataOffline.
 */
package com.veltetra.safetytrackteshbosscrmoficial.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.backup.ActivityBackup;
import com.veltetra.safetytrackteshbosscrmoficial.backup.pojo.PojoBackupFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Backup photos, from the menu toolbar. */
public class BackupTest extends OfflineTestBase {

    /**
     * Set by abrirBackup and used by the tests to check files on disk.
     */
    File carpeta;

    /**
     * Files are written before the menu action, so the screen finds them when it lists the folder;
     * each file holds "foto " plus its name.
     */
    ActivityBackup abrirBackup(String... archivos) throws Exception {
        ActivityMainMenu menu = loginToMenu();
        carpeta = new File(Utilidad.Strins.INSTANCE.onDirectorioBackup(app));
        carpeta.mkdirs();
        for (String a : archivos) Files.write(new File(carpeta, a).toPath(), ("foto " + a).getBytes());
        shadowOf(menu).clickMenuItem(R.id.action_backup);
        // The activity is built from the intent that siguiente returns for ActivityBackup after
        // the menu click.
        return Robolectric.buildActivity(ActivityBackup.class, siguiente(ActivityBackup.class)).setup().get();
    }

    /**
     * False while any entry is still validating, and also while the list is empty, so a wait
     * cannot pass before the list has loaded.
     */
    boolean validados(ActivityBackup b) {
        for (PojoBackupFotos p : b.getPojoArchivosBackup()) if (p.isValidando()) return false;
        return !b.getPojoArchivosBackup().isEmpty();
    }

    void borrar(ActivityBackup b, String nombre) {
        RecyclerView rv = b.findViewById(R.id.idRecyclerViewArchivos);
        // A forced 480×1600 measure and layout gives the rows holders, so
        // findViewHolderForAdapterPosition does not return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 1600);
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View fila = rv.findViewHolderForAdapterPosition(i).itemView;
            if (nombre.contentEquals(((android.widget.TextView) fila.findViewById(R.id.idTvNombreArchivo)).getText())) {
                fila.findViewById(R.id.idIvArchivoDelete).performClick();
                return;
            }
        }
        // Fails the test when no row shows the given name.
        throw new AssertionError("no row " + nombre);
    }

    @Test
    public void backupValidatesDeletesWithAuditAndUploadsTheMissingOnes() throws Exception {
        ActivityBackup b = abrirBackup("a_1.JPG", "b_2.JPG", "c_3.jpg", "notas.txt");
        assertTrue(waitFor(() -> validados(b)));
        JsonArray consultados = backend.received("backup/fotos/validacion").get(0).getAsJsonArray("Archivos");
        // Four files are written but three are queried, so notas.txt is not sent for validation.
        assertEquals(3, consultados.size());

        borrar(b, "a_1.JPG");
        assertTrue(waitFor(() -> !backend.received("backup/fotos/auditoria").isEmpty() && validados(b)));
        // The audit names each deleted file as "- name \n".
        assertEquals("- a_1.JPG \n", backend.received("backup/fotos/auditoria").get(0).get("NombreArchivo").getAsString());
        assertFalse(new File(carpeta, "a_1.JPG").exists());

        // The first upload attempt fails; waiting for validation again lets the screen settle
        // before the retry.
        backend.setDown(true);
        b.findViewById(R.id.idBtnSubir).performClick();
        assertTrue(waitFor(() -> validados(b)));
        backend.setDown(false);
        b.findViewById(R.id.idBtnSubir).performClick();
        assertTrue(waitFor(() -> backend.received("subirarchivo").size() == 2));
        String subidos = backend.received("subirarchivo").toString();
        // Both extension cases, ".JPG" and ".jpg", are uploaded.
        assertTrue(subidos, subidos.contains("b_2.JPG") && subidos.contains("c_3.jpg"));
    }

    @Test
    public void aFailedAuditWaitsInPendientesAndTheResendPostsIt() throws Exception {
        ActivityBackup b = abrirBackup("a_1.JPG");
        assertTrue(waitFor(() -> validados(b)));
        backend.setDown(true);
        borrar(b, "a_1.JPG");
        BDVisitasOffiline visitas = new BDVisitasOffiline(app);
        // With the backend down, the audit is stored as one visit under key "7".
        assertTrue(waitFor(() -> visitas.getDataAllVisitas("7").size() == 1));
        assertEquals("BackupFotos", visitas.getDataAllVisitas("7").get(0).getNombreVisita());

        backend.setDown(false);
        b.onBackPressed();
        // Leaving the screen asks for confirmation, and "Aceptar" closes it.
        tocarEnDialogo("Aceptar");
        ActivityMainMenu menu = Robolectric.buildActivity(ActivityMainMenu.class, siguiente(ActivityMainMenu.class)).setup().get();
        abrirPendientes(menu).findViewById(R.id.idBtnUpdate).performClick();
        correrServicio(ServiceDataOffline.class);
        assertTrue(waitFor(() -> visitas.getDataAllVisitas("7").isEmpty() && !ServiceDataOffline.subiendo));
        assertEquals("- a_1.JPG \n", backend.received("backup/fotos/auditoria").get(0).get("NombreArchivo").getAsString());
    }
}

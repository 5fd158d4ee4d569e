/*
 * Helpers bound to one activity, for leaving a screen through the toolbar home button and for
 * resetting a fixed set of local tables. Both navigation methods return true only for
 * android.R.id.home, so other menu items fall through to the caller. The partial variant asks for
 * confirmation, clears the screen's pending data and opens the main menu. The reset runs through
 * the BDSafetytrack instance created in the constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.DataParcial;

import java.util.ArrayList;
import java.util.List;

public class Utilidades {

    Context context;
    Activity activity;
    private BDSafetytrack dataSafetytrack;

    public Utilidades(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
        dataSafetytrack = new BDSafetytrack(context);
    }

    /**
     * Hands the confirmation and the navigation to AlertDialogHelper.alertaIrAtras, with the main
     * menu's canonical class name as the target.
     */
    public boolean ItemOnbackPressed(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            AlertDialogHelper.alertaIrAtras(activity, ActivityMainMenu.class.getCanonicalName());
            return true;
        }
        return false;
    }

    /**
     * Builds a two-button dialog with its buttons on the right; Cancel only dismisses it, so
     * nothing is cleared and the user stays on the screen.
     */
    public boolean ItemOnbackPressedParcial(MenuItem item, final DataParcial dataParcial) {
        //Obtenemos el id del item
        if (item.getItemId() == android.R.id.home) {
            //evento habilitado para el item
            final AlertDialogHelper alertDialogHelper = new AlertDialogHelper(activity);
            alertDialogHelper.setPosicionBotones(AlertDialogHelper.Companion.getGRAVITY_RIGHT());
            alertDialogHelper.setSubtitulo(context.getString(R.string.estas_seguro_retroceder));
            alertDialogHelper.setSubtituloNegrita(true);
            alertDialogHelper.setMensaje(context.getString(R.string.toda_info_se_perdera));
            alertDialogHelper.agregarIcono(R.drawable.ic_check_alert);
            alertDialogHelper.agregarBoton(context.getString(R.string.cancelar), AlertDialogHelper.Companion.getBOTON_NEGATIVO(), (dialog, which) -> {
                dialog.dismiss();
            });
            alertDialogHelper.agregarBoton(context.getString(R.string.aceptar), AlertDialogHelper.Companion.getBOTON_POSITIVO(), (dialog, which) -> {
                // onClean runs before leaving, so the partial data is cleared first. The logout
                // extra is the string "false", and finish removes this activity, so Back from the
                // main menu does not return to it.
                dataParcial.onClean();
                dialog.dismiss();
                Intent intent = new Intent(activity, ActivityMainMenu.class);
                intent.putExtra("logout", "false");
                activity.startActivity(intent);
                activity.finish();
            });
            alertDialogHelper.show();
            return true;
        }
        return false;
    }

    /**
     * Calls ActualizarRegistro once for each listed name, with an empty string, "0" and 0; what
     * that does to each table is decided by BDSafetytrack.
     */
    public void EliminarDataBdTotal() {
        List<String> listNombreTabla = new ArrayList<>();
        listNombreTabla.add("Clientes");
        listNombreTabla.add("parametrosgenerales");
        listNombreTabla.add("notificaciones");
        listNombreTabla.add("departamento");
        listNombreTabla.add("sede");
        listNombreTabla.add("Ciudades");
        listNombreTabla.add("dependencisa");
        listNombreTabla.add("Formulario");
        listNombreTabla.add("Grupo");
        listNombreTabla.add("preguntas");
        listNombreTabla.add("tipo_gestion");
        listNombreTabla.add("TipoNovedad");
        listNombreTabla.add("VerifciacionEstado");
        listNombreTabla.add("tipo_visita_cop");
        listNombreTabla.add("tipo_evento_cop");
        listNombreTabla.add("calificacion_preguntas");
        listNombreTabla.add("calificacion_preguntas_dina");
        listNombreTabla.add("partes_vehiculo");
        listNombreTabla.add("COP_Tipo_Vehiculo");
        listNombreTabla.add("punto_ronda");
        listNombreTabla.add("TipoTipificacionGeneral");
        listNombreTabla.add("TipoTipificacionEspecifica");
        listNombreTabla.add("COP_Tipo_Tiempo");
        // Several names from above appear again here, such as tipo_gestion and
        // calificacion_preguntas, so those tables get the same call twice.
        listNombreTabla.add("tipo_gestion");
        listNombreTabla.add("VerifciacionEstado");
        listNombreTabla.add("tipo_visita_cop");
        listNombreTabla.add("tipo_evento_cop");
        listNombreTabla.add("calificacion_preguntas");
        listNombreTabla.add("calificacion_preguntas_dina");
        listNombreTabla.add("PQR_Tipos_requerimiento");
        listNombreTabla.add("PQR_Prioridad_requerimiento");
        listNombreTabla.add("prospecto");
        listNombreTabla.add("Tipo_Cliente");
        listNombreTabla.add("tipo_sector");
        listNombreTabla.add("tipo_Servicio");
        listNombreTabla.add("servicio");
        listNombreTabla.add("cqalendario");
        listNombreTabla.add("login");
        listNombreTabla.add("TipoClientePqr");

        // The 39 names are processed in the order they were added. If ActualizarRegistro throws,
        // nothing here catches it, so the remaining calls do not run.
        for (int i = 0; i < listNombreTabla.size(); i++) {
            dataSafetytrack.ActualizarRegistro(listNombreTabla.get(i).toString(), "", "0", 0);
        }

    }

}

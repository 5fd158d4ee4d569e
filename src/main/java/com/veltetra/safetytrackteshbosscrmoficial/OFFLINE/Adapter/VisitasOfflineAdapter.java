/*
 * Lists pending offline records in a RecyclerView, one card each, and lets the user act on each
 * one. Binding a row fills its texts and shows a notify button and warning icon only while the
 * record's estado is 0. A long press opens a menu that either deletes the record from local
 * storage or sets its estado to 1, and both paths update the in-memory list and refresh the view.
 * The photo button loads the visit's stored photos into a dialog with a nested list. The notify
 * button opens a support dialog that emails the record's JSON with user data and the phone number
 * entered.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GmailSender;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Adapter over a caller-owned list of pending visits; the same list object is mutated in place
 * when rows are deleted or enabled, so the caller sees those changes.
 */
public class VisitasOfflineAdapter extends RecyclerView.Adapter<VisitasOfflineAdapter.VisitasOffline>{

    /**
     * Reassigned on every bind from the holder's context, so click handlers use whichever instance
     * the most recent bind created.
     */
    BDVisitasOffiline dataVisitasOffline;
    private BDFotosOffline dataFotosOffline;
    private static List<FotosPendietesPojo> fotosVisitasArrayListGet = new ArrayList<FotosPendietesPojo>();
    private static List<FotosPendietesPojo> fotosVisitasArrayListPost = new ArrayList<FotosPendietesPojo>();
    Context context;
    private static String nombreVisita;
    private static String idVisita;
    private RecyclerView recyclerViewFotosVisita;
    private Dialog dialog;
    /**
     * Used only when deleting a "Gps" row, so setIdUser should be called before the list is shown;
     * if it is not, deleteRegistros receives null.
     */
    private String idUser;
    private List<VisitasPendientesPojo> visitasPendientesPojos;

    /**
     * Keeps the list by reference rather than copying it, so getItemCount and the bindings follow
     * later changes made through this adapter.
     */
    public VisitasOfflineAdapter(Context context, List<VisitasPendientesPojo> visitasPendientesPojos) {
        this.context = context;
        this.visitasPendientesPojos = visitasPendientesPojos;
    }

    public void setIdUser(String idUser) {
        this.idUser = idUser;
    }

    @Override
    public VisitasOffline onCreateViewHolder(ViewGroup viewGroup, int i) {

            // Inflated with attachToRoot false because RecyclerView attaches the item view itself.
            View v = LayoutInflater.from(context).inflate(R.layout.item_pendientes, viewGroup, false);
            VisitasOfflineAdapter.VisitasOffline visitasOffline = new VisitasOfflineAdapter.VisitasOffline(v);
            return visitasOffline;

    }

    @Override
    public void onBindViewHolder(final VisitasOffline holder, final int position)
    {

        // Estado 0 marks a record with a problem that can still be reported; any other value hides
        // both controls, and the views must be reset in both branches because holders are
        // recycled.
        if (visitasPendientesPojos.get(position).getEstado() == 0) {
            holder.btnNotificar.setVisibility(View.VISIBLE);
            holder.ivImagenProblem.setVisibility(View.VISIBLE);

        } else {
            holder.btnNotificar.setVisibility(View.GONE);
            holder.ivImagenProblem.setVisibility(View.GONE);

        }
        holder.textViewIdVisita.setText(visitasPendientesPojos.get(position).getIdVisita());
        holder.textViewFechaRegistro.setText(visitasPendientesPojos.get(position).getFechaVisita());
        holder.textViewIdTitleClienteVisitado.setText("Proyecto:");
        holder.textViewIdTitleTipoAcom.setText("Sede:");
        new BDProyectos(context);
        new BDSede(context);
        // The database helper is rebuilt on each bind rather than once in the constructor.
        dataVisitasOffline = new BDVisitasOffiline(holder.context);
        holder.textViewNombreVisita.setText(visitasPendientesPojos.get(position).getNombreVisita());
        // Re-enabled on bind because a recycled holder may have been disabled while its photo
        // dialog was open.
        holder.btnVerFotos.setEnabled(true);
        holder.btnNotificar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BDLogin dataAdminReportUser = new BDLogin(holder.context);
                // The record's JSON becomes the report body, the phone starts empty and is taken
                // from the dialog field on send, element 2 of ObtenerUsuario is passed as the
                // manager name and element 0 as the user. The link is SERVER followed by PROJECT
                // and a slash, so "a/" and "b" give "a/b/", and two missing keys give just "/".
                AlertDialogSoporte ad = new AlertDialogSoporte(holder.context
                        , visitasPendientesPojos.get(position).getJsonObject().toString()
                        , ""
                        , dataAdminReportUser.ObtenerUsuario()[2].toString()
                        , dataAdminReportUser.ObtenerUsuario()[0].toString()
                        , obtenerValor(holder.context,"SERVER") + obtenerValor(holder.context,"PROJECT") + "/");
                ad.createAlertDialogPreLoad();
                ad.showDialog();

            }
        });

        holder.cvItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The cast requires the adapter's context to be an Activity, since the helper
                // builds its dialog from one.
                AlertDialogHelper alertaOpciones = new AlertDialogHelper((Activity) context);
                alertaOpciones.setSubtitulo(context.getString(R.string.que_desea_hacer));
                alertaOpciones.agregarBoton(context.getString(R.string.eliminar), AlertDialogHelper.Companion.getBOTON_NEGATIVO(), ((helper, view) -> {
                            // Rows named "Gps" group several GPS points in one record, so each
                            // point listed in the record's "gps" array is deleted by its "id"
                            // before the grouped rows are removed.
                            if (visitasPendientesPojos.get(position).getNombreVisita().equals("Gps"))
                            {
                                BDGPS datagps = new BDGPS(context);
                                JSONArray arrayGps = null;
                                try {
                                    arrayGps = visitasPendientesPojos.get(position).getJsonObject().getJSONArray("gps");
                                    for (int j=0;j<arrayGps.length();j++) {
                                        JSONObject item = arrayGps.getJSONObject(j);
                                        datagps.borrarGPS(item.getString("id"));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                dataVisitasOffline.deleteRegistros("Gps",idUser);
                            }
                            else
                            {
                                // Any other record is deleted by its own visit id.
                                dataVisitasOffline.borrarVisitasOffline(visitasPendientesPojos.get(position).getIdVisita());                            }
                            visitasPendientesPojos.remove(position);
                            // A full refresh instead of notifyItemRemoved makes every visible row
                            // rebind, so listeners that captured a position get the shifted
                            // positions after the removal.
                            notifyDataSetChanged();
                            helper.dismiss();
                        })
                );
                alertaOpciones.agregarBoton(context.getString(R.string.habilitar), AlertDialogHelper.Companion.getBOTON_POSITIVO(), ((helper, view) -> {
                            // Sets estado 1 in storage and in the in-memory item, so the rebind
                            // after notifyDataSetChanged hides the notify button and warning icon.
                            dataVisitasOffline.ActualizarEstado(visitasPendientesPojos.get(position).getIdVisita(), 1);
                            visitasPendientesPojos.get(position).setEstado(1);
                            notifyDataSetChanged();
                            helper.dismiss();
                        })
                );
                alertaOpciones.show();
                return false;
            }
        });


        holder.btnVerFotos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled to block a second dialog while this one is being built; it is
                // re-enabled when the dialog is dismissed or when no photos are found.
                holder.btnVerFotos.setEnabled(false);
                dialog = new Dialog(context);
                dialog.setContentView(R.layout.content_layout_photo_visita);

                //CARGAMOS LAS FOTOS DE LA VISITA PENDIENTE
                dataFotosOffline = new BDFotosOffline(context);
                // These lists are static and shared by every adapter instance. The
                // Post list is refilled from the query result on each open, and the photo adapter
                // reads that Post list.
                fotosVisitasArrayListGet.clear();

                // Photos are looked up by user and visit id: ServiceFotos stores each photo's file
                // name as its type, not the visit name.
                fotosVisitasArrayListGet = dataFotosOffline.getDataFotosOfflineSinVisita(
                        visitasPendientesPojos.get(position).getIdUser()
                        , visitasPendientesPojos.get(position).getIdVisita()
                );

                // An empty result shows a snackbar instead of the dialog.
                if (fotosVisitasArrayListGet.size() > 0) {

                    fotosVisitasArrayListPost.clear();

                    for (int i = 0; i < fotosVisitasArrayListGet.size(); i++) {

                        fotosVisitasArrayListPost.add(fotosVisitasArrayListGet.get(i));

                    }

                    // The nested list is looked up in the dialog's content view, so setContentView
                    // above must run first.
                    recyclerViewFotosVisita = (RecyclerView) dialog.findViewById(R.id.idRVFotosVisitasPendientes);
                    recyclerViewFotosVisita.setHasFixedSize(true);

                    LinearLayoutManager ll = new LinearLayoutManager(context);
                    ll.setOrientation(LinearLayoutManager.VERTICAL);
                    recyclerViewFotosVisita.setLayoutManager(ll);

                    FotosVisitasOfflineAdapter rv = new FotosVisitasOfflineAdapter(context, fotosVisitasArrayListPost);
                    recyclerViewFotosVisita.setAdapter(rv);

                    // Touching outside does not close the dialog, so it closes only through
                    // dismiss paths such as the back key, which also trigger the listener that
                    // re-enables the button.
                    dialog.setCanceledOnTouchOutside(false);

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            holder.btnVerFotos.setEnabled(true);
                        }
                    });

                    dialog.show();

                } else {

                    Snackbar snackbar = Snackbar.with(context)
                            .text(StringConfig.textNoFoto)
                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);

                    SnackbarManager.show(snackbar);
                    holder.btnVerFotos.setEnabled(true);
                }
            }
        });
    }
    /**
     * Reads a value from the private "ConfigServer" preferences and returns "" when the key is
     * missing, so callers never get null from here.
     */
    public static String obtenerValor(Context context, String key) {
        SharedPreferences sharedPref = context.getSharedPreferences("ConfigServer", Context.MODE_PRIVATE);
        return sharedPref.getString(key, "");
    }

    @Override
    public int getItemCount() {
        return visitasPendientesPojos.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Holds the views of one card plus the item view's context, which the click handlers use for
     * database helpers and dialogs.
     */
    public static class VisitasOffline extends RecyclerView.ViewHolder {
        TextView textViewNombreCliente,textViewIdTitleClienteVisitado,textViewIdTitleFechaVisitado,textViewIdTitleTipoAcom;
        TextView textViewIdVisita, textViewFechaRegistro, textViewTitleCliente,textViewTitleSede,textViewSede;
        TextView textViewNombreVisita;
        Button btnVerFotos,btnNotificar;
        Context context;
        CardView cvItem;
        ImageView ivImagenProblem;

        public VisitasOffline (View itemView) {
            super(itemView);
            context = itemView.getContext();

            // Turning off every StrictMode thread check on the current thread allows blocking work
            // such as the mail send in AlertDialogSoporte to run from click handlers on the main
            // thread without StrictMode's default network check stopping it.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);

            textViewIdVisita = (TextView) itemView.findViewById(R.id.idTxtViewNumVisit);
            textViewFechaRegistro = (TextView) itemView.findViewById(R.id.idTxtViewDate);
            textViewNombreCliente = (TextView) itemView.findViewById(R.id.idTxtViewClient);
            textViewSede = (TextView) itemView.findViewById(R.id.idTxtViewSede);
            textViewNombreVisita = (TextView) itemView.findViewById(R.id.idTxtViewVisitDo);
            textViewIdTitleClienteVisitado = (TextView) itemView.findViewById(R.id.idTextviewTitleClienteVisitado);
            textViewIdTitleFechaVisitado = (TextView) itemView.findViewById(R.id.idTextviewTitleFechaVisitado);
            textViewIdTitleTipoAcom = (TextView) itemView.findViewById(R.id.idTextviewTitleTipoAcom);
            btnVerFotos = (Button) itemView.findViewById(R.id.idBtnSeePhoto);
            btnNotificar = (Button) itemView.findViewById(R.id.idBtnNotificar);
            cvItem = (CardView) itemView.findViewById(R.id.idCardviewPendientes);
            ivImagenProblem = (ImageView) itemView.findViewById(R.id.idImageViewProblem);

        }

    }

    /**
     * Inner class, so it can reach the outer adapter; it builds and shows the support dialog that
     * emails one record's data.
     */
    class AlertDialogSoporte
    {

        public Context context;
        public LayoutInflater inflater;
        public AlertDialog dialog;
        public AlertDialog.Builder alert;
        public View alertLayout;
        TextInputLayout etNumero;
        Button btnEnviar;
        String JsonEnviar,telefonoEnviar,usuarioEnviar,NombreGestorEnviar,linkEnviar;

        /**
         * Stores the report parts; telefonoEnviar is replaced by the entered phone number when the
         * user presses send.
         */
        public AlertDialogSoporte(Context context,String JsonEnviar,String telefonoEnviar,String NombreGestorEnviar,String usuarioEnviar,String linkEnviar) {
            this.context = context;
            this.JsonEnviar = JsonEnviar;
            this.telefonoEnviar = telefonoEnviar;
            this.NombreGestorEnviar = NombreGestorEnviar;
            this.usuarioEnviar = usuarioEnviar;
            this.linkEnviar = linkEnviar;


        }

        /**
         * Must be called before showDialog, because it creates the dialog that showDialog and
         * dismissDialog use.
         */
        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater)
                    context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alert_layout_registro_soporte, null);

            btnEnviar = (Button) alertLayout.findViewById(R.id.idBtnEnviar);
            etNumero = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextNumeroContacto);
            btnEnviar = (Button) alertLayout.findViewById(R.id.idBtnEnviar);
            btnEnviar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // validarcampos returns true when a field is missing, so the negation sends
                    // only when the phone field has text.
                    if (!validarcampos())
                    {
                        telefonoEnviar = etNumero.getEditText().getText().toString();
                        // The dialog closes only after a send that raised no exception; on failure
                        // it stays open with the number kept so the user can retry.
                        if (enviarMensaje(JsonEnviar,telefonoEnviar,usuarioEnviar,NombreGestorEnviar,linkEnviar)) {
                            dismissDialog();
                        } else {
                            Toast.makeText(context, "No se pudo enviar el reporte.", Toast.LENGTH_LONG).show();
                        }
                    }
                }
            });
            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // Cancelable, so back or an outside touch can close it without sending.
            alert.setCancelable(true);
            dialog = alert.create();
        }



        /**
         * Returns true when there are errors, the opposite of a "valid" flag; an empty phone marks
         * the field with an error and lists it in a required-fields alert.
         */
        private boolean validarcampos() {
            // Validation error messages
            List<String> errors = new ArrayList<>();
            boolean banderaError = false;

            // Check phone field
            if (etNumero.getEditText().getText().length() == 0) {
                banderaError = true;
                errors.add("Campo Teléfono no diligenciado.");
                etNumero.getEditText().setError(context.getResources().getString(R.string.text_campo_no_diligenciado));
            }

            // Show the missing fields and return true if any
            if (banderaError) {
                // Needs the context to be an Activity for the shared alert helper.
                AlertDialogHelper.alertaCamposObligatorios((Activity) context, errors, null);
            }
            return banderaError;
        }

        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }

        /**
         * Sends an HTML mail with the manager, user, phone, project link and the raw JSON, with
         * the same value stored under "CorreoNotificacionProblemas" passed as both of the last two
         * arguments. It runs on the calling thread and returns true when no exception was thrown,
         * or logs the exception and returns false.
         */
        public boolean enviarMensaje(String json,String telefono, String usuario, String nombreGestor,String link){
            try
            {
                BDParametrosGenerales dataCorreoNotificaciones =  new BDParametrosGenerales(context);
                GmailSender sender = new GmailSender("postmaster@mail.example","YOUR_MAIL_PASSWORD");
                sender.sendMail("Error Sincronización Reportada", "<h2>Información del Cliente</h2><br><b>Nombre Gestor:</b>"+nombreGestor+"<br><b>usuario:</b>"+usuario+"<br><b>Telefono:</b>"+telefono+"<br><b>Link Proyecto:</b>"+link+"<br><h2>Información de Data</h2><br>"+json,dataCorreoNotificaciones.ObtenerValor("CorreoNotificacionProblemas"),dataCorreoNotificaciones.ObtenerValor("CorreoNotificacionProblemas"));
                Log.v("SendMail",sender.toString());
                return true;
            }
            catch (Exception e)
            {
                Log.e("SendMail", e.getMessage(), e);
                return false;
            }
        }

    }
}

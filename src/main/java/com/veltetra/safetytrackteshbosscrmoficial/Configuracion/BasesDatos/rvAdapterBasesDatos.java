/*
 * Shows a RecyclerView list of data tables, each card giving its name, a record count with
 * singular or plural wording, and an icon picked from its event code. A tap or long press opens a
 * confirmation dialog. When a Wi-Fi or mobile connection is up at confirmation, that dialog asks
 * the owner through Listener to download that single table. The row whose table is "preguntas" is
 * handled apart: a tap opens DialogoPreguntas, a nested dialog that lists sub-tables from a second
 * list and reports its download-all button through DialogoPreguntas.Listener. The adapter keeps
 * the latest nested dialog so actualizarVistaTablasPreguntas can tell its list to redraw.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos.Adapter.AdapterTablasPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Both lists are held by reference as given and only read here, so outside changes to them appear
 * after a notify call.
 */
public class rvAdapterBasesDatos extends RecyclerView.Adapter<rvAdapterBasesDatos.TablasViewHolder> {
    /**
     * datosTablas drives the rows and the item count. listaTablasPreguntas is read only for the
     * "preguntas" row, both to adjust its icon and as the content of the nested dialog.
     */
    List<DescargaDatosModel> datosTablas, listaTablasPreguntas;
    Listener listener;
    /**
     * Holds only the dialog opened by the latest tap on the "preguntas" row. It is null until the
     * first such tap, which actualizarVistaTablasPreguntas checks for.
     */
    DialogoPreguntas dialogoPreguntas;
    /**
     * Read at tap time, so a listener set later through setListenerDialogoPreguntas still reaches
     * dialogs opened afterwards. If it is null, the download-all button only closes the dialog.
     */
    DialogoPreguntas.Listener listenerDialogoPreguntas;

    /**
     * Returns true only when there is an active network and either the Wi-Fi or the mobile network
     * reports itself connected. For example, an active network of another type with both of those
     * disconnected gives false. The null checks cover devices that lack one of the two network
     * types.
     */
    public boolean isOnline(Context contexto) {
        boolean conectado = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            NetworkInfo wifi = ((ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            NetworkInfo planDatos = ((ConnectivityManager) contexto.getSystemService(Context.CONNECTIVITY_SERVICE)).getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            boolean hayWifi = false, hayPlan = false;
            if (wifi != null)
                hayWifi = wifi.isConnected();
            if (planDatos != null)
                hayPlan = planDatos.isConnected();
            conectado = hayWifi || hayPlan;
        }

        return conectado;
    }


    public void setListenerDialogoPreguntas(DialogoPreguntas.Listener listenerDialogoPreguntas) {
        this.listenerDialogoPreguntas = listenerDialogoPreguntas;
    }

    /**
     * Package-private, so only code in this package can create the adapter. The listener is later
     * called without a null check.
     */
    rvAdapterBasesDatos(List<DescargaDatosModel> datosTablas, List<DescargaDatosModel> listaTablasPreguntas, Listener listener) {
        this.datosTablas = datosTablas;
        this.listener = listener;
        this.listaTablasPreguntas = listaTablasPreguntas;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    /**
     * Each row uses the activity_basesdatos_card_view layout, inflated without attaching so the
     * RecyclerView can add it itself.
     */
    @Override
    public TablasViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_basesdatos_card_view, viewGroup, false);
        return new TablasViewHolder(v);
    }

    /**
     * Every bind sets text, icon and click handlers anew because holders are recycled between
     * rows; anything left unset would keep the previous row's value.
     */
    @Override
    public void onBindViewHolder(final TablasViewHolder TablasViewHolder, final int position) {
        TablasViewHolder.nTabla.setText(datosTablas.get(position).getNombre());
        Log.v("DAYA", datosTablas.get(position).getRegistros() + "");
        Log.v("DAYA", (datosTablas.get(position).getRegistros() == 0) + "");
        // Only a count of exactly 1 gets the singular word; 0 and 2 both read as plural, e.g. "0
        // Registros".
        if (datosTablas.get(position).getRegistros() == 1) {
            TablasViewHolder.nRegistros.setText(datosTablas.get(position).getRegistros() + " Registro");
        } else {
            TablasViewHolder.nRegistros.setText(datosTablas.get(position).getRegistros() + " Registros");
        }
        // Event 0 shows pending, 1 download, 2 done and 3 cancelled; any other value sets no image
        // here.
        switch (datosTablas.get(position).getEvento()) {
            case 0:
                TablasViewHolder.Icon.setImageResource(R.drawable.ic_pendiente);
                break;
            case 1:
                TablasViewHolder.Icon.setImageResource(R.drawable.ic_download);
                break;
            case 2:
                // A finished table with no records still reads as pending when nTipoBD is 1.
                // Registros 0 with nTipoBD 1 gives ic_pendiente, while registros 0 with nTipoBD 2
                // gives ic_okey.
                if (datosTablas.get(position).getRegistros() == 0 && datosTablas.get(position).getnTipoBD() == 1) {
                    TablasViewHolder.Icon.setImageResource(R.drawable.ic_pendiente);
                } else {
                    TablasViewHolder.Icon.setImageResource(R.drawable.ic_okey);
                }
                break;
            case 3:
                TablasViewHolder.Icon.setImageResource(R.drawable.ic_cancel);
                break;
        }
        // Clears the long-press handler first, so a recycled holder that last showed the
        // "preguntas" row does not keep that handler on another table.
        TablasViewHolder.cvtablas.setOnLongClickListener(null);
        // Only the "preguntas" row gets the long-press path, which skips the nested dialog and
        // offers a direct download of the whole table.
        if (datosTablas.get(position).getTabla().equals("preguntas")) {

            TablasViewHolder.cvtablas.setOnLongClickListener(v -> {
                // The holder's context comes from the item view, and this cast throws if that view
                // was inflated outside an Activity.
                final Activity context=(Activity)TablasViewHolder.context;
                AlertDialogHelper.alertaDescargarTabla(context,
                        TablasViewHolder.nTabla.getText().toString(),
                        (alertDialogHelperOne, view) -> {
                            // Connectivity is checked when the user confirms, not when the dialog
                            // opens. The dialog is dismissed either way; when offline, a short
                            // Snackbar shows StringConfig.errorConexion instead of calling the
                            // listener.
                            if (isOnline(TablasViewHolder.context)) {
                                listener.onActualizarUnitario(position, context);
                                alertDialogHelperOne.dismiss();
                            } else {
                                Snackbar snackbar = Snackbar.with(TablasViewHolder.context)
                                        .text(StringConfig.errorConexion)
                                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
                                SnackbarManager.show(snackbar);
                                alertDialogHelperOne.dismiss();
                            }
                        },
                        context.getString(R.string.btn_continuar),
                        (alertDialogHelperOne, view) -> alertDialogHelperOne.dismiss(),
                        context.getString(R.string.cancelar));
                // Returning true consumes the long press, so the plain click listener does not
                // open its own dialog as well.
                return true;
            });
            // Overrides the icon chosen above: if any sub-table has event 0 or 3, the row shows
            // pending even when its own event is 2. An empty list leaves the switch's choice.
            if (listaTablasPreguntas.size() > 0) {
                boolean enCero = false;
                for (DescargaDatosModel dm : listaTablasPreguntas) {
                    if (dm.getEvento() == 0 || dm.getEvento() == 3) {
                        enCero = true;
                    }
                }
                if (enCero) {
                    TablasViewHolder.Icon.setImageResource(R.drawable.ic_pendiente);
                }
            }
        }
        // The tap handler captures position as it was at bind time and passes that index to
        // onActualizarUnitario.
        TablasViewHolder.cvtablas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Activity context=(Activity)TablasViewHolder.context;
                // A "preguntas" row in event 3 falls through to the same single-table dialog as
                // any other row instead of opening the sub-table list.
                if (datosTablas.get(position).getTabla().equals("preguntas") && datosTablas.get(position).getEvento() != 3) {
                    // A new dialog is built on every tap and replaces the stored one.
                    dialogoPreguntas = new DialogoPreguntas(context, listaTablasPreguntas, listenerDialogoPreguntas);
                    dialogoPreguntas.createAlertDialogPreLoad();
                    dialogoPreguntas.showDialog();
                } else {

                    AlertDialogHelper.alertaDescargarTabla(context,
                            TablasViewHolder.nTabla.getText().toString(),
                            (alertDialogHelperOne, vista) -> {
                                if (isOnline(TablasViewHolder.context)) {
                                    listener.onActualizarUnitario(position, context);
                                    alertDialogHelperOne.dismiss();
                                } else {
                                    Snackbar snackbar = Snackbar.with(TablasViewHolder.context)
                                            .text(StringConfig.errorConexion)
                                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
                                    SnackbarManager.show(snackbar);
                                    alertDialogHelperOne.dismiss();
                                }
                            },
                            context.getString(R.string.btn_continuar),
                            (alertDialogHelperOne, vista) -> alertDialogHelperOne.dismiss(),
                            context.getString(R.string.cancelar));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return datosTablas.size();
    }

    /**
     * Caches the card's views and the item view's Context so the bind-time handlers can open
     * dialogs without looking them up again.
     */
    public static class TablasViewHolder extends RecyclerView.ViewHolder {
        public AppCompatTextView nTabla, nRegistros;
        public CardView cvtablas;
        public AppCompatImageView Icon;
        Context context;

        public TablasViewHolder(View ItemView) {
            super(ItemView);
            context =ItemView.getContext();
            // Replaces the StrictMode thread policy of the thread building the holder with one
            // that permits every operation. This runs again for each new holder.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
            cvtablas = ItemView.findViewById(R.id.cvtablas);
            Icon = ItemView.findViewById(R.id.idImageViewIcon);
            nTabla = ItemView.findViewById(R.id.idTextViewtabla);
            nRegistros = ItemView.findViewById(R.id.idTextViewRegistros);
        }
    }

    /**
     * Does nothing when no "preguntas" dialog has been opened yet.
     */
    public void actualizarVistaTablasPreguntas() {
        if (dialogoPreguntas != null)
            dialogoPreguntas.actualizarVista();
    }

    /**
     * Must be used in order: createAlertDialogPreLoad builds the view and the AlertDialog, and
     * only then may showDialog or dismissDialog run, since both use the dialog field it sets.
     */
    static class DialogoPreguntas {
        Context context;
        AlertDialog.Builder alert;
        AlertDialog dialog;
        LayoutInflater inflater;
        List<DescargaDatosModel> listaPreguntas;
        View alertLayout;
        AdapterTablasPreguntas adapterTablasPreguntas;
        Listener listenerTablasPreguntas;

        public DialogoPreguntas(Context context, List<DescargaDatosModel> listaPreguntas, Listener listenerTablasPreguntas) {
            this.context = context;
            this.listaPreguntas = listaPreguntas;
            this.listenerTablasPreguntas = listenerTablasPreguntas;
        }

        /**
         * Redraws the sub-table list from the same listaPreguntas reference. It does nothing
         * before createAlertDialogPreLoad has built the adapter.
         */
        public void actualizarVista() {
            if (adapterTablasPreguntas != null)
                adapterTablasPreguntas.notifyDataSetChanged();
        }

        interface Listener {
            void onDescargarTablasPreguntas();
        }

        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with a null parent because the AlertDialog built below supplies the window.
            alertLayout = inflater.inflate(R.layout.dialogo_layout_preguntas, null);
            adapterTablasPreguntas = new AdapterTablasPreguntas(listaPreguntas);
            adapterTablasPreguntas.notifyDataSetChanged();

            RecyclerView rvSede = alertLayout.findViewById(R.id.idRecyclerViewPreguntas);
            rvSede.setLayoutManager(new LinearLayoutManager(context));
            rvSede.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
            rvSede.setAdapter(adapterTablasPreguntas);

            Button buttonOne = alertLayout.findViewById(R.id.styleOneButton);
            buttonOne.setAllCaps(true);
            buttonOne.setText(context.getString(R.string.cancelar));
            buttonOne.setOnClickListener(v -> dismissDialog());

            Button buttonTwo = alertLayout.findViewById(R.id.botonPrimario);
            buttonTwo.setAllCaps(true);
            buttonTwo.setText(context.getString(R.string.descargarTodo));
            // Reports to the listener if one was given, and closes the dialog in both cases.
            buttonTwo.setOnClickListener(v -> {
                if (listenerTablasPreguntas != null)
                    listenerTablasPreguntas.onDescargarTablasPreguntas();
                dismissDialog();
            });
            // Download-all is disabled when there are no sub-tables, so this dialog never asks the
            // listener to download an empty set.
            if (listaPreguntas.size() > 0) {
                buttonTwo.setEnabled(true);
            } else {
                buttonTwo.setEnabled(false);
            }
            // The themed wrapper applies the DialogoPreguntas style to the dialog created from
            // this builder.
            alert = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.DialogoPreguntas));
            alert.setView(alertLayout);
            dialog = alert.create();
        }

        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }
    }

    /**
     * Implemented by the adapter's owner; receives the row index captured at bind time and the
     * Activity hosting the card.
     */
    interface Listener {
        void onActualizarUnitario(int position, Activity context);
    }

    /**
     * Formats the current moment as year-month-day with a 24-hour hour:minute:second, in the
     * default time zone.
     */
    private String getDateTime() {
        // get date time in custom format
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(new Date());
    }

}

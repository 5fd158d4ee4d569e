/*
 * Binds one PojoPQR ticket into a collapsible card for a RecyclerView. setItem turns the ticket's
 * IDs into display names through local lookup tables, resets the card to collapsed, copies the
 * ticket's attachments and history into lists the holder owns, and registers two click handlers.
 * Expanding the card shows the attachments in a horizontal list or a no-attachments text. The
 * history button opens AlertDialogHistorico over the history entries, or an error alert when there
 * are none.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter.AdapterPQRFotos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter.AdapterPQRHistorico;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQRAnexos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQRHistorico;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderPQR extends RecyclerView.ViewHolder{
    ListenerHolder listener;
    PojoPQR item;
    /**
     * Position passed to setItem, stored along with the item.
     */
    int Pocision;
    private Context context;

    /**
     * Tap target that toggles the expandable section.
     */
    LinearLayout SeccionAmpliar;
    LinearLayout SeccionAmpliada;

    BDPrioridades dataPrioridad;
    BDTiposRequerimiento dataTiporequerimiento;
    BDSede dataSede;
    BDProyectos dataProyectos;
    BDDepartamentos dataDepartamento;
    BDCiudades dataCiudad;

    AppCompatTextView tvTitulo;
    TextView tvFechaRegistro;
    TextView tvTipo;
    TextView tvPrioridad;
    ImageView ivIcon;
    TextView tvCliente;
    TextView tvSede;
    TextView tvCiudad;
    TextView tvDepartamento;
    TextView tvRequerimiento;
    TextView tvNoDatosAnexos;
    RecyclerView rvAnexos;
    Button btnHistorico;

    AdapterPQRFotos adapterPQRFotos;

    /**
     * Expanded state of the current card; setItem resets it to false, matching the hidden section
     * and the collapsed icon.
     */
    boolean ampliado = false;

    /**
     * Holder-owned copies of the current ticket's attachments and history, read by the click
     * handlers.
     */
    List<PojoPQRAnexos> Anexos = new ArrayList<>();
    List<PojoPQRHistorico> Historico = new ArrayList<>();


    /**
     * Declares no methods; it only gives a type to the listener handed to the constructor.
     */
    public interface ListenerHolder {
    }

    public ViewHolderPQR(@NonNull View itemView, ListenerHolder listener) {
        super(itemView);
        this.context = itemView.getContext();
        tvTitulo = itemView.findViewById(R.id.idTextViewTitulo);
        tvFechaRegistro = itemView.findViewById(R.id.idTextviewFecha);
        tvTipo = itemView.findViewById(R.id.idTextviewTipo);
        tvPrioridad = itemView.findViewById(R.id.idTextviewProridad);
        ivIcon = itemView.findViewById(R.id.idImageViewIcon);
        SeccionAmpliar = itemView.findViewById(R.id.idLinearLayoutAmpliar);
        SeccionAmpliada = itemView.findViewById(R.id.idLinearLayoutSeccion);
        tvCliente = itemView.findViewById(R.id.idTextyViewProyecto);
        tvSede = itemView.findViewById(R.id.idTextyViewSede);
        tvCiudad = itemView.findViewById(R.id.idTextviewCiudad);
        tvDepartamento = itemView.findViewById(R.id.idTextviewDepartamento);
        tvRequerimiento = itemView.findViewById(R.id.idTextyViewRequerimiento);
        tvNoDatosAnexos = itemView.findViewById(R.id.idTextViewNoDatosAnexos);
        rvAnexos = itemView.findViewById(R.id.idRecyclerViewAnexos);
        btnHistorico = itemView.findViewById(R.id.idBtnHistorico);
        this.listener = listener;
    }

    /**
     * The six lookup helpers are created anew on every bind with the holder's context.
     */
    public void setItem(PojoPQR item, int Pocision) {
        this.item = item;
        this.Pocision = Pocision;
        dataPrioridad = new BDPrioridades(context);
        dataTiporequerimiento = new BDTiposRequerimiento(context);
        dataSede = new BDSede(context);
        dataProyectos = new BDProyectos(context);
        dataDepartamento = new BDDepartamentos(context);
        dataCiudad = new BDCiudades(context);
        GetFecha getFecha = new GetFecha();

        // Example: ticket ID 57 is shown as "Ticket #57".
        tvTitulo.setText("Ticket #" + item.getIdRequerimiento());
        tvFechaRegistro.setText(getFecha.convertSoloFecha(item.getFecha_insert_requerimiento()));
        // Type and priority IDs go straight to the tables' lookups, while site, project, city and
        // department IDs are converted to strings first.
        tvTipo.setText(dataTiporequerimiento.ObtenerNombre(item.getIDTipo_requerimiento()));
        tvPrioridad.setText(dataPrioridad.ObtenerNombre(item.getPrioridad()));
        ivIcon.setImageResource(R.drawable.ic_sin_despleagr);
        SeccionAmpliada.setVisibility(View.GONE);
        ampliado = false;
        tvSede.setText(dataSede.getNameSede(String.valueOf(item.getSedeid())));
        tvCliente.setText(dataProyectos.ObtenerNombreProyecto(String.valueOf(item.getClienteid())));
        tvCiudad.setText(dataCiudad.ObtenerNombre(String.valueOf(item.getCiudad_idCiudad())));
        tvDepartamento.setText(dataDepartamento.ObtenerNombreDepartamento(String.valueOf(item.getDepartamento_idDepartamento())));
        // The requirement text is parsed as HTML, so its markup is rendered rather than shown
        // literally.
        tvRequerimiento.setText(Html.fromHtml(item.getRequerimiento()));

        // The holder is reused for other items, so drop the previous item's data
        Historico.clear();
        // Both lists take the ticket's entries in order; an empty attachment list makes the expand
        // handler show the no-attachments text.
        Anexos.clear();
        Historico.addAll(item.getHistorico());
        Anexos.addAll(item.getAnexos());

        // Set on every bind, replacing the listener of the ticket bound before. Collapsing only
        // hides the section and swaps the icon; expanding also builds the attachment list.
        SeccionAmpliar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(ampliado == true){
                    ampliado = false;
                    ivIcon.setImageResource(R.drawable.ic_sin_despleagr);
                    SeccionAmpliada.setVisibility(View.GONE);
                }else{
                    ampliado = true;
                    ivIcon.setImageResource(R.drawable.ic_desplegado);
                    SeccionAmpliada.setVisibility(View.VISIBLE);

                    // A new horizontal layout manager and AdapterPQRFotos are built on each
                    // expand, over the current Anexos list.
                    if(Anexos.size() > 0){
                        rvAnexos.setHasFixedSize(true);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rvAnexos.setLayoutManager(linearLayoutManager);
                        adapterPQRFotos = new AdapterPQRFotos(Anexos);
                        rvAnexos.setAdapter(adapterPQRFotos);
                        tvNoDatosAnexos.setVisibility(View.GONE);
                        rvAnexos.setVisibility(View.VISIBLE);
                    }else {
                        tvNoDatosAnexos.setVisibility(View.VISIBLE);
                        rvAnexos.setVisibility(View.GONE);
                    }
                }

            }
        });

        btnHistorico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The history dialog opens only when there is at least one entry; otherwise an
                // error alert with the no-history message is shown and is closed by its accept
                // button.
                if(Historico.size() > 0){
                    AlertDialogHistorico dialog = new AlertDialogHistorico(context, Historico);
                    dialog.createAlertDialogPreLoad();
                    dialog.showDialog();
                }else{
                    // Casts the item view's context to Activity, so this branch and the history
                    // dialog both need the holder to be inflated with an Activity context.
                    AlertDialogHelper.alertaErrorSimple((Activity) context ,
                            context.getString(R.string.text_accion_no_permitida),
                            context.getString(R.string.no_hay_historico_relacionado),
                            (dialog, actionType) -> {
                                dialog.dismiss();
                            },
                            context.getString(R.string.aceptar),
                            false);
                }
            }
        });
    }

    /**
     * Inner class that wraps an AlertDialog listing history entries horizontally; it keeps a
     * reference to the list it was given.
     */
    public class AlertDialogHistorico{
        Context context;
        List<PojoPQRHistorico> historico;

        AlertDialog.Builder alert;
        AlertDialog dialog;
        View alertLayout;
        LayoutInflater inflater;

        RecyclerView rvHistorico;

        AdapterPQRHistorico adapterPQRHistorico;

        public AlertDialogHistorico(Context context, List<PojoPQRHistorico> historico){
            this.context = context;
            this.historico = historico;
        }

        /**
         * Inflates the history layout, binds AdapterPQRHistorico using the Activity's layout
         * inflater, and builds a cancelable dialog. The dialog field stays null until this runs,
         * so it must be called before showDialog or dismissDialog.
         */
        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alerta_historico_pqr, null);
            rvHistorico = alertLayout.findViewById(R.id.idRecyclerViewHistorico);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            rvHistorico.setLayoutManager(linearLayoutManager);
            adapterPQRHistorico = new AdapterPQRHistorico(((Activity) context).getLayoutInflater(), historico);
            rvHistorico.setAdapter(adapterPQRHistorico);
            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            alert.setCancelable(true);
            dialog = alert.create();
        }

        /**
         * Shows the dialog built by createAlertDialogPreLoad.
         */
        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }
    }



}

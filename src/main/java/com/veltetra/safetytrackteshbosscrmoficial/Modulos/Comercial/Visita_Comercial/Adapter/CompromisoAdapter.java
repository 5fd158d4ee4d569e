/*
 * Lists commitments with their description, responsible person and date, plus a checkbox that
 * turns a commitment into a PQR request. Checking the box opens a dialog from AlertDIalogPQR with
 * department, dependency, type and priority spinners filled from local data classes. Its button
 * writes pqr = true and the four chosen ids into that row's model only when all four were picked.
 * Unchecking the box, or a long press on the dialog title, sets pqr to false and the four ids to
 * 0. A long press on a row's card asks for confirmation and then removes that commitment. The
 * context field is shared: each holder's constructor writes it, and both dialogs read it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompromisoAdapter extends RecyclerView.Adapter<CompromisoAdapter.AdapterHolder> {

    ArrayList<CompromisoModel>compromisoModels;
    /**
     * Set only by AdapterHolder's constructor, so it is null until the first row is created and
     * afterwards holds the context of the most recently created row; the dialogs cast it to
     * Activity.
     */
    Context context;
    private int lastPosition = 0;

    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner;
    /**
     * The list is kept by reference, so removals and PQR changes made here show up in the caller's
     * list too.
     */
    public CompromisoAdapter(ArrayList<CompromisoModel> compromisoModels, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner) {
        this.compromisoModels = compromisoModels;
        this.removeClickListner = removeClickListner;
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_compromiso, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterHolder holder, final int position) {
        holder.cbConverttir.setVisibility(View.VISIBLE);
        // The box is set from the model with no handler attached, so a recycled holder shows this
        // row's state.
        holder.cbConverttir.setOnCheckedChangeListener(null);
        // Within this adapter, only a valid submit of the PQR dialog sets this flag to true.
        holder.cbConverttir.setChecked(compromisoModels.get(position).isPqr());
        holder.textViewDescripcion.setText(compromisoModels.get(position).getDescripcion());
        holder.textViewResponsable.setText(compromisoModels.get(position).getResponsable());
        holder.textViewFecha.setText((compromisoModels.get(position).getFecha()));
        holder.idCardviewDesarrollo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialogHelper.Companion.alertaErrorSimple(
                        (Activity) context, context.getString(R.string.eliminar_compromiso),
                        context.getString(R.string.esta_seguro_eliminar_compromiso),
                        (dialog, witch) -> {
                            // Removes from the shared list by the position captured at bind time;
                            // notifyDataSetChanged then rebinds every row, and each rebind
                            // captures that row's new position.
                            compromisoModels.remove(position);
                            notifyDataSetChanged();
                            dialog.dismiss();
                        }, context.getString(R.string.btn_SI), true);
                return false;
            }
        });
        // The handler is attached after the checked state is set above, so setChecked there
        // reaches no handler.
        holder.cbConverttir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking changes nothing in the model yet; pqr becomes true only when the dialog
                // is submitted with every field picked.
                if(isChecked){
                    AlertDIalogPQR alertDIalogPQR = new AlertDIalogPQR(context,position);
                    alertDIalogPQR.createAlertDialogPreLoad();
                    alertDIalogPQR.showDialog();
                }else {
                    // Same reset as a long press on the dialog title: 0 is the value of every id
                    // when the commitment is not a PQR.
                    compromisoModels.get(position).setPqr(false);
                    compromisoModels.get(position).setIdDepto(0);
                    compromisoModels.get(position).setIdDepcia(0);
                    compromisoModels.get(position).setIdTipo(0);
                    compromisoModels.get(position).setIdPrioridad(0);
                }
            }
        });
    }
    @Override
    public int getItemCount() {
        return compromisoModels.size();
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private String getCode() {
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date date = new Date();
        return dateFormat.format(date);
    }

    /**
     * Inner class, so it writes straight into compromisoModels and can call notifyItemChanged on
     * the adapter. Calls must go constructor, createAlertDialogPreLoad, then showDialog, because
     * dialog is only built in createAlertDialogPreLoad. A new instance per check means every is
     * flag starts false and every id starts at 0.
     */
    class AlertDIalogPQR{
          Button btnSolicitar;
        AlertDialog dialog;
        AlertDialog.Builder alert;
        View alertLayout;
        int Pos;
        AppCompatTextView tvTitulo;

        Spinner spDepartamento, spDependencia, spPrioridad, spTipo;


        BDDepartamentos dataDepto;
        List<Model> listDepto = new ArrayList<>();
        /**
         * Each is flag records whether its spinner had an item picked; validarcampos checks the
         * flags, not the ids.
         */
        boolean isDepto = false;
        int idDepto = 0;

        BDDependencias dataDepcia;
        List<Model> listDepcia = new ArrayList<>();
        boolean isDepcia = false;
        int idDepcia = 0;

        BDTiposRequerimiento dataTipo;
        List<Model> listTipo = new ArrayList<>();
        boolean isTipo = false;
        int idTipo = 0;

        BDPrioridades dataPrioridad;
        List<Model> listPrioridad = new ArrayList<>();
        boolean isPrioridad = false;
        int idPrioridad = 0;

        LayoutInflater inflater;
        Context context;
        public AlertDIalogPQR(Context context, int position) {
            this.context = context;
            Pos = position;
        }
        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent because the view becomes the dialog's content through
            // setView.
            alertLayout = inflater.inflate(R.layout.alert_layout_pqr, null);
            tvTitulo = alertLayout.findViewById(R.id.idTextViewGrupo);

            spDepartamento = alertLayout.findViewById(R.id.idSpinerDepartamento);
            spDependencia = alertLayout.findViewById(R.id.idSpinnerDependencia);
            spTipo = alertLayout.findViewById(R.id.idSpinerTipoRequerimiento);
            spPrioridad = alertLayout.findViewById(R.id.idSpinnerPrioridad);
            btnSolicitar = alertLayout.findViewById(R.id.idBtnAgregar);

            dataDepcia = new BDDependencias(context);
            dataDepto = new BDDepartamentos(context);
            dataTipo = new BDTiposRequerimiento(context);
            dataPrioridad = new BDPrioridades(context);

            // The dependency spinner is not filled here; it gets items only after a department is
            // picked.
            listDepto.addAll(dataDepto.obtenerObjetosNombreDepartamentos());
            spDepartamento.setItems(listDepto);

            listTipo.addAll(dataTipo.obtenerObjetosTiposRequerimiento());
            spTipo.setItems(listTipo);

            listPrioridad.addAll(dataPrioridad.obtenerObjetosPrioridades());
            spPrioridad.setItems(listPrioridad);

            // Picking a department reloads the dependency spinner for that department; isDepcia
            // and idDepcia are cleared so a dependency must be picked again.
            spDepartamento.setOnItemClickListener((position, item) -> {
                isDepto = true;
                idDepto = item.getId();
                isDepcia = false;
                idDepcia = 0;
                listDepcia.clear();
                spDependencia.clear();
                listDepcia.addAll(dataDepcia.obtenerObjetosDependencias(idDepto));
                spDependencia.setItems(listDepcia);
                // With no dependencies isDepcia stays false, so the dialog cannot be submitted for
                // this department.
                if (listDepcia.size() == 0)
                    MensajeAlerta("Mensaje de Alerta", "No tiene dependencias asignadas al departamento");
            });

            spDependencia.setOnItemClickListener((position, item) -> {
                isDepcia = true;
                idDepcia = item.getId();
            });

            spTipo.setOnItemClickListener((position, item) -> {
                isTipo = true;
                idTipo = item.getId();
            });

            spPrioridad.setOnItemClickListener((position, item) -> {
                isPrioridad = true;
                idPrioridad = item.getId();
            });
            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // Not cancelable: the back button and outside touches do not close it, so it closes
            // only on a valid submit or a long press on the title.
            alert.setCancelable(false);
            dialog = alert.create();
            btnSolicitar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  // validarcampos returns true when something is missing, so this branch runs only
                  // when all four fields are picked.
                  if(!validarcampos()){
                      compromisoModels.get(Pos).setPqr(true);
                      compromisoModels.get(Pos).setIdDepto(idDepto);
                      compromisoModels.get(Pos).setIdDepcia(idDepcia);
                      compromisoModels.get(Pos).setIdTipo(idTipo);
                      compromisoModels.get(Pos).setIdPrioridad(idPrioridad);
                      // No notify call is made here because the user has already checked the box
                      // on screen.
                      dismissDialog();
                  }

                }
            });
            // A long press on the title discards the PQR conversion
            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    compromisoModels.get(Pos).setPqr(false);
                    compromisoModels.get(Pos).setIdDepto(0);
                    compromisoModels.get(Pos).setIdDepcia(0);
                    compromisoModels.get(Pos).setIdTipo(0);
                    compromisoModels.get(Pos).setIdPrioridad(0);
                    dismissDialog();
                    // The row is refreshed so its checkbox is redrawn unchecked.
                    notifyItemChanged(Pos);
                    return false;
                }
            });
        }
        /**
         * Collects one message per unpicked field, in the order type, department, dependency,
         * priority, and shows them together in one dialog. For example, with only a department
         * picked, the list holds the type, dependency and priority messages and the method returns
         * true.
         */
        private boolean validarcampos() {
            boolean camposFaltantes = false;
            List<String> listaCampos = new ArrayList<>();
            if (!isTipo) {
                listaCampos.add("Campo Tipo no Seleccionado.");
                camposFaltantes = true;
            }
            if (!isDepto) {
                listaCampos.add("Campo Departamento no Seleccionado.");
                camposFaltantes = true;
            }
            if (!isDepcia) {
                listaCampos.add("Campo Dependencia no Seleccionado.");
                camposFaltantes = true;
            }

            if (!isPrioridad) {
                listaCampos.add("Campo Prioridad no Seleccionado.");
                camposFaltantes = true;
            }

            if (camposFaltantes) {
                AlertDialogHelper.Companion.alertaCamposObligatorios((Activity) context, listaCampos,
                        null);
            }

            return camposFaltantes;
        }
        public void showDialog() {
            dialog.show();
        }
        public void dismissDialog() {
            dialog.dismiss();
        }
        private void MensajeAlerta(String titulo, String msj) {
            // Shows a simple alert with left-aligned text, using the shared context cast to
            // Activity.
            AlertDialogHelper.Companion.alertaSimple((Activity) context, titulo, msj, AlertDialogHelper.Companion.getGRAVITY_LEFT());
        }
    }

    /**
     * Replaces the list reference and redraws all rows; later removals and PQR changes apply to
     * the new list.
     */
    public void notifyData(ArrayList<CompromisoModel> compromisoModels) {
        this.compromisoModels = compromisoModels;
        this.notifyDataSetChanged();
    }

    public class AdapterHolder extends RecyclerView.ViewHolder{
        private final TextView textViewDescripcion;
        private final TextView textViewResponsable;
        private final TextView textViewFecha;

        CardView idCardviewDesarrollo;
        CheckBox cbConverttir;
        public AdapterHolder(View itemView) {
            super(itemView);
            // This is the only place the adapter's context field is assigned; every new holder
            // overwrites it.
            context = itemView.getContext();
            textViewDescripcion = itemView.findViewById(R.id.idTextviewDescripcion);
            textViewResponsable = itemView.findViewById(R.id.idTextviewResponsable);
            textViewFecha = itemView.findViewById(R.id.idTextviewFecha);
            idCardviewDesarrollo = itemView.findViewById(R.id.idCardviewCompromiso);
            cbConverttir = itemView.findViewById(R.id.idCheckBoxPqr);
        }

    }
}

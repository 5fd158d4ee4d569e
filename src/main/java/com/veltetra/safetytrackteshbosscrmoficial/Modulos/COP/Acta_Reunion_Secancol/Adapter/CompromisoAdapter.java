/*
 * Lists the commitments of a meeting record and lets the user delete one or mark it to become a
 * PQR request. Each row shows a description, a person in charge and a date. A long press asks for
 * confirmation, then removes the item from the shared list and tells the listener. Checking the
 * row's box opens AlertDIalogPQR, which loads department, type and priority choices from local
 * tables and fills the dependency choices once a department is picked. Only when all four are set
 * does it write the chosen ids and the pqr flag into the CompromisoModel; unchecking resets those
 * fields to zero.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompromisoAdapter extends RecyclerView.Adapter<CompromisoAdapter.AdapterHolder> {

    /**
     * Held by reference, so deletions made here also change the caller's list.
     */
    ArrayList<CompromisoModel> compromisoModels;
    private int lastPosition = 0;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner;
    /**
     * Filled in by AdapterHolder's constructor, so it is null until the first holder exists. The
     * delete dialog and AlertDIalogPQR both cast it to Activity.
     */
    Context context;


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
    public void onBindViewHolder(@NonNull CompromisoAdapter.AdapterHolder holder, final int position) {
        holder.cbConverttir.setVisibility(View.VISIBLE);
        // The box shows the item's PQR mark; the previous row's listener is detached first.
        holder.cbConverttir.setOnCheckedChangeListener(null);
        holder.cbConverttir.setChecked(compromisoModels.get(position).isPqr());
        holder.textViewDescripcion.setText(compromisoModels.get(position).getDescripcion());
        holder.textViewResponsable.setText(compromisoModels.get(position).getResponsable());
        holder.textViewFecha.setText(compromisoModels.get(position).getFecha());
        holder.idCardviewDesarrollo.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AlertDialogHelper.alertaErrorSimple(
                        (Activity) context,
                        context.getString(R.string.eliminar_compromiso),
                        context.getString(R.string.esta_seguro_eliminar_compromiso),
                        (dialog, which) -> {
                            // position is the index captured at bind time. The item is removed
                            // from the list before the listener hears of that index.
                            // notifyDataSetChanged then rebinds every row, so the indexes captured
                            // in later bindings match the shortened list.
                            compromisoModels.remove(position);
                            removeClickListner.OnRemoveClickCompromiso(position);
                            CompromisoAdapter.this.notifyDataSetChanged();
                            dialog.dismiss();
                        },
                        context.getString(R.string.btn_SI),
                        true
                );
                return false;
            }
        });

        holder.cbConverttir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking opens a new dialog for this row's position. The item is marked as PQR
                // only if the dialog's Solicitar button passes validation.
                if (isChecked) {
                    AlertDIalogPQR alert = new AlertDIalogPQR(context, position);
                    alert.createAlertDialogPreLoad();
                    alert.showDialog();
                } else {
                    // Unchecking drops the PQR mark and resets the department, dependency, type
                    // and priority ids to 0. This is the same reset that a long press on the
                    // dialog title performs.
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

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView textViewDescripcion;
        private final TextView textViewResponsable;
        private final TextView textViewFecha;
        CardView idCardviewDesarrollo;
        CheckBox cbConverttir;


        public AdapterHolder(@NonNull View itemView) {
            super(itemView);
            context = itemView.getContext();
            textViewDescripcion = itemView.findViewById(R.id.idTextviewDescripcion);
            textViewResponsable = itemView.findViewById(R.id.idTextviewResponsable);
            textViewFecha = itemView.findViewById(R.id.idTextviewFecha);
            idCardviewDesarrollo = itemView.findViewById(R.id.idCardviewCompromiso);
            cbConverttir = itemView.findViewById(R.id.idCheckBoxPqr);
        }
    }

    /**
     * Formats the current date with the pattern yyyy.MM.dd: a four-digit year, a two-digit month
     * and a two-digit day, separated by dots.
     */
    private String getCode() {
        return new SimpleDateFormat("yyyy.MM.dd").format(new Date());
    }


    /**
     * Replaces the list reference and redraws all rows; later deletions and PQR edits act on the
     * new list.
     */
    public void notifyData(ArrayList<CompromisoModel> myList) {
        this.compromisoModels = myList;
        notifyDataSetChanged();
    }

    /**
     * Dialog state for turning one commitment into a PQR request. The lists back the four
     * spinners, and each is* flag records that the user picked a value. Each id* field holds the
     * id of the picked model and starts at 0.
     */
    class AlertDIalogPQR {
        Button btnSolicitar;
        LayoutInflater inflater;
        View alertLayout;
        AlertDialog.Builder alert;
        AlertDialog dialog;
        androidx.appcompat.widget.AppCompatTextView tvTitulo;
        Context context;

        BDDepartamentos dataDepto;
        BDDependencias dataDepcia;
        BDTiposRequerimiento dataTipo;
        BDPrioridades dataPrioridad;

        Spinner spDepartamento, spDependencia, spTipo, spPrioridad;

        List<Model> listDepto = new ArrayList<>();
        boolean isDepto = false;
        int idDepto = 0;

        List<Model> listDepcia = new ArrayList<>();
        boolean isDepcia = false;
        int idDepcia = 0;

        List<Model> listTipo = new ArrayList<>();
        boolean isTipo = false;
        int idTipo = 0;

        List<Model> listPrioridad = new ArrayList<>();
        boolean isPrioridad = false;
        int idPrioridad = 0;

        /**
         * Index of the commitment this dialog edits, fixed when the dialog is constructed.
         */
        int Pos;

        public AlertDIalogPQR(Context context, int position) {
            this.context = context;
            Pos = position;
        }

        /**
         * Must run before showDialog, because it builds the dialog that showDialog and
         * dismissDialog use; calling showDialog first would meet a null dialog.
         */
        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alert_layout_pqr, null);
            tvTitulo = (androidx.appcompat.widget.AppCompatTextView) alertLayout.findViewById(R.id.idTextViewGrupo);

            spDepartamento = alertLayout.findViewById(R.id.idSpinerDepartamento);
            spDependencia = alertLayout.findViewById(R.id.idSpinnerDependencia);
            spTipo = alertLayout.findViewById(R.id.idSpinerTipoRequerimiento);
            spPrioridad = alertLayout.findViewById(R.id.idSpinnerPrioridad);
            btnSolicitar = alertLayout.findViewById(R.id.idBtnAgregar);

            dataDepcia = new BDDependencias(context);
            dataDepto = new BDDepartamentos(context);
            dataTipo = new BDTiposRequerimiento(context);
            dataPrioridad = new BDPrioridades(context);

            // Department, type and priority lists are filled at once from their local tables.
            // Dependencies wait for a department because they are looked up by department id.
            listDepto.addAll(dataDepto.obtenerObjetosNombreDepartamentos());
            spDepartamento.setItems(listDepto);

            listTipo.addAll(dataTipo.obtenerObjetosTiposRequerimiento());
            spTipo.setItems(listTipo);

            listPrioridad.addAll(dataPrioridad.obtenerObjetosPrioridades());
            spPrioridad.setItems(listPrioridad);

            spDepartamento.setOnItemClickListener((position, model) -> {
                isDepto = true;
                idDepto = model.getId();
                isDepcia = false;
                idDepcia = 0;
                // Any earlier dependency choice is dropped. Dependencies are reloaded when the
                // chosen department has some, by clearing and refilling both the spinner and its
                // list. If it has none, both are cleared and a message is shown.
                if (dataDepcia.ObtenerNombreDEPENDENCIAes(idDepto).size() > 0) {
                    spDependencia.clear();
                    listDepcia.clear();
                    listDepcia.addAll(dataDepcia.obtenerObjetosDependencias(idDepto));
                    spDependencia.setItems(listDepcia);
                } else {
                    spDependencia.clear();
                    listDepcia.clear();
                    MensajeAlerta("Mensaje de Alerta", "No tiene dependencias asignadas al departamento");
                }
            });

            spDependencia.setOnItemClickListener((position, model) -> {
                // Picking an entry sets the field's flag. validarcampos checks only the flag, not
                // the id.
                isDepcia = true;
                idDepcia = model.getId();
            });

            spTipo.setOnItemClickListener((position, model) -> {
                isTipo = true;
                idTipo = model.getId();
            });

            spPrioridad.setOnItemClickListener((position, model) -> {
                isPrioridad = true;
                idPrioridad = model.getId();
            });

            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // Not cancelable, so the dialog closes only through the Solicitar button or the long
            // press on the title.
            alert.setCancelable(false);
            dialog = alert.create();

            btnSolicitar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // validarcampos returns true on error, so the negation means all four fields
                    // were chosen. Only then are the ids copied into the commitment at Pos and the
                    // listener asked to refresh through OnActualizarCompromiso.
                    if (!validarcampos()) {
                        compromisoModels.get(Pos).setPqr(true);
                        compromisoModels.get(Pos).setIdDepto(idDepto);
                        compromisoModels.get(Pos).setIdDepcia(idDepcia);
                        compromisoModels.get(Pos).setIdTipo(idTipo);
                        compromisoModels.get(Pos).setIdPrioridad(idPrioridad);
                        dismissDialog();
                        removeClickListner.OnActualizarCompromiso();
                    }
                }
            });

            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // A long press on the title backs out. It clears the PQR mark and the ids on
                    // the commitment, then rebinds that row, which unchecks its box because isPqr
                    // is now false.
                    compromisoModels.get(Pos).setPqr(false);
                    compromisoModels.get(Pos).setIdDepto(0);
                    compromisoModels.get(Pos).setIdDepcia(0);
                    compromisoModels.get(Pos).setIdTipo(0);
                    compromisoModels.get(Pos).setIdPrioridad(0);
                    dismissDialog();
                    notifyItemChanged(Pos);
                    return false;
                }
            });
        }


        /**
         * Checks the four flags in the order tipo, departamento, dependencia, prioridad and
         * collects a message for each one missing. For example, with only the department picked,
         * one dialog lists three messages. Returns true when anything is missing.
         */
        private boolean validarcampos() {
            boolean isError = false;
            List<String> errores = new ArrayList<>();

            if (!isTipo) {
                isError = true;
                errores.add("Campo Tipo no Seleccionado.");
            }
            if (!isDepto) {
                isError = true;
                errores.add("Campo Departamento no Seleccionado.");
            }
            if (!isDepcia) {
                isError = true;
                errores.add("Campo Dependencia no Seleccionado.");
            }
            if (!isPrioridad) {
                isError = true;
                errores.add("Campo Prioridad no Seleccionado.");
            }

            if (isError) {
                AlertDialogHelper.alertaCamposObligatorios((Activity) context, errores, null);
            }
            return isError;
        }

        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }

        private void MensajeAlerta(String titulo, String Mensaje) {
            // Shows a simple left-aligned message dialog over the Activity held in context.
            AlertDialogHelper.alertaSimple((Activity) context, titulo, Mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
        }
    }
}

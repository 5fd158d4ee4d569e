/*
 * Shows meeting commitments (description, person responsible, date) in rows and lets the user
 * delete one or mark it as a PQR request. Each row's checkbox opens an AlertDIalogPQR, where
 * department, dependency, request type and priority are picked from spinners loaded from local
 * database classes. Confirming writes those four ids and the PQR flag into the row's
 * CompromisoModel, while unchecking or long-pressing the dialog title resets them to zero.
 * Deletion removes the model from the adapter's list reference after a confirmation dialog, so the
 * caller's list changes too.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompromisoAdapter extends RecyclerView.Adapter<CompromisoAdapter.AdapterHolder> {
    ArrayList<CompromisoModel> compromisoModels;
    private int lastPosition = 0;
    /**
     * Null until the first AdapterHolder is built; every dialog casts it to Activity, so the list
     * must be shown inside an Activity.
     */
    Context context;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner;

    public CompromisoAdapter(ArrayList<CompromisoModel> compromisoModels, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos listener) {
        this.compromisoModels = compromisoModels;
        this.removeClickListner = listener;
    }

    @Override
    public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_compromiso, parent, false);
        return new AdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(final AdapterHolder holder, final int position) {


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
                        (dialog8, which) -> {
                            // Removes by the position captured at bind time, then rebinds every
                            // row so each delete listener captures its new index; for example,
                            // deleting row 1 of 3 moves the old row 2 to index 1.
                            compromisoModels.remove(position);
                            //Actualizar los indices
                            notifyDataSetChanged();
                            dialog8.dismiss();
                        },
                        context.getString(R.string.btn_SI),
                        true);
                return false;
            }
        });

        // A fresh listener is attached on every bind so it refers to the row's current position.
        holder.cbConverttir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isCheked) {
                // Checking the box only opens the form; the model is marked PQR later, when the
                // Solicitar button passes validation.
                if (isCheked) {

                    AlertDIalogPQR alertDialogPQR = new AlertDIalogPQR(context,position);
                    alertDialogPQR.createAlertDialogPreLoad();
                    alertDialogPQR.showDialog();

                } else {
                    // Unchecking removes the PQR mark and resets all four ids to 0, the same value
                    // each id starts with in AlertDIalogPQR.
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
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    private String getCode() {
        // Returns today's date as a four-digit year, two-digit month and two-digit day separated
        // by dots, using the device's default time zone and locale.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd");
        Date d = new Date();
        return (dateFormat.format(d));
    }

    public void notifyData(ArrayList<CompromisoModel> myList) {
        // Replaces the list reference and rebinds every row; later deletions then remove items
        // from myList.
        this.compromisoModels = myList;
        notifyDataSetChanged();
    }

    /**
     * Holds one PQR form for the row at Pos. Each isX flag becomes true when its spinner gets a
     * selection, and the matching idX keeps that item's id. A new form is built for every check,
     * so each time the selections start empty.
     */
    class AlertDIalogPQR {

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

        androidx.appcompat.app.AlertDialog.Builder alert;
        androidx.appcompat.app.AlertDialog dialog;
        View alertLayout;
        LayoutInflater inflater;
        AppCompatTextView tvTitulo;
        Button btnSolicitar;

        Context context;
        Spinner spPrioridad, spTipo, spDependencia, spDepartamento;
        BDDependencias dataDepcia;
        BDDepartamentos dataDepto;
        BDTiposRequerimiento dataTipo;
        BDPrioridades dataPrioridad;

        int Pos;


        /**
         * Validacion de los campos
         */
        private boolean validarcampos() {
            // Returns true when anything is missing, so callers go ahead only on false. Every
            // missing field adds its own message and all of them are shown together; for example,
            // with only Tipo and Prioridad chosen, the alert lists Departamento and Dependencia
            // and the method returns true.
            List<String> mCampos = new ArrayList<>();
            boolean isError = false;

            if (!isTipo) {
                mCampos.add("Campo Tipo no Seleccionado.");
                isError = true;
            }
            if (!isDepto) {
                mCampos.add("Campo Departamento no Seleccionado.");
                isError = true;
            }
            if (!isDepcia) {
                mCampos.add("Campo Dependencia no Seleccionado.");
                isError = true;
            }
            if (!isPrioridad) {
                mCampos.add("Campo Prioridad no Seleccionado.");
                isError = true;
            }
            if (isError) {
                AlertDialogHelper.alertaCamposObligatorios(
                        (Activity) context,
                        mCampos,
                        null);
            }
            return isError;
        }


        /**
         * Only stores the arguments; createAlertDialogPreLoad must run before showDialog or
         * dismissDialog, since it creates the dialog they use.
         */
        public AlertDIalogPQR(Context context, int Pos) {
            this.context = context;
            this.Pos = Pos;
        }


        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alert_layout_pqr, null);
            tvTitulo = alertLayout.findViewById(R.id.idTextViewGrupo);
            spDepartamento = (Spinner) alertLayout.findViewById(R.id.idSpinerDepartamento);
            spDependencia = (Spinner) alertLayout.findViewById(R.id.idSpinnerDependencia);
            spTipo = (Spinner) alertLayout.findViewById(R.id.idSpinerTipoRequerimiento);
            spPrioridad = (Spinner) alertLayout.findViewById(R.id.idSpinnerPrioridad);
            btnSolicitar = alertLayout.findViewById(R.id.idBtnAgregar);

            /**
             * Inicializar base de datos
             */

            dataDepcia = new BDDependencias(context);
            dataDepto = new BDDepartamentos(context);
            dataTipo = new BDTiposRequerimiento(context);
            dataPrioridad = new BDPrioridades(context);

            // Cargar Departamnto en Spinner
            listDepto.addAll(dataDepto.obtenerObjetosNombreDepartamentos());
            // Departments, types and priorities are loaded once when the form is built;
            // dependencies wait for a department pick because they are filtered by its id.
            spDepartamento.setItems(listDepto);

            // Cargar Tipo en Spinner
            listTipo.addAll(dataTipo.obtenerObjetosTiposRequerimiento());
            spTipo.setItems(listTipo);

            // Cargar Prioridades en Spinner
            listPrioridad.addAll(dataPrioridad.obtenerObjetosPrioridades());
            spPrioridad.setItems(listPrioridad);


            spDepartamento.setOnItemClickListener((position, modelo) -> {
                isDepto = true;
                idDepto = modelo.getId();
                // Each department pick empties the dependency spinner and list before reloading,
                // so dependencies of an earlier department are never offered.
                spDependencia.clear();
                listDepcia.clear();
                isDepcia = false;

                listDepcia.addAll(dataDepcia.obtenerObjetosDependencias(idDepto));
                spDependencia.setItems(listDepcia);

                // An empty result only triggers an informational alert; the department selection
                // still stands.
                if (listDepcia.size() == 0) {
                    MensajeAlerta("Mensaje de Alerta", "No tiene dependencias asignadas al departamento");
                }
            });

            spDependencia.setOnItemClickListener((position, modelo) -> {
                isDepcia = true;
                idDepcia = modelo.getId();
            });

            spTipo.setOnItemClickListener((position, modelo) -> {
                isTipo = true;
                idTipo = modelo.getId();
            });

            spPrioridad.setOnItemClickListener((position, modelo) -> {
                isPrioridad = true;
                idPrioridad = modelo.getId();
            });

            alert = new androidx.appcompat.app.AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // The back key and touches outside do not close the form; it closes only through a
            // valid Solicitar or a long press on the title.
            alert.setCancelable(false);
            dialog = alert.create();


            btnSolicitar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // On success the four ids and the PQR flag are written to compromisoModels at
                    // Pos; the checkbox, already checked by the user, stays as it is.
                    if (!validarcampos()) {

                        compromisoModels.get(Pos).setPqr(true);
                        compromisoModels.get(Pos).setIdDepto(idDepto);
                        compromisoModels.get(Pos).setIdDepcia(idDepcia);
                        compromisoModels.get(Pos).setIdTipo(idTipo);
                        compromisoModels.get(Pos).setIdPrioridad(idPrioridad);
                        dismissDialog();
                    }

                }

            });

            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    // A long press on the title cancels the form: the model is reset exactly as
                    // when the box is unchecked, and notifyItemChanged(Pos) rebinds the row, where
                    // isPqr false turns the checkbox off again.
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

        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }


        /**
         * Shows an informational alert with left-aligned text over the Activity behind the form.
         */
        private void MensajeAlerta(String title, String mensaje) {
            AlertDialogHelper.alertaSimple(
                    (Activity) context,
                    title,
                    mensaje,
                    AlertDialogHelper.Companion.getGRAVITY_LEFT());
        }
    }

    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView textViewDescripcion;
        private final TextView textViewResponsable;
        private final TextView textViewFecha;
        CardView idCardviewDesarrollo;
        CheckBox cbConverttir;

        public AdapterHolder(View itemView) {
            super(itemView);
            // Writes the adapter's context field, not a holder field, because AdapterHolder is an
            // inner class.
            context = itemView.getContext();
            this.textViewDescripcion = itemView.findViewById(R.id.idTextviewDescripcion);
            this.textViewResponsable = itemView.findViewById(R.id.idTextviewResponsable);
            this.textViewFecha = itemView.findViewById(R.id.idTextviewFecha);
            this.idCardviewDesarrollo = (CardView) itemView.findViewById(R.id.idCardviewCompromiso);
            this.cbConverttir = (CheckBox) itemView.findViewById(R.id.idCheckBoxPqr);
        }
    }

}

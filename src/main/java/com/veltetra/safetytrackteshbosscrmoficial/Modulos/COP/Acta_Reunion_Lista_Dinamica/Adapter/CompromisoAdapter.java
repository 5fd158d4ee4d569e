/*
 * Shows a meeting's commitments (description, responsible person and date) in a list and lets the
 * user delete one or mark it as a PQR. Rows are bound from the shared compromisoModels list.
 * Long-pressing a card asks for confirmation and then removes the entry. Checking a row's box
 * opens an AlertDIalogPQR for that position, which fills its spinners from the BD lookup classes
 * and writes the PQR flag and four ids back into the model only once every spinner has a choice.
 * Unchecking the box, or long-pressing the dialog title, resets those fields to false and 0.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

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
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CompromisoAdapter  extends RecyclerView.Adapter<CompromisoAdapter.AdapterHolder> {
    /**
     * Set from each holder's item view when the holder is created, and later cast to Activity for
     * the dialogs, so the RecyclerView must sit inside an Activity.
     */
    Context context;
    /**
     * Deletion and the PQR dialog edit this list in place, so the caller that passed it in sees
     * those changes.
     */
    ArrayList<CompromisoModel> compromisoModels;
    private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner;
    private int lastPosition = 0;


    public CompromisoAdapter(ArrayList<CompromisoModel> compromisoModels, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos removeClickListner) {
        this.compromisoModels = compromisoModels;
        this.removeClickListner = removeClickListner;
    }

    /**
     * Looks up the row views once per inflated layout, and as a side effect writes the adapter's
     * context field.
     */
    public class AdapterHolder extends RecyclerView.ViewHolder {
        private final TextView textViewDescripcion;
        private final TextView textViewFecha;
        private final TextView textViewResponsable;
        CardView idCardviewDesarrollo;
        CheckBox cbConverttir;


        public AdapterHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            textViewDescripcion = (TextView) itemView.findViewById(R.id.idTextviewDescripcion);
            textViewResponsable = (TextView) itemView.findViewById(R.id.idTextviewResponsable);
            textViewFecha = (TextView) itemView.findViewById(R.id.idTextviewFecha);
            idCardviewDesarrollo = (CardView) itemView.findViewById(R.id.idCardviewCompromiso);
            cbConverttir=(CheckBox)itemView.findViewById(R.id.idCheckBoxPqr) ;




        }
    }

    @Override
    public CompromisoAdapter.AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_compromiso, parent, false);
        return new CompromisoAdapter.AdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(CompromisoAdapter.AdapterHolder holder, final int position) {

        // The checkbox is always shown and shows the item's PQR mark; the previous row's
        // listener is detached first.
        holder.cbConverttir.setVisibility(View.VISIBLE);
        holder.cbConverttir.setOnCheckedChangeListener(null);
        holder.cbConverttir.setChecked(compromisoModels.get(position).isPqr());
        holder.textViewDescripcion.setText(compromisoModels.get(position).getDescripcion());
        holder.textViewResponsable.setText(compromisoModels.get(position).getResponsable());
        holder.textViewFecha.setText(compromisoModels.get(position).getFecha());

   // The listener captures the position passed to this bind call, so the index it removes is the
   // one the row had when it was last bound.
   holder.idCardviewDesarrollo.setOnLongClickListener(new View.OnLongClickListener() {
       @Override
       public boolean onLongClick(View v) {

           // Only the positive button removes the entry, and it redraws the whole list with
           // notifyDataSetChanged because every later row moves up by one.
           AlertDialogHelper.alertaErrorSimple((Activity) context,context.getString(R.string.eliminar_compromiso),
                   context.getString(R.string.esta_seguro_eliminar_compromiso),(helper,view)->{
                       compromisoModels.remove(position);
                       notifyDataSetChanged();
                       helper.dismiss();
                   },context.getString(R.string.btn_SI),true);
           // Returning false leaves the long click unconsumed.
           return false;
       }
   });

        holder.cbConverttir.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Checking the box opens a fresh dialog with empty selections every time. The
                // model changes only if the dialog's request button passes validation.
                if (isChecked==true){
                    AlertDIalogPQR alertDIalogPQR=new AlertDIalogPQR(context,position);
                    alertDIalogPQR.createAlertDialogPreLoad();
                    alertDIalogPQR.showDialog();
                }else if (isChecked ==false){
                    // Unchecking undoes a conversion: the flag goes to false and all four ids go
                    // back to 0, the same reset as the title long-press in the dialog.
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
        Date dateNow =new Date();
        SimpleDateFormat formatt = new SimpleDateFormat("yyyy.MM.dd");
        String fecha = formatt.format(dateNow);

        return fecha;
    }
    /**
     * Replaces the list reference and redraws every row. Listeners and dialogs read the field when
     * they fire, so from then on they act on the new list.
     */
    public void notifyData(ArrayList<CompromisoModel> mCompromisoModels) {
        compromisoModels = mCompromisoModels;
        notifyDataSetChanged();
    }

    /**
     * Builds one PQR dialog per checkbox check. For each of department, dependency, type and
     * priority it keeps the picked id and an is* flag that records whether the user picked a
     * value. Pos chooses which model receives the result. createAlertDialogPreLoad must run before
     * showDialog, because the dialog is only created there.
     */
    class AlertDIalogPQR {
        Context context;
        int Pos;


        AlertDialog.Builder alert;
        View alertLayout;
        LayoutInflater inflater;
        AlertDialog dialog;
        Spinner spDepartamento, spDependencia, spTipo, spPrioridad;
        Button btnSolicitar;
        AppCompatTextView tvTitulo;

        /**
         * Each lookup has a data source, the list behind its spinner, a picked flag and the picked
         * id, which stays 0 until a choice is made.
         */
        BDDepartamentos dataDepto;
        List<Model> listDepto=new ArrayList<>();
        boolean isDepto=false;
        int idDepto=0;


        BDDependencias dataDepcia;
        List<Model> listDepcia=new ArrayList<>();
        boolean isDepcia=false;
        int idDepcia=0;


        BDTiposRequerimiento dataTipo;
         List<Model> listTipo=new ArrayList<>();
         boolean isTipo=false;
         int idTipo=0;



        BDPrioridades dataPrioridad;
        List<Model> listPrioridad=new ArrayList<>();
        boolean isPrioridad=false;
        int idPrioridad=0;






        public AlertDIalogPQR( Context context, int pos) {

            this.context = context;
            this.Pos = pos;

        }


        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
            alertLayout = inflater.inflate(R.layout.alert_layout_pqr, null);
            tvTitulo=alertLayout.findViewById(R.id.idTextViewGrupo);
            spDepartamento=alertLayout.findViewById(R.id.idSpinerDepartamento);
            spDependencia=alertLayout.findViewById(R.id.idSpinnerDependencia);
            spTipo=alertLayout.findViewById(R.id.idSpinerTipoRequerimiento);
            spPrioridad=alertLayout.findViewById(R.id.idSpinnerPrioridad);
            btnSolicitar=alertLayout.findViewById(R.id.idBtnAgregar);

            // Department, type and priority lists load right away. Dependencies load later because
            // they depend on the chosen department.
            dataDepcia=new BDDependencias(context);
            dataDepto=new BDDepartamentos(context);
            dataTipo=new BDTiposRequerimiento(context);
            dataPrioridad=new BDPrioridades(context);


            listDepto.addAll(dataDepto.obtenerObjetosNombreDepartamentos());
            spDepartamento.setItems(listDepto);

            listTipo.addAll(dataTipo.obtenerObjetosTiposRequerimiento());
            spTipo.setItems(listTipo);

            listPrioridad.addAll(dataPrioridad.obtenerObjetosPrioridades());
            spPrioridad.setItems(listPrioridad);



            // On each department pick the dependency list and spinner are emptied before
            // reloading, so only dependencies of the new department id appear. An empty result
            // shows an alert and leaves nothing to choose.
            spDepartamento.setOnItemClickListener((position, item) -> {
                isDepto=true;
                idDepto=item.getId();
                listDepcia.clear();
                spDependencia.clear();
                isDepcia=false;
                listDepcia.addAll(dataDepcia.obtenerObjetosDependencias(idDepto));
                spDependencia.setItems(listDepcia);

                if (listDepcia.size()==0){
                    MensajeAlerta("Mensaje de Alerta", "No tiene dependencias asignadas al departamento");
                }
            });

            spDependencia.setOnItemClickListener((position, item) -> {
                isDepcia=true;
                idDepcia=item.getId();
            });

            spTipo.setOnItemClickListener((position, item) -> {
                isTipo=true;
                idTipo=item.getId();
            });

            spPrioridad.setOnItemClickListener((position, item) -> {
                isPrioridad=true;
                idPrioridad=item.getId();
            });

            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // Because the dialog is not cancelable, it closes only after a successful request or a
            // long-press on the title.
            alert.setCancelable(false);
            dialog = alert.create();

            btnSolicitar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // validarcampos returns true when something is missing. Only a false result
                    // writes the flag and ids and closes the dialog. Otherwise the dialog stays
                    // open behind the list of missing fields.
                    if (validarcampos()==false){
                        compromisoModels.get(Pos).setPqr(true);
                        compromisoModels.get(Pos).setIdDepto(idDepto);
                        compromisoModels.get(Pos).setIdDepcia(idDepcia);
                        compromisoModels.get(Pos).setIdTipo(idTipo);
                        compromisoModels.get(Pos).setIdPrioridad(idPrioridad);
                        dismissDialog();
                    }

                }
            });

            // Long-pressing the title cancels the PQR conversion
            tvTitulo.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {

                    compromisoModels.get(Pos).setPqr(false);
                    compromisoModels.get(Pos).setIdDepto(0);
                    compromisoModels.get(Pos).setIdDepcia(0);
                    compromisoModels.get(Pos).setIdTipo(0);
                    compromisoModels.get(Pos).setIdPrioridad(0);
                    dismissDialog();
                    // Rebinding the row makes onBindViewHolder see isPqr false and clear the
                    // checkbox, which also runs the checkbox's unchecked branch.
                    notifyItemChanged(Pos);

                    return false;
                }
            });



        }

        /**
         * Checks the four picked flags in the order type, department, dependency, priority. It
         * adds one message for each missing choice and shows them all in a single alert. For
         * example, with only a department chosen it collects three messages and returns true.
         */
        private boolean validarcampos() {
             ArrayList<String> mensajeList=new ArrayList<>();
             boolean vacios=false;

            if (!isTipo){
                vacios=true;
                mensajeList.add("Campo Tipo no Seleccionado.");
            }
            if (!isDepto){
                vacios=true;
                mensajeList.add("Campo Departamento no Seleccionado.");
            }
            if (!isDepcia){
                vacios=true;
                mensajeList.add("Campo Dependencia no Seleccionado.");
            }
            if (!isPrioridad){
                vacios=true;
                mensajeList.add("Campo Prioridad no Seleccionado.");
            }
            if (vacios){
                AlertDialogHelper.alertaCamposObligatorios((Activity) context, mensajeList, null);
            }

            return vacios;
        }
        public void showDialog() {

            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }

        /**
         * Shows an informational alert with left-aligned text and leaves the PQR dialog open.
         */
        private  void MensajeAlerta(String titulo,String mensaje){
            AlertDialogHelper.alertaSimple((Activity) context,titulo,mensaje,AlertDialogHelper.Companion.getGRAVITY_LEFT());
        }




    }
}

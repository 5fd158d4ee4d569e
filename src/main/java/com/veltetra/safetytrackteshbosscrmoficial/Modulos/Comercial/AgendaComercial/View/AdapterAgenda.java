/*
 * Binds each agenda row to a card and turns a tap into a visit. Rows of type "1" show a project
 * name and sede and open the maintenance visit screen. Rows of type "3" show a prospect name and
 * open the prospect visit screen. A tap proceeds only when the row's start date is today or later;
 * otherwise a validation dialog is shown. The hosting activity replaces the rows through
 * setFilter.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Model.AgendaModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.View.ActivityVisitaMantenimiento;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.View.ActivityVisitaProspecto;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AdapterAgenda extends RecyclerView.Adapter<AdapterAgenda.AdapterHolder> {

    /**
     * Starts as the caller's own list object and is replaced by a private copy on each setFilter
     * call.
     */
    List<AgendaModel> listAgenda;
    /**
     * Must be an Activity: the refusal dialog casts it to Activity, and it starts the visit
     * screens. The separate activity field is the screen finished after a visit starts.
     */
    Context context;
    Activity activity;


    public AdapterAgenda(List<AgendaModel> listAgenda, Context context, Activity activity) {
        this.listAgenda = listAgenda;
        this.context = context;
        this.activity = activity;
    }

    /**
     * Holds the card's views, looked up once for each inflated item_agenda layout.
     */
    public class AdapterHolder extends RecyclerView.ViewHolder {

        private final CardView cvAgenda;
        private final AppCompatImageView ivTipoVisita;
        private final TextView tvTitulo;
        private final TextView tvCliente;
        private final TextView tvSede;
        private final TextView tvFechaIni;
        private final TextView tvHoraIni;
        private final TextView tvFechaFin;
        private final TextView tvHoraFini;
        private final TextView tvObservaciones;
        private final TextView tvTituloCliente;
        private Context context;

        public AdapterHolder(View itemView) {
            super(itemView);

            cvAgenda = (CardView) itemView.findViewById(R.id.idCardViewAgenda);
            ivTipoVisita = (AppCompatImageView) itemView.findViewById(R.id.idImageViewTipo);
            tvTitulo = (TextView) itemView.findViewById(R.id.idTextViewTitulo);
            tvCliente = (TextView) itemView.findViewById(R.id.idTxtViewCliente);
            tvFechaIni = (TextView) itemView.findViewById(R.id.idTxtViewFechaInicio);
            tvHoraIni = (TextView) itemView.findViewById(R.id.idTxtViewHoraInicio);
            tvFechaFin = (TextView) itemView.findViewById(R.id.idTxtViewFechaFin);
            tvHoraFini = (TextView) itemView.findViewById(R.id.idTxtViewHoraFin);
            tvObservaciones = (TextView) itemView.findViewById(R.id.idTxtViewObservaciones);
            tvTituloCliente = (TextView) itemView.findViewById(R.id.idTxtViewTituloCliente);
            tvSede = (TextView) itemView.findViewById(R.id.idTxtViewSede);
        }
    }

    @NonNull
    @Override
    public AdapterHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterHolder holder;

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_agenda, parent, false);
        holder = new AdapterHolder(view);


        return holder;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }


    @Override
    public void onBindViewHolder(AdapterHolder holder, int position) {
        final AgendaModel obj = listAgenda.get(position);
        holder.tvTitulo.setText(obj.getTitulo());

        // Lookup helpers are created on every bind; the click listener below reuses dataProspecto.
        BDProspectos dataProspecto = new BDProspectos(context);
        BDProyectos dataProyectos = new BDProyectos(context);
        BDSede dataSede = new BDSede(context);





        // Only types "1" and "3" set the label, icon, client and sede. Any other type leaves these
        // views as the recycled holder last showed them, and a null type throws here.
        if(obj.getTipo_visita().equals("1")){
            holder.tvTituloCliente.setText("Cliente:");
            holder.ivTipoVisita.setImageResource(R.drawable.ic_doc_maintenance);
            holder.tvCliente.setText(dataProyectos.ObtenerNombreProyecto(obj.getId_Cliente()));
            holder.tvSede.setText(dataSede.getNameSede(obj.getId_sede()));
        }else if(obj.getTipo_visita().equals("3")){
            holder.tvTituloCliente.setText("Prospecto:");
            holder.ivTipoVisita.setImageResource(R.drawable.ic_document_write);
            holder.tvCliente.setText(dataProspecto.ObtenerNombreProspecto(obj.getId_Cliente()));
            // Prospect rows have no sede, so the field is blanked for recycled holders.
            holder.tvSede.setText("");
        }
        holder.tvFechaIni.setText(obj.getStart_date());
        holder.tvFechaFin.setText(obj.getEnd_date());
        holder.tvHoraIni.setText(obj.getStart_time());
        holder.tvHoraFini.setText(obj.getEnd_Time());
        holder.tvObservaciones.setText(obj.getObservacion());

        // The listener captures this row's obj, so each tap acts on the item bound at that
        // position.
        holder.cvAgenda.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                GetFecha fecha  = new GetFecha();
                // Both dates are parsed with the same yyyy-MM-dd pattern, so the comparison is by
                // day only: a start date equal to today compares as 0 and is allowed.
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");

                Date date1 = new Date();
                Date date2 = new Date();

                try {
                    // If either date fails to parse, the start date is treated as past and the
                    // visit is refused.
                    date1 = formatter.parse(fecha.getFechasinHora());
                    date2 = formatter.parse(obj.getStart_date());
                } catch (ParseException e) {
                    e.printStackTrace();
                    date2 = new Date(0);
                }

                // A start date of today or later proceeds to a visit; earlier dates get the
                // refusal dialog.
                if(date2.compareTo(date1)>=0){

                    if(obj.getTipo_visita().equals("1")){
                        holder.tvTituloCliente.setText("Cliente:");
                        // Maintenance visits receive the calendar id, client id and sede id, and
                        // the host activity is finished, so back does not return to this agenda.
                        Intent intent = new Intent(context , ActivityVisitaMantenimiento.class);
                        intent.putExtra("calendario", obj.getId());
                        intent.putExtra("cliente", obj.getId_Cliente());
                        intent.putExtra("sede", obj.getId_sede());
                        context.startActivity(intent);
                        activity.finish();
                    }else if(obj.getTipo_visita().equals("3")){
                        holder.tvTituloCliente.setText("Prospecto:");
                        // A prospect visit starts only if the prospect name is found locally. The
                        // name, not the id, is passed as prospectocreado together with the
                        // calendar id.
                        if(dataProspecto.ObtenerNombreProspecto(obj.getId_Cliente()).length()>0){
                            Intent intent = new Intent(context , ActivityVisitaProspecto.class);
                            intent.putExtra("prospectocreado", dataProspecto.ObtenerNombreProspecto(obj.getId_Cliente()));
                            intent.putExtra("calendario", obj.getId());
                            context.startActivity(intent);
                            activity.finish();
                        }else{
                            Toast.makeText(context, "Cliente Prospecto no existe, actualice base de datos", Toast.LENGTH_LONG).show();
                        }
                    }
                }else{

                    LayoutInflater inflater2 = ((Activity)context).getLayoutInflater();
                    View Vista = inflater2.inflate(R.layout.mensaje_validacion, null);

                    TextView txtViewTitulo = (TextView) Vista.findViewById(R.id.idTxtViewTituloMensaje);
                    TextView txtViewDescripcion = (TextView) Vista.findViewById(R.id.idTxtViewDescripcionMsj);
                    Button btnAceptar = (Button) Vista.findViewById(R.id.idBtnAceptarMsj);

                    txtViewTitulo.setText("Agenda no Cargada ");
                    txtViewDescripcion.setText("No puede realizar la visita por incumplimiento en la fecha de gestión.");
                    // The refusal dialog uses a custom layout and is not cancelable, so its accept
                    // button is the only way to close it.
                    AlertDialog.Builder alert2 = new AlertDialog.Builder(context);
                    alert2.setView(Vista);
                    alert2.setCancelable(false);
                    final AlertDialog dialog2 = alert2.create();
                    dialog2.show();

                    btnAceptar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog2.dismiss();
                        }
                    });
                }
            }
        });



    }

    @Override
    public int getItemCount() {
        return listAgenda.size();
    }

    /**
     * Copies the given rows into a new list, so later changes to the caller's list, such as
     * clear(), do not reach the adapter. notifyDataSetChanged then redraws every item.
     */
    public void setFilter(List<AgendaModel> agendaModels){
        this.listAgenda = new ArrayList<>();
        listAgenda.addAll(agendaModels);
        notifyDataSetChanged();
    }


}

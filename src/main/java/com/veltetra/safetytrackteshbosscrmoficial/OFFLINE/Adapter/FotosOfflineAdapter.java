/*
 * Lists photos waiting for offline upload in a RecyclerView. Each row shows a round thumbnail of
 * the photo with the visit's name and ID. A long press asks for confirmation, deletes that photo
 * from BDFotosOffline by its file path, and then starts ActivityOfflinePendientes again. The
 * adapter's own list is never changed, so the refreshed screen is what shows the result of the
 * delete.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View.ActivityOfflinePendientes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FotosOfflineAdapter extends RecyclerView.Adapter<FotosOfflineAdapter.ViewHolder> {

    /**
     * The constructor replaces this empty list with the caller's list object, which is kept as is.
     * Changes made by the caller show up only after the adapter is notified.
     */
    List<FotosPendietesPojo> fotosPendietesPojos = new ArrayList<FotosPendietesPojo>();
    Dialog dialog;
    Context context;

    BDFotosOffline dataFotosOffline;

    public FotosOfflineAdapter(Context context, List<FotosPendietesPojo> fotosPendietesPojos) {
        this.fotosPendietesPojos = fotosPendietesPojos;
        this.context = context;

        dataFotosOffline = new BDFotosOffline(context);
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_layout_fotos_pendientes, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // getUriList holds a file path here. The image is first set straight from the file, and
        // then Glide below replaces it with a 50x50 circular crop, falling back to the logo
        // drawable if loading fails.
        holder.imageViewPhoto.setImageURI(Uri.fromFile(new File(fotosPendietesPojos.get(position).getUriList())));
        holder.textViewNameVisita.setText("Visita: " + fotosPendietesPojos.get(position).getNombreVisita());
        holder.textViewIdVisita.setText("ID Visita: # " + fotosPendietesPojos.get(position).getIdVisita());

        Glide.with(holder.context).load(fotosPendietesPojos.get(position).getUriList())
                .error(R.drawable.logo)
                .override(50, 50)
                .centerCrop().dontAnimate()
                .bitmapTransform(new CircleTransform(holder.context)).into(holder.imageViewPhoto);

        holder.cvItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // The constructor's context must be an Activity, or this cast throws.
                AlertDialogHelper.alertaErrorSimple((Activity) context,
                        context.getString(R.string.deseas_eliminar_foto),
                        null,
                        (diR, which) -> {
                            // position is fixed when the row is bound, so the click acts on
                            // whatever item held that index at bind time.
                            Log.v("DATA", fotosPendietesPojos.get(position).toString());
                            // Photos are deleted by their path, so every database row with that
                            // exact path is affected, whatever visit it belongs to.
                            dataFotosOffline.borrarFotosOfllineUnidad(fotosPendietesPojos.get(position).getUriList());
                            diR.dismiss();

                            // A new ActivityOfflinePendientes is started to show the updated list.
                            // The adapter is not told about the removal.
                            Intent intent = new Intent(context, ActivityOfflinePendientes.class);
                            context.startActivity(intent);
                        }, context.getString(R.string.aceptar), true);


                // Returning false reports the long click as not consumed.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return fotosPendietesPojos.size();
    }


    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {

        super.onAttachedToRecyclerView(recyclerView);

    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNameVisita;
        TextView textViewIdVisita;
        ImageView imageViewPhoto;
        CardView cvItem;

        Context context;


        public ViewHolder(final View itemView) {
            super(itemView);

            this.context = itemView.getContext();

            // Every holder sets the current thread's StrictMode policy to permitAll. Main-thread
            // disk reads, such as the setImageURI call during binding, are then not flagged.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);


            textViewNameVisita = (TextView) itemView.findViewById(R.id.idTextviewNameVisita);
            textViewIdVisita = (TextView) itemView.findViewById(R.id.idTextviewIdVisita);
            imageViewPhoto = (ImageView) itemView.findViewById(R.id.idImageniewFoto);
            cvItem = (CardView) itemView.findViewById(R.id.idCardviewFotosPendientes);
        }
    }

}

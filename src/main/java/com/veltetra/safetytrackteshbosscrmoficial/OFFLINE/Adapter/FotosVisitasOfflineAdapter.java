/*
 * Shows a visit's photos as a numbered, read-only list. Each row loads its image through Glide
 * with no memory or disk caching and rotates it by a fixed angle.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter;

import android.app.Dialog;
import android.content.Context;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.RotateTransformation;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class FotosVisitasOfflineAdapter extends RecyclerView.Adapter<FotosVisitasOfflineAdapter.ViewHolder> {

    List<FotosPendietesPojo> fotosPendietesPojos = new ArrayList<FotosPendietesPojo>();
    Dialog dialog;
    Context context;

    public FotosVisitasOfflineAdapter(Context context, List<FotosPendietesPojo> fotosPendietesPojos) {
        this.fotosPendietesPojos = fotosPendietesPojos;
        this.context = context;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        final LayoutInflater layoutInflater = LayoutInflater.from(context);
        View view = layoutInflater.inflate(R.layout.item_layout_photo_visita, viewGroup, false);
        return new ViewHolder(view);

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        // Positions start at 0, so the first row reads "Foto # 1".
        int numCreacion = position + 1;
        holder.textViewNumPhoto.setText("Foto # " + numCreacion);

        // The angle comes from the ImageView's own rotation property, not from the photo. A view
        // rotation of 0 gives 90 degrees, and any other value gives 180.
        float rotacion = holder.imageViewPhoto.getRotation() == 0 ? 90f : 180f;

        Glide.with(context)
                .load(fotosPendietesPojos.get(position).getUriList())
                .asBitmap()
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .transform(new RotateTransformation(context, rotacion))
                .into(holder.imageViewPhoto);

        holder.textViewNumPhoto.setText("Foto # " + numCreacion);

    }

    @Override
    public int getItemCount() {
        return fotosPendietesPojos.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView textViewNumPhoto;
        ImageView imageViewPhoto;
        Context context;

        public ViewHolder(final View itemView) {
            super(itemView);

            this.context = itemView.getContext();

            // Each holder sets the thread policy to permitAll, so StrictMode does not flag disk or
            // network work on the thread that creates holders.
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);


            textViewNumPhoto = (TextView) itemView.findViewById(R.id.idTextviewNumPhoto);
            imageViewPhoto = (ImageView) itemView.findViewById(R.id.idImageniewFotoVisita);

        }
    }

}

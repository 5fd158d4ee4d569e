/*
 * Shows picked photos in a RecyclerView, each card labeled with a 1-based number and a thumbnail
 * decoded from the photo's file path. Removal is left to the OnRemoveClickFotos listener. A long
 * press opens a confirmation dialog, and the positive button passes the row's current position to
 * it. notifyData replaces the list reference and redraws all rows.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class GaleryAdapter extends RecyclerView.Adapter<GaleryAdapter.RecyclerViewHolder> {
    ArrayList<GaleryModel> GaleryModelArrayList = new ArrayList<>();
    int mLastPosition = 0;
    private RemoveClickListner.OnRemoveClickFotos mListner;

    public GaleryAdapter(ArrayList<GaleryModel> galeryModelArrayList, RemoveClickListner.OnRemoveClickFotos Listener) {
        GaleryModelArrayList = galeryModelArrayList;
        this.mListner = Listener;

    }

    @NonNull
    @Override
    public RecyclerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_foto, parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewHolder holder, int position) {
        holder.imagen.setVisibility(View.VISIBLE);
        holder.textViewImagen.setVisibility(View.VISIBLE);
        // The resource set here is replaced two lines below by the decoded bitmap. If decodeFile
        // returns null because the path cannot be decoded, setImageBitmap(null) leaves the image
        // empty.
        holder.imagen.setImageResource(GaleryModelArrayList.get(position).getImagen());
        holder.textViewImagen.setText("Foto # " + (position + 1));
        BitmapFactory.Options opcione = new BitmapFactory.Options();
        // A sample size of 4 keeps one pixel in four along each side, so a 4000 by 3000 photo
        // decodes to 1000 by 750, about one sixteenth of the memory.
        opcione.inSampleSize = 4;
        // The Uri's path is read directly as a file system path, and the decode runs on the
        // calling thread during each bind.
        Bitmap photoSmall = android.graphics.BitmapFactory.decodeFile(GaleryModelArrayList.get(position).getUrl().getPath(), opcione);
        holder.imagen.setImageBitmap(photoSmall);
        mLastPosition = position;

    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return GaleryModelArrayList.size();
    }

    public void notifyData(ArrayList<GaleryModel> myList) {
        this.GaleryModelArrayList = myList;
        notifyDataSetChanged();
    }

    public class RecyclerViewHolder extends RecyclerView.ViewHolder {
        private final ImageView imagen;
        private final TextView textViewImagen;
        Context context;

        private CardView mainLayout;

        public RecyclerViewHolder(@NonNull View view) {
            super(view);
            context = view.getContext();
            imagen = view.findViewById(R.id.idImageniewGalery);
            textViewImagen = view.findViewById(R.id.idTextviewGaleryNamePhoto);
            mainLayout = view.findViewById(R.id.cardImagen1);
            // The listener is set once per holder; getPosition reads the row's position when the
            // long press happens, not when the holder was bound.
            mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The context is cast to Activity for the dialog, so the list must be inflated
                    // from an Activity context.
                    AlertDialogHelper.alertaErrorSimple((Activity) context, context.getString(R.string.eliminar_imagen), context.getString(R.string.estas_seguro_eliminar_imagen), (dialog, which) -> {
                        mListner.OnRemoveClickFotos(getPosition());
                        dialog.dismiss();
                    }, context.getString(R.string.btn_SI), true);
                    return false;
                }
            });
        }
    }
}

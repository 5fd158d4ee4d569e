/*
 * Lists meeting attendees as cards that show a 1-based number, the name and a round 50x50 photo
 * loaded with Glide. A long press on a card asks for confirmation. On yes, it reports the card's
 * position to the remove listener; this adapter does not remove the item itself. A new list can be
 * swapped in with notifyData.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;

public class AsistentesAdapter extends RecyclerView.Adapter<AsistentesAdapter.AdapterHolder> {
  ArrayList<Asistentes> asistentes;
  private int mLastPosition=0;
  private RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos mListner;

  public AsistentesAdapter(ArrayList<Asistentes> asistentes, RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos onRemoveClickAsistentesAndCompromisoAndFotos) {
    this.asistentes=asistentes;
    this.mListner=onRemoveClickAsistentesAndCompromisoAndFotos;
  }

  @Override
  public AdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_asistente,parent,false);
    return new AdapterHolder(itemView);
  }

  @Override public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
  }

  @Override public void onBindViewHolder(AdapterHolder holder, int position) {
    holder.imageViewAsistente.setVisibility(View.VISIBLE);
    // Positions are zero-based, so position 2 shows "Asistente # 3".
    holder.textIdPosicion.setText("Asistente # "+ (position+1));
    holder.textViewNombreAsistente.setText(asistentes.get(position).getNameAsistente());
    // The resource image is set first; Glide then replaces it with the URI image, showing the logo
    // while loading or if the load fails.
    holder.imageViewAsistente.setImageResource(asistentes.get(position).getImage());
    Glide.with(holder.itemView.getContext()).load(asistentes.get(position).getUri())
            .placeholder(R.drawable.logo).error(R.drawable.logo).override(50, 50).centerCrop().dontAnimate()
            .bitmapTransform(new CircleTransform(holder.context)).into(holder.imageViewAsistente);
    mLastPosition=position;
  }

  @Override public int getItemCount() {
    return asistentes.size();
  }

  public class AdapterHolder extends RecyclerView.ViewHolder{

    private final TextView textIdPosicion;
    private final TextView textViewNombreAsistente;
    private final ImageView imageViewAsistente;
    private CardView mainLayout;
    private Context context;
    public AdapterHolder(View itemView) {
      super(itemView);
      context = itemView.getContext();
      textIdPosicion= (TextView) itemView.findViewById(R.id.idTextviewPosition);
      textViewNombreAsistente=(TextView) itemView.findViewById(R.id.idTextviewAsistente);
      imageViewAsistente=(ImageView) itemView.findViewById(R.id.idImgAsistente);
      mainLayout=(CardView) itemView.findViewById(R.id.mainLayout);

      // The listener sits on the whole card, so a long press anywhere on it opens the dialog.
      mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          // Casting context to Activity requires the row to be inflated from an Activity context.
          AlertDialogHelper.alertaErrorSimple((Activity) context,context.getString(R.string.eliminar_asistente),context.getString(R.string.esta_seguro_que_desea_eliminar_asistente),(helper, view) -> {
            // The position is read when the user confirms, not when the dialog opens.
            mListner.OnRemoveClickAsistente(AdapterHolder.this.getPosition());
            helper.dismiss();

          },context.getString(R.string.btn_SI),true);

          // Returning false leaves the long press unconsumed.
          return false;
        }
      });


    }
  }

  /**
   * Replaces the list reference and redraws every row; positions reported afterwards refer to the
   * new list.
   */
  public void notifyData(ArrayList<Asistentes> myDataset) {
    this.asistentes = myDataset;
    notifyDataSetChanged();
  }
}

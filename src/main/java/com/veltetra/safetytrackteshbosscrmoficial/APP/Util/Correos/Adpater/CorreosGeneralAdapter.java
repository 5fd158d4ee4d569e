/*
 * Shows a list of email address strings in a RecyclerView, one card per address, and lets the user
 * delete an entry with a long press. The adapter keeps the caller's list by reference, so removals
 * change that same list. notifyData swaps in a new list and redraws every row.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.Adpater;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.Interface.RemoveItemCorreoClickListener;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.List;

public class CorreosGeneralAdapter extends RecyclerView.Adapter<CorreosGeneralAdapter.ViewHolder> {

    List<String> listCorreos;
    private RemoveItemCorreoClickListener removeItemCorreoClickListener;
    public CorreosGeneralAdapter(List<String> listCorreos, RemoveItemCorreoClickListener removeCorreoListener) {
        this.listCorreos = listCorreos;
    }

    public void notifyData(ArrayList<String> myList) {
        this.listCorreos = myList;
        notifyDataSetChanged();
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.item_correo, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        viewHolder.textViewCorreos.setText(listCorreos.get(position).toString());

        viewHolder.textViewCorreos.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The position captured at bind time is removed from the shared list, then the
                // whole list is redrawn, so later rows shift up and rebind with their new
                // positions.
                listCorreos.remove(position);
                Snacky.builder()
                        .setView(view)
                        .info()
                        .setText("Correo Eliminado")
                        .show();
                notifyDataSetChanged();
                // Returning false leaves the long press unconsumed, so other touch handling on the
                // view can still act on it.
                return false;
            }
        });
    }

    @Override
    public int getItemCount() {
        return listCorreos.size();
    }

    /**
     * Looks up the address text and the card once per inflated row, so binding only sets the text
     * and the listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        private CardView cardViewCorreos;
        private TextView textViewCorreos;
        Context context;
        public ViewHolder(View itemView)
        {
            super(itemView);
            context = itemView.getContext();
            textViewCorreos = itemView.findViewById(R.id.idTextviewCorreo);
            cardViewCorreos = itemView.findViewById(R.id.idCardViewCorreo);
        }
    }
}

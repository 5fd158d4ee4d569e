/*
 * Shows an image question: an optional caption and a picture loaded with Glide from the path or
 * URL stored in the item's response values. Nothing is loaded when the item has no response
 * values. The caption is hidden when the question text is empty.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

public class ViewHolderImagen extends BaseViewHolder
{
    TextView tvItem;
    ImageView ivItem;
    Context context;
    InterfacePreguntas listener;
    int Pocision;

    public ViewHolderImagen(@NonNull View itemView, InterfacePreguntas listener)
    {
        super(itemView);
        context = itemView.getContext();
        ivItem = itemView.findViewById(R.id.idImagenView);
        tvItem = itemView.findViewById(R.id.idTextViewItem);
        this.listener = listener;
    }

    @Override
    public void bind(PojoPreguntas item, int posicion)
    {
        Pocision = posicion;


        // An empty question hides the caption. Otherwise it reads, for example, "Img. Fachada" for
        // the question "Fachada".
        if ("".equals(item.getPregunta()))
        {
            tvItem.setVisibility(View.GONE);
        } else {
            tvItem.setVisibility(View.VISIBLE);
            tvItem.setText("Img. " + item.getPregunta());
        }

        if (item.getValoresRespuestas() != null)
        {
            String ruta_file = "";

            try {
                // getAsString throws when the value is not a single primitive. The exception is
                // caught, so the path stays empty and Glide is still called.
                ruta_file = item.getValoresRespuestas().getAsString();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            Log.v("ITEM IMAGEN", ruta_file);

            // The image is loaded at 200x200, centred, with no animation, and the logo is shown
            // while loading and on error.
            Glide.with(context)
                    .load(ruta_file)
                    .placeholder(R.drawable.img_logo)
                    .error(R.drawable.img_logo)
                    .override(200, 200)
                    .fitCenter()
                    .dontAnimate()
                    .into(ivItem);
        } else {
            Glide.clear(ivItem);
        }
    }
}

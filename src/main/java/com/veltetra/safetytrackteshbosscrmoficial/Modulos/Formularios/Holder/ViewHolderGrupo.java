/*
 * Shows one group of a form: a card with the group name and a nested list of its questions, driven
 * by an adapter that the PojoFormulario builds and holds. The holder implements
 * InterfacePreguntas, so the question holders inside the group call back into it. Photo, activity
 * and question-lookup requests are forwarded to the outer ListenerHolder, with the group position
 * added where needed. Refresh requests from child questions are turned into positions in the
 * group's own question list and passed to the group adapter as item changes. setItem must run
 * before any callback, because the callbacks use item and its adapter.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Interface.InterfacePreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class ViewHolderGrupo extends RecyclerView.ViewHolder implements InterfacePreguntas
{
    private final AppCompatTextView textViewTitle;
    private final RecyclerView rvPreguntas;
    private final CardView cvInspeccion;
    /**
     * Refilled from the PojoFormulario on every setItem.
     */
    private final List<PojoPreguntas> preguntas = new ArrayList<>();
    PojoFormulario item;
    int Pocision;
    ListenerHolder listener;
    /**
     * Passed to the group's question adapter so that child holders reach this group.
     */
    InterfacePreguntas listenerViewHolder = this;
    private Context context;

    public ViewHolderGrupo(@NonNull View itemView, ListenerHolder listener)
    {
        super(itemView);
        context = itemView.getContext();

        textViewTitle = itemView.findViewById(R.id.idTextViewGrupo);
        rvPreguntas = itemView.findViewById(R.id.idRecyclerViewPreguntas);
        cvInspeccion = itemView.findViewById(R.id.idCardViewItem);

        this.listener = listener;
    }

    @Override
    public void TomarFoto(int idPregunta) {
        // Adds this group's position so the outer listener knows which group the photo belongs to.
        listener.TomarFoto(idPregunta, Pocision);
    }

    @Override
    public void refrescarPregunta(int pregunta, String valor) {
        // The index is kept as text, and an empty string means no question matched. If several
        // questions match, the last one wins.
        String indiceJson = "";

        for (int i = 0; i < preguntas.size(); i++) {
            if (preguntas.get(i).getIdPregunta().equals(pregunta + "")) {
                indiceJson = i + "";
            }
        }

        if (!indiceJson.equals("")) {
            preguntas.get(Integer.parseInt(indiceJson)).setDatoModificador(valor);
            // For example, a match at index 2 stores the value on that question and refreshes row
            // 2.
            item.getAdapterPreguntas().notifyItemChanged(Integer.parseInt(indiceJson));
        }
    }

    @Override
    public Activity getActivityPrincipal() {
        return listener.getActivityPrincipal();
    }

    @Override
    public void resfresh(int idPreguntaHija) {
        // The argument is used directly as an adapter position, not looked up as a question id.
        item.getAdapterPreguntas().notifyItemChanged(idPreguntaHija);
    }

    @Override
    public void actualizarSpinnerHijo(int idHijo, JsonArray valores) {
        // The id is turned into text so it can be compared with getIdPregunta. Every matching
        // question gets the new values, but only the last match is refreshed.
        String idH = idHijo+"";
        String indiceJson = "";

        for (int i = 0; i < preguntas.size(); i++){
            if(preguntas.get(i).getIdPregunta().equals(idH)){
                preguntas.get(i).setValoresRespuestas(valores);
                indiceJson = i+"";
            }
        }

        if(!indiceJson.equals("")){
            item.getAdapterPreguntas().notifyItemChanged(Integer.parseInt(indiceJson));
        }
    }

    @Override
    public JsonValores onObtenerPregunta(JsonElement Jpregunta) {
        return listener.onObtenerPregunta(Jpregunta);
    }

    public void setItem(PojoFormulario pojoFormulario, int posicion)
    {
        this.item = pojoFormulario;
        Pocision = posicion;

        preguntas.clear();
        preguntas.addAll(pojoFormulario.getPreguntas());

        textViewTitle.setText(pojoFormulario.getNombreGrupo());

        rvPreguntas.setHasFixedSize(true);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPreguntas.setLayoutManager(layoutManager);
        // The group adapter is rebuilt on each setItem, using the inflater of the activity from
        // onClickActivity and this holder as the callback for its questions.
        pojoFormulario.setAdapterPreguntas(listener.onClickActivity().getLayoutInflater(), listenerViewHolder, preguntas);
        rvPreguntas.setAdapter(pojoFormulario.getAdapterPreguntas());
    }

    /**
     * Callbacks to the screen that hosts the group list: photo capture, access to the activity,
     * and question lookup.
     */
    public interface ListenerHolder {
        void TomarFoto(int idPregunta, int id_grupo);
        Activity getActivityPrincipal();

        void mostrarPreguntas();

        void onClickFotografiaNovedad(Intent cameraIntent, int reqCod, String pictureImagePath, int indice,
                                      int idPregunta);

        Activity onClickActivity();

        JsonValores onObtenerPregunta(JsonElement Jpregunta);
    }
}

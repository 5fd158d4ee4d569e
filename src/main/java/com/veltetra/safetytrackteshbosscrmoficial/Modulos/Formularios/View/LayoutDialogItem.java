/*
 * Shows groups of form questions in a full-screen DialogFragment, with a RecyclerView backed by
 * AdapterGrupos, and serves as the row holders' ListenerHolder. The form list, listener, activity
 * and photo-capture state are static, so every instance and the static CargarFotografia share
 * them. newInstance sets the list and listener, and onViewCreated records the activity and context
 * that later callbacks depend on. TomarFoto records which question asked for a photo and starts
 * the camera. CargarFotografia later attaches the resulting file to that question if the file
 * exists. The add button checks the mandatory questions, sends the first group's questions to the
 * listener and closes the dialog.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Adapter.AdapterGrupos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder.ViewHolderGrupo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoDetallePicture;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LayoutDialogItem extends DialogFragment implements ViewHolderGrupo.ListenerHolder {

    RecyclerView rvFormulario;
    AdapterGrupos adapterGrupos;
    Button btnAgregar;
    /**
     * Static so the static CargarFotografia and the holder callbacks reach the same activity and
     * listener whichever instance set them.
     */
    private static Activity activity;
    static Listener listener;
    static List<PojoFormulario> listFormulario = new ArrayList ();
    ViewHolderGrupo.ListenerHolder  listenerViewHolder =this;
    public Context context;
    /**
     * Photo paths are built by joining this directly with the file name, so the value must end
     * with a path separator.
     */
    private static String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP ();
    /**
     * Set by TomarFoto and read by CargarFotografia to find the question that gets the photo. They
     * must still be valid indexes into listFormulario when the photo is loaded.
     */
    static int posPregunta = 0, posGrupo = 0;
    static boolean TomaFotografia = false;
    static String NombreFoto = "sinfoto.jpg";
    static File fotoFile = null;
    static Uri contentUri = null;

    /**
     * Checks the same path TomarFoto built. If the camera wrote nothing, no detail is attached.
     * Otherwise the question's detail list is replaced by a one-element list and only that row is
     * refreshed. The pending flag is reset in both cases.
     */
    public static void CargarFotografia() {
        File file = new File (Directorio_Galeria + NombreFoto);
        if (file.exists ()) {
            List<PojoDetallePicture> list = new ArrayList<> ();
            list.add (new PojoDetallePicture (contentUri, fotoFile, NombreFoto));
            listFormulario.get (posGrupo).getPreguntas ().get (posPregunta).setDetalle (list);
            listFormulario.get (posGrupo).getAdapterPreguntas ().notifyItemChanged (posPregunta);
        }
        TomaFotografia = false;
    }

    @Override
    public void mostrarPreguntas() {



    }

    @Override
    public Activity onClickActivity() {
        // This is the static activity assigned in onViewCreated, so it is null until a view has
        // been created.
        return LayoutDialogItem.activity;
    }

    @Override
    public Activity getActivityPrincipal() {
        return LayoutDialogItem.activity;
    }

    @Override
    public void TomarFoto(int posPregunta, int posGrupo) {
        this.posPregunta = posPregunta;
        this.posGrupo = posGrupo;
        this.TomaFotografia = true;
        this.NombreFoto = new GetFecha ().getCodeFoto () + ".jpg";
        fotoFile = new File (Directorio_Galeria + NombreFoto);
        Intent IntentPhoto = new Intent (MediaStore.ACTION_IMAGE_CAPTURE);
        // context is assigned in onViewCreated, so this call needs the view to have been created
        // first.
        contentUri = FileProvider.getUriForFile (this.context, this.context.getPackageName () + ".APP.GenericFileProvider", fotoFile);
        IntentPhoto.putExtra (MediaStore.EXTRA_OUTPUT, contentUri);
        activity.startActivityForResult (IntentPhoto, 1520);
    }



    @Override
    public void onClickFotografiaNovedad(Intent data, int OPERACION, String NombreFoto,
                                         int posPregunta, int posGrupo) {
    }

    @Override
    public JsonValores onObtenerPregunta(JsonElement jsonElement) {
        // Passed straight to the static listener supplied through newInstance.
        return listener.onObtenerPregunta (jsonElement);
    }

    public static LayoutDialogItem newInstance(List<com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario> listFormulario,
                                               Listener listener) {

        LayoutDialogItem fragment = new LayoutDialogItem ();
        // The Bundle stays empty, and the list and listener live only in the static fields.
        Bundle argumentos = new Bundle ();
        fragment.setArguments (argumentos);
        // clear() runs on the previous shared list before it is replaced, unless it is the same
        // list, so whoever still holds a different previous list sees it emptied.
        if (fragment.listFormulario != listFormulario) {
            fragment.listFormulario.clear ();
        }
        fragment.listFormulario = listFormulario;
        fragment.listener = listener;

        return fragment;
    }





    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate (R.layout.alert_layout_item_formulario, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        // Removes the dialog frame and applies the Holo theme so the form fills the screen.
        setStyle (DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_Holo);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated (view, savedInstanceState);
        activity = getActivity ();
        context = getContext ();
        rvFormulario = view.findViewById (R.id.idRecyclerViewGrupos);
        btnAgregar = view.findViewById (R.id.idBtnAgregar);
        rvFormulario.setHasFixedSize (true);
        rvFormulario.setNestedScrollingEnabled (false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager (context);
        linearLayoutManager.setOrientation (LinearLayoutManager.VERTICAL);
        rvFormulario.setLayoutManager (linearLayoutManager);
        // The adapter receives the same list reference, so changes made through listFormulario,
        // such as those in CargarFotografia, show up in its rows.
        adapterGrupos = new AdapterGrupos (getActivity ().getLayoutInflater (), listenerViewHolder, this.listFormulario);
        rvFormulario.setAdapter (adapterGrupos);


        btnAgregar.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {


                if (!validarCampos ()) {
                    // Only the questions of group 0 are forwarded. With an empty list nothing is
                    // sent, yet the dialog still closes.
                    if (listFormulario.size () > 0) {
                        listener.gaurdardata (listFormulario.get (0).getPreguntas ());
                    }

                    getDialog ().dismiss ();

                }


            }
        });


    }

    /**
     * Walks every question of every group and collects one message per mandatory question that is
     * unanswered. For example, with two such questions the alert lists two messages and the method
     * returns true. It returns false when none are found.
     */
    private boolean validarCampos(){
        List<String> listaMensajes =new ArrayList<>();
        int contador=0;
        boolean hayCamposVacios=false;
        for (int g=0;g<listFormulario.size();g++) {
            for (int p=0;p<listFormulario.get (g).getPreguntas ().size();p++) {
                PojoPreguntas preguntas=listFormulario.get (g).getPreguntas ().get (p);
                if (preguntas.isObligatoria ()){
                    if (!preguntas.isRespondido ()){
                        contador++;
                        listaMensajes.add ("Campo "+preguntas.getPregunta ()+" sin diligenciar.");
                    }
                }

            }
        }

        if (contador>0)hayCamposVacios=true;
        if (hayCamposVacios){
            AlertDialogHelper.alertaCamposObligatorios ((Activity) this.context, listaMensajes, null);
        }

        return hayCamposVacios;
    }
    public interface Listener{

        public void gaurdardata(List<com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas> list);

        public com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores onObtenerPregunta(JsonElement jsonElement);

    }
}

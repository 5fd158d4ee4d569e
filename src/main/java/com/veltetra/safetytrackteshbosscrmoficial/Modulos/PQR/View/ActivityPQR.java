/*
 * Drives the PQR entry screen. In onCreate it fills the project, priority, requirement-type,
 * department and client-type spinners from local tables, and it refills the sede and dependency
 * spinners whenever a project or department is picked. Each spinner listener sets a boolean flag
 * plus an id or Model, which validarCampos and enviarPQR read later, so a request is sent only
 * after every required pick is made. Camera photos, e-mail addresses and contacts entered through
 * a reusable dialog collect in lists, and enviarPQR turns them into JSON arrays for
 * PQRPresenter.insertarPQR. The presenter answers through VerRespuesta, which uploads any photos
 * under the returned record id, and through responsePostDataFoto, which returns to the main menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.View;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPrioridades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.DataProdTipoClientePqr;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.CorreoUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter.AdapterContactos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Fragment.FragmentDialogHistoricoPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder.ViewHolderContacto;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface.PQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoContactos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Presenter.PQRPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the view for PQR.Presenter and also receives photo-removal callbacks from GaleryAdapter.
 */
public class ActivityPQR extends AppCompatActivity implements ViewHolderContacto.ListenerHolder,
        RemoveClickListner.OnRemoveClickFotos, PQR.View {

    Context context= this;
    View parentLayout;
    /**
     * Addresses typed by the user, shown by adapterCorreos and sent as the "Correo" array;
     * agregarCorreos keeps them unique ignoring case.
     */
    List<String> listCorreos= new ArrayList<String>();
    private GaleryAdapter galeryAdapter;
    /**
     * Photos taken in this screen; each entry's name goes into the "Foto" array, and each entry's
     * Uri is handed to postDataFotos after the record is saved.
     */
    private ArrayList<GaleryModel> galeryModelArrayList= new ArrayList<>();
    /**
     * The isX flags are set only by the matching spinner listener, and validarCampos reads them to
     * decide whether the request may be sent.
     */
    private boolean isProyecto=false;
    private boolean isPrioridad=false;
    private boolean isTiposRequerimiento=false;
    private boolean isDepartamento=false;
    /**
     * Set just before launching the camera and cleared in onActivityResult, so a result is treated
     * as a photo only when this screen asked for one.
     */
    private boolean TomaFotografia;
    /**
     * File name of the photo being taken, rebuilt by agregarFotos before each capture and used
     * again by onActivityResult to find the written file.
     */
    private String NombreFoto="sinfoto.jpg";
    private Uri contentUri;
    private File fotoFile;
    /**
     * Folder for captured photos; it is created in onCreate if missing, and file names are
     * appended to it by plain concatenation with no separator added.
     */
    private String   Directorio_Galeria= Utilidad.Strins.INSTANCE.getDIR_APP();
    /**
     * Row of the logged-in user read in onCreate; element 0 becomes part of every photo file name.
     */
    private String[] dataUser;
    GetFecha varFecha = new GetFecha();
    BoxLoaderView barraprogreso;

    //Declaracion de Variabes para los spinner
    com.fenroren.spinner.Spinner spProyecto;
    Spinner spSede;
    com.fenroren.spinner.Spinner spPrioridad;
    com.fenroren.spinner.Spinner spTRequerimiento;
    com.fenroren.spinner.Spinner spDepartamento;
    com.fenroren.spinner.Spinner spTipoCliente;

    List<Model> listPrioridades;
    List<Model> listTiposRequerimiento;
    List<Model> listDepartamento;
    List<Model> listTipoCliente;

    /**
     * Selections read by enviarPQR; they stay null until the matching spinner is picked, which
     * validarCampos checks through the flags.
     */
    Model oPrioridadSeleccionada;
    Model oTipoRequerimientoSeleccionado;
    Model oTipoClienteSeleccionado;

    BDPrioridades dataPrioridades = new BDPrioridades(this);
    BDTiposRequerimiento dataTiposRequerimiento= new BDTiposRequerimiento(this);
    BDDepartamentos dataDepartamento= new BDDepartamentos(this);
    BDProyectos dataProyectos = new BDProyectos(this);
    BDSede dataSede = new BDSede(this);
    private boolean isTipoClientePqr;
    List<Model> listProyectos= new ArrayList<>();
    /**
     * Uris passed to postDataFotos; VerRespuesta appends the gallery entries to it before each
     * upload.
     */
    List<Uri> lUri= new ArrayList<>();

    AppCompatEditText etEmail, etDescripcion;
    RecyclerView rvCorreos,rvFotografias;
    private AdapterCorreos adapterCorreos;
    Button btnEnviar;
    BDVisitasOffiline dataVisitasOffiline = new BDVisitasOffiline(this);

    CardView cvcarga, cvItem;
    BDLogin dataLogin= new BDLogin(this);
    PQR.Presenter pqrPresenter;
    BDPermisos datapermisos= new BDPermisos(this);
    List<Model> listSedes= new ArrayList<>();
    ArrayAdapter<String> adapterSede;
    private boolean isSede=false;
    /**
     * Ids kept as strings because insertarPQR takes them that way; "0" stays until a project or
     * sede is picked.
     */
    String idSede="0";
    String idProyecto="0";
    /**
     * imei receives Settings.Secure.ANDROID_ID in onCreate and is sent as the first argument of
     * insertarPQR.
     */
    String textTipoClientePqr="", imei="";
    GetFecha fecha = new GetFecha();
    private String idDepartamento= "";
    String stringFecha= "", idVisita="";
    BDDependencias dataDependencia= new BDDependencias(this);
    List<Model> listDependencia= new ArrayList<>();
    Spinner spDependencia;
    boolean isDependencia= false;
    /**
     * Id of the chosen dependency, stored as an int, unlike the other ids, and passed as an int to
     * insertarPQR.
     */
    int idDependencia=0;
    RecyclerView rvContactos;
    AdapterContactos adapterContacto;
    /**
     * Contacts added through the dialog; each becomes a Nombre/Telefono/Correo object in the
     * contact array.
     */
    List<PojoContactos> pojoContactosList = new ArrayList<>();
    ViewHolderContacto.ListenerHolder listenerHolder;
    /**
     * These dialog fields are static, so they are shared by every instance of this activity;
     * dialogContacto fills them and onDestroy clears them.
     */
    public static LayoutInflater inflater;
    public static AlertDialog.Builder alert;
    public static View alertLayout;
    public static AlertDialog dialog;
    TextInputLayout etNombre, etTelefono, etCorreo;
    Button BtnAgregar;
    //check Permisos
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    String idRegistro="";

    private Utilidades util = new Utilidades(this, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pqr);

        //Validar permisos usuario
        permisosCheck.validarPermisos();
        // configToolbar must run after setContentView, since it looks up the toolbar view and uses
        // the first permission title for this class as the screen title.
        configToolbar();
        // ########INICIALIZA  CARPETA PARA GUARDAR IMAGENES
        File miFile = new File(Directorio_Galeria);
        boolean isCreada = miFile.exists();
        if (isCreada == false) {
            miFile.mkdirs();
        }
        // Device id used in place of a user-entered identifier when the request is inserted.
        imei= Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        parentLayout = findViewById(android.R.id.content);
        //Spinner proyecto y sede
        spProyecto= (Spinner) findViewById(R.id.idSpinnerProyecto);
        spSede= (Spinner) findViewById(R.id.idSpinnerSede);
        //Spinner departamento y dependencia
        spDepartamento= (Spinner) findViewById(R.id.idSpinerDepartamento);
        spTipoCliente= (Spinner) findViewById(R.id.idSpinerTipoCliente);
        //Spinner tipo requerimiento y prioridad
        spTRequerimiento= (Spinner) findViewById(R.id.idSpinerTipoRequerimiento);
        spPrioridad= (Spinner) findViewById(R.id.idSpinnerPrioridad);

        etDescripcion= (AppCompatEditText) findViewById(R.id.idEditTextDescripcion);
        rvFotografias= (RecyclerView) findViewById(R.id.idRecyclerViewFotografias);
        etEmail= (AppCompatEditText) findViewById(R.id.idEditTextEmail);
        rvCorreos= (RecyclerView) findViewById(R.id.idRecyclerViewCorreos);
        rvContactos= (RecyclerView) findViewById(R.id.idRecyclerViewPersonaContacto);
        cvcarga= (CardView) findViewById(R.id.cv_loading);
        barraprogreso= (BoxLoaderView) findViewById(R.id.blv);
        btnEnviar= (Button) findViewById(R.id.idBtnEnviar);
        spDependencia= (Spinner) findViewById(R.id.idSpinnerDependencia);

        rvCorreos.setHasFixedSize(true);
        RecyclerView.LayoutManager manager = new LinearLayoutManager(context);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        rvCorreos.setLayoutManager(manager);
        // The adapter holds the listCorreos reference itself, so agregarCorreos only has to add to
        // the list and call notifyDataSetChanged.
        this.adapterCorreos = new AdapterCorreos(this.listCorreos);
        rvCorreos.setAdapter(this.adapterCorreos);

        //recycler de los datos de la galería de imagenes
        rvFotografias.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) layoutManager).setOrientation(LinearLayoutManager.VERTICAL);
        rvFotografias.setLayoutManager(layoutManager);
        this.galeryAdapter = new GaleryAdapter(this.galeryModelArrayList,this);
        rvFotografias.setAdapter(this.galeryAdapter);

        //Cargar Proyectos en el Spinner
        listProyectos.addAll(dataProyectos.obtenerObjetosProyectos());
        spProyecto.setItems(listProyectos);

        //Cargar la Prioridad en el Spinner
        listPrioridades = dataPrioridades.obtenerObjetosPrioridades();
        spPrioridad.setItems(listPrioridades);

        //Cargar los Tipos de Requerimiento en el Spinner
        listTiposRequerimiento = dataTiposRequerimiento.obtenerObjetosTiposRequerimiento();
        spTRequerimiento.setItems(listTiposRequerimiento);

        //Cargar los Tipos de Departamento en el Spinner
        listDepartamento= dataDepartamento.obtenerObjetosNombreDepartamentos();
        spDepartamento.setItems(listDepartamento);

        //Cargar los Tipos de Cliente PQR en el Spinner
        DataProdTipoClientePqr dataTipoCliente= new DataProdTipoClientePqr(this);
        listTipoCliente= dataTipoCliente.obtenerObjetosTipoClientePqr();
        spTipoCliente.setItems(listTipoCliente);


        // Creación del recycler correspondiente a Contactos
        rvContactos.setHasFixedSize(true);
        RecyclerView.LayoutManager mLayoutManagerBene = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManagerBene).setOrientation(LinearLayoutManager.VERTICAL);
        rvContactos.setLayoutManager(mLayoutManagerBene);
        // Contacts share pojoContactosList with the adapter, so the dialog's add button only
        // appends and notifies.
        adapterContacto= new AdapterContactos(getLayoutInflater(), listenerHolder, pojoContactosList);
        rvContactos.setAdapter(adapterContacto);

        //############ SPINER TIPO CLIENT SELECIONAR
        spTipoCliente.setOnItemClickListener((position, item) -> {
            isTipoClientePqr = true;
            oTipoClienteSeleccionado= item;
        });

        //############ SPINER PROYECTOS SELECIONAR
        spProyecto.setOnItemClickListener((position, item) -> {
            // Choosing a project resets the sede list and its selection and reloads it for that
            // project.
            isProyecto=true;
            isSede=false;
            idProyecto= String.valueOf(item.getId());
            listSedes.clear();
            spSede.clear();
            // ObtenerSedes is queried only to test for rows; the spinner items come from a second
            // query, obtenerObjetosSedes, for the same project id.
            if (dataSede.ObtenerSedes(idProyecto).size() > 0) {
                listSedes.addAll(dataSede.obtenerObjetosSedes(idProyecto));
                spSede.setItems(listSedes);
            } else{
                String mensaje =("No tiene Sedes asignadas al cliente");
                String titulo = ("Mensaje de Alerta");
                MensajeAlerta(titulo, mensaje);
                // With no sedes, isSede stays false, so validarCampos keeps blocking the send
                // until a project with sedes is chosen.
                isSede=false;
            }
        });

        //############ SPINER SEDES SELECIONAR
        spSede.setOnItemClickListener((position, item) -> {
            isSede = true;
            idSede= String.valueOf(item.getId());
        });



        //############ SPINER DEPARTAMENTO SELECIONADO
        spDepartamento.setOnItemClickListener((position, item) -> {
            isDepartamento = true;
            isDependencia = false;
            idDepartamento= String.valueOf(item.getId());
            spDependencia.clear();
            listDependencia.clear();
            // The id makes a round trip through String and back to int here, while
            // obtenerObjetosDependencias receives the item's int id directly.
            if(dataDependencia.ObtenerNombreDEPENDENCIAes(Integer.parseInt(idDepartamento)).size() > 0) {
                listDependencia.addAll(dataDependencia.obtenerObjetosDependencias(item.getId()));
                spDependencia.setItems(listDependencia);
            }else{
                String mensaje =("No tiene dependencias asignadas al departamento");
                String titulo = ("Mensaje de Alerta");
                MensajeAlerta(titulo, mensaje);
                isDependencia=false;
            }
        });

        //############ SPINER DEPENDENCIAS SELECIONADO
        spDependencia.setOnItemClickListener((position, item) -> {
            isDependencia = true;
            idDependencia= item.getId();
        });

        //############ SPINER PRIORIDAD SELECCIONADO
        spPrioridad.setOnItemClickListener((position, item) -> {
            isPrioridad = true;
            oPrioridadSeleccionada = item;
        });

        //############ SPINER TIPOSR REQUERIMIENTO SELECCIONADO
        spTRequerimiento.setOnItemClickListener((position, item) -> {
            isTiposRequerimiento = true;
            oTipoRequerimientoSeleccionado = item;
        });

       // The presenter is created after all views and lists exist, since it reports back through
       // VerRespuesta and responsePostDataFoto on this view.
       pqrPresenter = new PQRPresenter(this, context);

        //Obtener el Usuario Logueado
        dataUser= dataLogin.ObtenerUsuario();

        // Builds the contact dialog once at the end of onCreate; onClickAgregarContacto only shows
        // it, so it depends on this call having run.
        dialogContacto();

    }

    //Agrega la foto
    public void agregarFotos(View view) {
        TomaFotografia=true;
        // The name joins GetFecha's photo code, an underscore and the first field of the user row,
        // e.g. code "X" and user "7" give "X_7.jpg".
        NombreFoto= varFecha.getCodeFoto()+"_"+dataUser[0]+ ".jpg";
        // The camera intent needs a content Uri, not a file path; the authority is the package
        // name plus ".APP.GenericFileProvider", which must match a provider declared for the app.
        galeryAdapter.notifyDataSetChanged();
        fotoFile= new File(Directorio_Galeria+ NombreFoto);

        Intent i= new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".APP.GenericFileProvider", fotoFile);
        i.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
        // Request code 1 is not checked on return; onActivityResult relies on the TomaFotografia
        // flag instead.
        startActivityForResult(i,1);
    }

    //Agrega los correos a la lista de correos
    public void agregarCorreos(View view) {
        new CorreoUtil();
        String correo= etEmail.getText().toString();
        if(!validarEmail(correo)){
            etEmail.setError("Email no válidoo");
        }else{
            boolean isRepetido=false;
            for(int i=0;i<listCorreos.size();i++){
                if(correo.toLowerCase().equals(listCorreos.get(i).toLowerCase().toString())){
                    isRepetido = true;
                }
            }
            if(!isRepetido){
                listCorreos.add(correo);
                adapterCorreos.notifyDataSetChanged();
                // The field is cleared only on success, so an invalid or repeated address stays
                // visible next to its error.
                etEmail.setText("");
            }else{
                etEmail.setError("Email repetido");
            }
        }
    }


    //Enviar los datos complementados
    public void enviarPQR(View view) {
        if(!validarCampos()) {
            //se guarda los registro de las fotos tomadas
            JSONArray heroArray = new JSONArray();
            for (int i = 0; i < galeryModelArrayList.size(); i++) {
                JSONObject heroObject = new JSONObject();
                try {
                    heroObject.put("Foto", galeryModelArrayList.get(i).getNombreFoto());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                heroArray.put(heroObject);
            }

            //se guarda los registro de los correos
            JSONArray arrayCorreo = new JSONArray();
            for (int i = 0; i < listCorreos.size(); i++) {
                JSONObject heroObject = new JSONObject();
                try {
                    heroObject.put("Correo", listCorreos.get(i).toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arrayCorreo.put(heroObject);
            }

            // The description goes through Utilidad's ConvertirEnterBr before it is sent.
            String descripcion = Utilidad.Strins.INSTANCE.ConvertirEnterBr(etDescripcion.getText().toString());

            //se guarg los registros del contacto=
            JSONArray arrayContacto= new JSONArray();
            for(int i=0; i<pojoContactosList.size(); i++){
                JSONObject objetoContactos = new JSONObject();
                try {
                    objetoContactos.put("Nombre", pojoContactosList.get(i).getNombre());
                    objetoContactos.put("Telefono",pojoContactosList.get(i).getTelefono());
                    objetoContactos.put("Correo",pojoContactosList.get(i).getCorreo());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                arrayContacto.put(objetoContactos);
            }


            // Shows the loading card, hides the send button and makes the window ignore touches,
            // so no second request can start while this one runs.
            cvcarga.setVisibility(View.VISIBLE);
            btnEnviar.setEnabled(false);
            btnEnviar.setVisibility(View.GONE);
            barraprogreso.setSpeed(20);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The three Model fields are not null here because validarCampos has already required
            // the flags that their listeners set together with them.
            pqrPresenter.insertarPQR(imei, idProyecto,
                   String.valueOf(oPrioridadSeleccionada.getId()),
                   String.valueOf(oTipoRequerimientoSeleccionado.getId()),descripcion,
                    heroArray,arrayCorreo, idSede, idDepartamento, fecha.getFechaActual(),
                    idDependencia, oTipoClienteSeleccionado.getValue(), arrayContacto);

        }
    }


    /**
     * Presenter callback after the insert; it stores the new record id and acts only once the
     * snackbar with the message is dismissed.
     */
    @Override
    public void VerRespuesta(final boolean error, final String mensaje, String idRegistro) {
        this.idRegistro= idRegistro;

        SnackbarManager.show(Snackbar.with(context)
                .text(mensaje) // text to display
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT) // make it shorter
                .eventListener(new EventListener() {

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismiss(Snackbar snackbar) {
                        // The two branches differ only in the else branch, which hides the loading
                        // card and restores the send button; both then upload photos or go to the
                        // menu.
                        if(error){
                            if(galeryModelArrayList.size()>0){
                                for(int i=0; i<galeryModelArrayList.size(); i++){
                                    lUri.add(galeryModelArrayList.get(i).getUrl());
                                }
                                
                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                // Uploads every gallery Uri under the returned record id with
                                // module "PQR"; the menu is opened later by responsePostDataFoto.
                                pqrPresenter.postDataFotos(lUri, idRegistro, "PQR");
                            }else{
                                // With no photos there is nothing to upload, so the screen returns
                                // straight to the main menu with logout set to "false" and closes
                                // itself.
                                Intent mainIntent = new Intent(context, ActivityMainMenu.class);
                                mainIntent.putExtra("logout", "false");
                                startActivity(mainIntent);
                                finish();
                            }
                        }else{
                            cvcarga.setVisibility(View.GONE);
                            btnEnviar.setEnabled(true);
                            btnEnviar.setVisibility(View.VISIBLE);

                            if(galeryModelArrayList.size()>0){
                                for(int i=0; i<galeryModelArrayList.size(); i++){
                                    lUri.add(galeryModelArrayList.get(i).getUrl());
                                }

                                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                pqrPresenter.postDataFotos(lUri, idRegistro, "PQR");
                            }else{
                                Intent mainIntent = new Intent(context, ActivityMainMenu.class);
                                mainIntent.putExtra("logout", "false");
                                startActivity(mainIntent);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }

                    @Override
                    public void onShow(Snackbar snackbar) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }

                }), this);
    }

    /**
     * Presenter callback after the photo upload; whatever the message says, dismissing its
     * snackbar opens the main menu and finishes this activity.
     */
    @Override
    public void responsePostDataFoto(String mensaje) {
        SnackbarManager.show(Snackbar.with(context)
                .text(mensaje) // text to display
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT) // make it shorter
                .eventListener(new EventListener() {

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismiss(Snackbar snackbar) {
                            Intent mainIntent = new Intent(context, ActivityMainMenu.class);
                            mainIntent.putExtra("logout", "false");
                            startActivity(mainIntent);
                        finish();
                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }

                    @Override
                    public void onShow(Snackbar snackbar) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }

                }), this);
    }



    //Validacion de los campos obligatorios del PQR
    private boolean validarCampos() {

        List<String> list = new ArrayList<>();

        boolean areCamposIniciales = false;

        if (!isPrioridad) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Prioridad"));
            areCamposIniciales = true;
        }


        // Sede and dependency have their own flags, because their lists can be empty or be reset
        // when the project or department changes.
        if (!isProyecto) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Proyecto"));
            areCamposIniciales = true;
        }


        if (!isSede) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Sede"));
            areCamposIniciales = true;
        }

        if (!isDepartamento) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Departamento"));
            areCamposIniciales = true;
        }

        if (!isDependencia) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Dependencia"));
            areCamposIniciales = true;
        }

        if (!isTiposRequerimiento) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Tipos Requerimiento"));
            areCamposIniciales = true;
        }

        if (!isTipoClientePqr) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Tipo Cliente"));
            areCamposIniciales = true;
        }

        // The description counts as missing only when it is empty; a description made only of
        // spaces passes.
        if (etDescripcion.getText().length() <= 0) {
            list.add(getString(R.string.campo_x_no_seleccionado, "Descripción"));
            areCamposIniciales = true;
        }


        if (areCamposIniciales) {
            AlertDialogHelper.alertaCamposObligatorios(this, list, null);
        }
        return areCamposIniciales;
    }



    //ToolBar Cofiguraciones
    public void configToolbar() {
        List<String> arrayPermisos = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());

        Toolbar myToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(myToolbar);
        getSupportActionBar().setTitle(arrayPermisos.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean mostrarConexion = true;
        Preferences preferences = new Preferences(this);
        // The stored "Conectado" value decides the online/offline indicator; any failure to read
        // or cast it falls back to showing it.
        try {
            mostrarConexion = (Boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            mostrarConexion = true;
        }
        NetworkUtil.showMessageOfflineOnline(mostrarConexion, myToolbar, this);
    }

    //ToolBar Acccion de Atras
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Utilidades handles the home/up item; any other item goes to the default handling.
        if (util.ItemOnbackPressed(item)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }


    /**
     * Uses the platform EMAIL_ADDRESS pattern over the whole string, so an empty string does not
     * match.
     */
    private boolean validarEmail(String email) {
        Pattern pat = Patterns.EMAIL_ADDRESS;
        return pat.matcher(email).matches();
    }


    //Llamado desde el intent de TomarFoto
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(TomaFotografia==true){
            if (new File(Directorio_Galeria + NombreFoto).exists()) {
                // The model keeps the path, the File, the content Uri and the bare name, since the
                // send and upload steps read the name and the Uri.
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto,fotoFile,contentUri,0,NombreFoto));
                galeryAdapter.notifyDataSetChanged();
            }
            TomaFotografia=false;
        }
    }

    // METODO LLAMADO DESDE XML PARA MOSTRAR ALERTA AL IR ATRAS
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    //SOBREESCRIBE LA ACCION AL IR ATRAS
    @Override
    public void onBackPressed() {
        // The default back handling is not called, so back only shows the confirmation that leads
        // to the main menu.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    //Funcion para mostrar alerta
    private void MensajeAlerta(String titulo, String mensaje) {
        AlertDialogHelper.alertaSimple(this, titulo,
                mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    //Interfaz para remover fotos
    @Override
    public void OnRemoveClickFotos(int position) {
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyData(galeryModelArrayList);
    }

    //fragmento que obtiene el historico de los PQr
    public void onClickHistorico(View view){
        // Uses the platform FragmentManager, matching the android.app DialogFragment style
        // constant used below.
        FragmentManager fm = getFragmentManager();
        final FragmentDialogHistoricoPQR fragment = FragmentDialogHistoricoPQR.newInstance("PQR's");
        fragment.setStyle(DialogFragment.STYLE_NORMAL, R.style.Theme_Holo_Light);
        fragment.show(fm, "fragment_edit_name");
    }

    @Override
    protected void onDestroy() {
        // The static dialog fields may belong to another instance, so they are cleared only when
        // the layout was inflated for this activity.
        if (alertLayout != null && alertLayout.getContext() == this) {
            if (dialog != null) {
                dialog.dismiss();
            }
            inflater = null;
            alert = null;
            alertLayout = null;
            dialog = null;
        }
        super.onDestroy();
    }

    //añadir contacto
    public void onClickAgregarContacto(View view){
        // Shows the dialog built once in dialogContacto; fields are cleared after each add, so a
        // reopened dialog starts empty.
        dialog.show();
    }

    /**
     * Inflates the contact form and builds a non-cancelable dialog from it, keeping the inflater,
     * builder, layout and dialog in the static fields.
     */
    public void dialogContacto(){
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alertLayout = inflater.inflate(R.layout.item_layout_contactos, null);
        etNombre = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextNombre);
        etTelefono = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextTelefono);
        etCorreo = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextCorreo);
        BtnAgregar= (Button) alertLayout.findViewById(R.id.idBtnAgregar);
        cvItem = (CardView) alertLayout.findViewById(R.id.idCardViewItem);

        //Evento para cancelar el popup
        cvItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                etCorreo.getEditText().setText("");
                etTelefono.getEditText().setText("");
                etNombre.getEditText().setText("");
                dialog.dismiss();
                return true;
            }
        });

        BtnAgregar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A contact is stored only when validarCamposContacto finds nothing missing; on
                // failure the dialog stays open with the typed values.
                if(!validarCamposContacto()) {
                    pojoContactosList.add(new PojoContactos(etNombre.getEditText().getText().toString(),
                            etTelefono.getEditText().getText().toString(),
                            etCorreo.getEditText().getText().toString()));
                    adapterContacto.notifyDataSetChanged();
                    dialog.dismiss();
                    etCorreo.getEditText().setText("");
                    etTelefono.getEditText().setText("");
                    etNombre.getEditText().setText("");
                }
            }
        });

        alert = new AlertDialog.Builder(context);
        alert.setView(alertLayout);
        alert.setCancelable(false);
        dialog = alert.create();
    }


    /**
     * Returns true when any contact field is missing or the address is invalid; every problem is
     * listed in one alert.
     */
    private boolean validarCamposContacto() {

        List<String> list = new ArrayList<>();
        boolean areCamposIniciales = false;

        if(etNombre.getEditText().getText().length()==0){
            list.add(getString(R.string.campo_x_no_seleccionado, "Nombre"));
            areCamposIniciales = true;
        }

        if(etTelefono.getEditText().getText().length()==0){
            // The phone field is reported to the user under the label "Contacto".
            list.add(getString(R.string.campo_x_no_seleccionado, "Contacto"));
            areCamposIniciales = true;
        }

        if(etCorreo.getEditText().getText().length()==0){
            list.add(getString(R.string.campo_x_no_seleccionado, "Correo"));
            areCamposIniciales = true;
        }


        // This check also runs on an empty address, so an empty e-mail field produces two entries:
        // the missing-field one and "Campo Correo no válido."
        if(!validarEmail(etCorreo.getEditText().getText().toString())){
            list.add("Campo Correo no válido.");
            areCamposIniciales = true;
        }

        if (areCamposIniciales) {
            AlertDialogHelper.alertaCamposObligatorios(this, list, null);
        }
        return areCamposIniciales;
    }

}

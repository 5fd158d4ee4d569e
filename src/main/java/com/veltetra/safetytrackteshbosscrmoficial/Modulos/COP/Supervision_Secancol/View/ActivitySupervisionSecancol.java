package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasActas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPuestos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.DataEquivalencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Firma.FirmaV2;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Adapter.AdapterCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Adapter.AdapterComunicacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Adapter.AdapterElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder.ViewHolderComunicacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder.ViewHolderElementos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Holder.ViewHolderPreguntasActa;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Interface.Supervision;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Presenter.SupervisionPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySupervisionSecancol extends AppCompatActivity implements RemoveClickListner.OnRemoveClickFotos, Supervision.View, FirmaV2.ListenerFirma, ViewHolderPreguntasActa.ListenerHolder, ViewHolderElementos.ListenerHolder, ViewHolderComunicacion.ListenerHolder {

    // VARIABLES GLOBALES
    private String[] dataUser;

    //VARIABLES NECESARIAS PARA LA FOTO
    private boolean TomaFotografia;
    private String NombreFoto = "sinfoto.jpg";
    String imei = "";
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    private Uri contentUri;
    private File fotoFile;
    GetFecha varFecha = new GetFecha();
    private GaleryAdapter galeryAdapter;

    //CONTEXTO
    Context context = this;

    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();

    private ConstraintLayout constraintLayout;

    View parentLayout;

    GPSTracker gps;// OBJETO DE GPS

    //BASE DE DATOS
    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;

    //SPINNERS
    Spinner spCliente;
    Spinner spSede;
    Spinner spPuesto;

    Model oClienteSeleccionado;

    //INTERFAZ GRAFICA
    AppCompatEditText etNombreGuarda, etCedulaGuarda, etObservaciones, etEvaluacion;
    RecyclerView rvFotografias;
    Button btnFirmaGuarda, btnFirmaSupervisor, btnFirmaOperaciones, btnEnviar;
    TextView tvCiudad, tvDireccion;
    LinearLayout SeccionInfo;

    //RECYCLERS
    RecyclerView rvCalificacion;
    RecyclerView rvElementos;
    RecyclerView rvLocativas;

    //ADAPTERS CALIFICACION
    AdapterCalificacion adapterCalificacion;
    AdapterElementos adapterElementos;
    AdapterComunicacion adapterInstalaciones;

    //BASE DE DATOS CLIENTES Y SUS SEDES
    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSedes = new BDSede(this);
    BDCiudades dataCiudades = new BDCiudades(this);

    //BASE DE DATOS DE LOS PUESTOS
    BDPuestos dataPuestos = new BDPuestos(this);

    //BASE DE DATOS PERMISOS
    BDPermisos datapermisos = new BDPermisos(this);

    //LISTA DE CLIENTES Y SU SEDES
    List<Model> listClientes = new ArrayList<>();
    boolean isCliente = false;

    //LISTA DE LAS SEDES
    List<Model> listSede = new ArrayList<>();
    boolean isSede = false;

    //LISTA DE PUESTOS
    List<Model> listPuesto = new ArrayList<>();
    boolean isPuesto = false;

    //lista que guarda las uris para subirlas al servidor
    List<Uri> listUri = new ArrayList<>();

    //CLASE FECHA
    GetFecha fecha = new GetFecha();

    //Adapter de los puestos
    ArrayAdapter<String> adapterPuesto;

    // VARIABLE SEDE SELECCIONADA
    String idSede = "0";
    String idCliente = "0";
    String idPuesto = "0";

    //VARIABLE PARA SABER SI ES GUARDA,OPERACIONES O SUPERVISOR
    boolean isOperaciones = false;
    boolean isSupervisor = false;
    boolean isGuarda = false;

    //VARIABLES DE LA URI DE LA FIRMA
    Uri uriOperaciones;
    Uri uriSupervisor;
    Uri uriGuarda;

    //VARIABLES DEL NOMBRE DE LA FIRMA
    String firmaOperaciones = "sinfoto.jpg";
    String firmaSupervisor = "sinfoto.jpg";
    String firmaGuarda = "sinfoto.jpg";

    //BASE DE DATOS PREGUNTAS
    BDPreguntasActas datapreguntas = new BDPreguntasActas(context);

    //LISTA DE LAS CALIFICACIONES
    List<PojoPreguntasActa> pojoCalificacionesList = new ArrayList<>();

    //LISTA DE LOS ELEMENTOS
    List<PojoPreguntasActa> pojoElementosList = new ArrayList<>();

    //LISTA DE LAS INSTALACIONES
    List<PojoPreguntasActa> pojoInstalacionesList = new ArrayList<>();

    //CONTEXTO DE HOLDER CALIFICACIONES
    FirmaV2.ListenerFirma listenerFirma = this;
    ViewHolderPreguntasActa.ListenerHolder listenerHolder = this;
    ViewHolderElementos.ListenerHolder listenerHolder2 = this;
    ViewHolderComunicacion.ListenerHolder listenerHolder3 = this;

    //BASE DE DATOS EQUIVALENCIAS
    DataEquivalencias dataEquivalencias = new DataEquivalencias(this);

    String sEquivalenciaCalificaciones = "", sEquivalenciaElementos = "", sEquivalenciaInstalaciones = "";

    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    //VARIABLE DE UTILIDADES
    private Utilidades util = new Utilidades(this, this);

    //VARIABLE QUE SE LLENA CON EL ID DEL REGISTRO
    String idRegistro = "";


    private boolean TomaFotografiaCalificacion, TomaFotografiaElemento, TomaFotografiaComunicacion;
    private String NombreFotoCalificacion = "sinfoto.jpg", NombreFotoElemento = "sinfoto.jpg";
    private Uri contentUriCalificacion, contentUriElemento;
    private File fotoFileCalificacion;

    private AppCompatTextView GrupoComunicaciones, GrupoEquipo, GrupoPersonal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supervision_secancol);

        File folder = new File(Directorio_Galeria);

        // The permission check runs before the folder is created, because the photo folder is on
        // storage that may need that permission.
        permisosCheck.validarPermisos();

        // Captured photos are written under Directorio_Galeria, so the folder has to exist before
        // any camera intent is started.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        //obtiene el ANDROID_ID del dispositivo
        imei = android.provider.Settings.Secure.getString(this.getContentResolver(), android.provider.Settings.Secure.ANDROID_ID);

        parentLayout = findViewById(android.R.id.content);


        //CARGA LOS DATOS DEL USUARIO
        dataLogin = new BDLogin(this);
        // dataUser[0] goes into gallery photo names, so the user row must be loaded before any
        // photo is taken.
        dataUser = dataLogin.ObtenerUsuario();
        //FIN CARGA LOS DATOS DEL USUARIO


        // INSTANCIAS DEL CONSTRAINT LAYOUT
        spCliente = (Spinner) findViewById(R.id.idSpinnerProyecto);
        spSede = (Spinner) findViewById(R.id.idSpinnerSede);
        spPuesto = (Spinner) findViewById(R.id.idSpinnerPuesto);

        spCliente = (Spinner) findViewById(R.id.idSpinnerProyecto);
        spSede = (Spinner) findViewById(R.id.idSpinnerSede);
        constraintLayout = (ConstraintLayout) findViewById(R.id.idConstraintLayoutSupervisionInspeccion);
        SeccionInfo = (LinearLayout) findViewById(R.id.idLinearLayoutInfo);
        tvCiudad = (TextView) findViewById(R.id.idTextViewCiudad);
        tvDireccion = (TextView) findViewById(R.id.idTextViewDireccion);
        etNombreGuarda = (AppCompatEditText) findViewById(R.id.idEditTextNombreGuarda);
        etCedulaGuarda = (AppCompatEditText) findViewById(R.id.idEditTextNumeroCedula);

        rvFotografias = (RecyclerView) findViewById(R.id.idRecyclerViewFotografias);

        btnFirmaGuarda = (Button) findViewById(R.id.idBtnFirmaGuarda);
        btnFirmaSupervisor = (Button) findViewById(R.id.idBtnFirmaSupervisor);
        btnFirmaOperaciones = (Button) findViewById(R.id.idBtnFirmaOperaciones);
        etObservaciones = (AppCompatEditText) findViewById(R.id.idEditTextObservaciones);
        etEvaluacion = (AppCompatEditText) findViewById(R.id.idEditTextEvaluacion);


        rvCalificacion = (RecyclerView) findViewById(R.id.idRecyclerViewCalificaciones);
        rvElementos =  (RecyclerView) findViewById(R.id.idRecyclerViewElementos);
        rvLocativas =  (RecyclerView) findViewById(R.id.idRecyclerViewLocativas);

        GrupoComunicaciones = (AppCompatTextView) findViewById(R.id.idGrupoComunicaciones);
        GrupoEquipo = (AppCompatTextView) findViewById(R.id.idGrupoEquipo);
        GrupoPersonal = (AppCompatTextView) findViewById(R.id.idGrupoPersonal);

        btnEnviar = (Button) findViewById(R.id.idBtnEnviar);

        // Each group header is read from the equivalence table, keyed by group, with the string
        // resource as the fallback text. The same values label the validation messages.
        sEquivalenciaCalificaciones =  dataEquivalencias.ObtenerValor("Comunicación", getText(R.string.text_calificacionesObligatorias).toString());
        sEquivalenciaElementos = dataEquivalencias.ObtenerValor("Equipo", getText(R.string.text_elementos_puesto).toString());
        sEquivalenciaInstalaciones = dataEquivalencias.ObtenerValor("Personal", getText(R.string.text_instalaciones_locativas).toString());

        //nombres de los grupos según las equivalencias
        GrupoComunicaciones.setText(sEquivalenciaCalificaciones);
        GrupoEquipo.setText(sEquivalenciaElementos);
        GrupoPersonal.setText(sEquivalenciaInstalaciones);

        //llamado al configToolbar
        configToolbar();

        //presenter de Supervision
        supervisionPresenter = new SupervisionPresenter(this, context);
        //fin presenter de Supervision


        // LLAMADO A LOS PROYECTOS DEL CLIENTE
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        // FIN LLAMADO A LOS PROYECTOS DEL CLIENTE


        //INSCRIBIR AL SPINNER LOS CLIENTES ACTIVOS
        spCliente.setItems(listClientes);
        //FIN INSCRIBIR AL SPINNER LOS CLIENTES ACTIVOS


        //instancia del recycler view
        rvFotografias.setHasFixedSize(true);
        //FIN instancia del recycler view


        //da la prioridad de qué layout va a ser
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        //se inscribe el recycler view con su respectivo layout
        rvFotografias.setLayoutManager(layoutManager);
        // fin se inscribe el recycler view con su respectivo layout

        //hace instancia al galeriaAdapter
        galeryAdapter = new GaleryAdapter(galeryModelArrayList, this);
        //fin hace instancia al galeriaAdapter

        //asigna el adapter al recycler view
        rvFotografias.setAdapter(galeryAdapter);
        //FIN asigna el adapter al recycler view

        //LLAMADO A LA BASE DE DATOS DE CALIFICACIONES
        pojoCalificacionesList.addAll(datapreguntas.ObtenerCategoria(3,1));

        //instancia del recycler view
        rvCalificacion.setHasFixedSize(true);
        //FIN instancia del recycler view

        //da la prioridad de qué layout va a ser
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);

        //se inscribe el recycler view con su respectivo layout
        rvCalificacion.setLayoutManager(layoutManager2);
        // fin se inscribe el recycler view con su respectivo layout


        //hace instancia al adapter de calificaciones
        adapterCalificacion = new AdapterCalificacion(getLayoutInflater(), listenerHolder, pojoCalificacionesList);
        //fin hace instancia al adapter de calificaciones

        //asigna el adapter al recycler view
        rvCalificacion.setAdapter(adapterCalificacion);
        //FIN asigna el adapter al recycler view

        //LLAMADO A LA BASE DE DATOS DE ELEMENTOS
        pojoElementosList.addAll(datapreguntas.ObtenerCategoria(3,2));

        //instancia del recycler view
        rvElementos.setHasFixedSize(true);
        //FIN instancia del recycler view

        //da la prioridad de qué layout va a ser
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(this);
        layoutManager3.setOrientation(LinearLayoutManager.VERTICAL);

        //se inscribe el recycler view con su respectivo layout
        rvElementos.setLayoutManager(layoutManager3);
        // fin se inscribe el recycler view con su respectivo layout


        //hace instancia al adapter de elementos
        adapterElementos = new AdapterElementos(getLayoutInflater(), listenerHolder2, pojoElementosList);
        //fin hace instancia al adapter de elementos

        //asigna el adapter al recycler view
        rvElementos.setAdapter(adapterElementos);
        //FIN asigna el adapter al recycler view


        pojoInstalacionesList.addAll(datapreguntas.ObtenerCategoria(3,3));

        //instancia del recycler view
        rvLocativas.setHasFixedSize(true);
        //FIN instancia del recycler view

        //da la prioridad de qué layout va a ser
        LinearLayoutManager layoutManager4 = new LinearLayoutManager(this);
        layoutManager4.setOrientation(LinearLayoutManager.VERTICAL);

        //se inscribe el recycler view con su respectivo layout
        rvLocativas.setLayoutManager(layoutManager4);
        // fin se inscribe el recycler view con su respectivo layout


        //hace instancia al adapter de instalaciones
        adapterInstalaciones = new AdapterComunicacion(getLayoutInflater(), listenerHolder3, pojoInstalacionesList);
        //fin hace instancia al adapter de instalaciones

        //asigna el adapter al recycler view
        rvLocativas.setAdapter(adapterInstalaciones);
        //FIN asigna el adapter al recycler view


        // ASIGNAR ITEMS CLIC A LOS SPINNER
        // SPINNER CLIENTE
        spCliente.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Model item) {
                isCliente = true;
                isSede = false; isPuesto = false;
                SeccionInfo.setVisibility(View.GONE);
                // Choosing a client clears and reloads the site list, resets the site and post
                // choices, and hides the info section until a site is chosen.
                idCliente = String.valueOf(item.getId());

                //borra las sedes
                listSede.clear();
                spSede.clear();
                //FIN borra las sedes

                //adiciona las sedes del cliente
                listSede.addAll(dataSedes.obtenerObjetosSedes(idCliente));
                //FIN adiciona las sedes del cliente

                //coloca las sedes del cliente en el spinner
                spSede.setItems(listSede);
                //FIN coloca las sedes del cliente en el spinner

                if (listSede.size() == 0) {
                    MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
                }
            }
        });
        //FIN SPINNER CLIENTE


        // SPINNER SEDE
        spSede.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Model item) {
                tvCiudad.setText("");
                tvDireccion.setText("");
                isSede = true;
                SeccionInfo.setVisibility(View.VISIBLE);
                idSede = String.valueOf(item.getId());
                String ciudad;

                // When no city is assigned, the value from the site table is shown as it is.
                // Otherwise the stored ID is resolved to a city name.
                if (!"No Asignado".equals(dataSedes.ObtenerCiudad(idSede))){
                    String temp = dataSedes.ObtenerCiudad(idSede);
                    ciudad = dataCiudades.ObtenerNombre(temp);
                }else{
                    ciudad = dataSedes.ObtenerCiudad(idSede);
                }
                tvCiudad.setText(ciudad);

                tvDireccion.setText(dataSedes.ObtenerDireccion(idSede));

                // Posts depend on both the site and the client, so they are reloaded from scratch
                // for each site that is chosen.
                listPuesto.clear();
                listPuesto.addAll(dataPuestos.obtenerObjetosPuestos(idSede, idCliente));

                spPuesto.setItems(listPuesto);


                if (listPuesto.size() == 0) {
                    MensajeAlerta("Mensaje de Alerta", "No tiene Puestos asignadas a la Sede");
                }

            }
        });
        //FIN SPINNER SEDE



        //SPINNER PUESTO
        spPuesto.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Model item) {

                isPuesto = true;
                idPuesto = String.valueOf(item.getId());
            }
        });
        //FIN SPINNER PUESTO

        //instancia de la base de datos Login
        dataLogin = new BDLogin(this);
        //FIN instancia de la base de datos Login

        //instancia de la base de datos Offline
        dataVisitasOffiline = new BDVisitasOffiline(this);
        //FIN instancia de la base de datos Offline

    }



    public void configToolbar(){
        //Toolbar
        List<String> datos = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());

        Toolbar myToolbar = (Toolbar) findViewById(R.id.toolbar_home);
        setSupportActionBar(myToolbar);
        // The title is the first permission title stored under this class's simple name. It is
        // taken without a check, so at least one row must exist.
        getSupportActionBar().setTitle(datos.get(0));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean BanderaObtener = true;
        Preferences preferences = new Preferences(this);
        // When the preference cannot be read, the toolbar shows the connected state.
        try{
            BanderaObtener = (boolean) preferences.obtenerValor("Conectado","Conexion", "Boolean");
        }catch(Exception e){

        }

        NetworkUtil.showMessageOfflineOnline(BanderaObtener,myToolbar, this);
        //Fin Toolbar
    }

    //OPCIÓN PARA PODER IR ATRÁS
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Utilidades handles the toolbar's up arrow. Any other menu item falls through to the
        // default handling.
        if (util.ItemOnbackPressed(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //FIN OPCIÓN PARA PODER IR ATRÁS


    //SUPERVISION PRESENTER
    Supervision.Presenter supervisionPresenter;

    //BOTÓN ENVIAR
    public void onClickEnviar(View view) {
        // validarCampos returns true when something is missing and has already shown the alert, so
        // the form is built only when it returns false.
        if (!validarCampos()) {

            // listUri is never cleared. If the form is sent again from this screen, the earlier
            // URIs stay in the list and are queued a second time.
            JSONArray arrayFotos = new JSONArray();
            JSONArray arrayCalificaciones = new JSONArray();
            JSONArray arrayElementos = new JSONArray();
            JSONArray arrayInstalaciones = new JSONArray();
            JSONObject item;
            JSONObject item2;
            JSONObject item3;
            JSONObject item4;


            // LLENA EL ARREGLO DE FOTOGRAFÍAS
            for (int i = 0; i < galeryModelArrayList.size(); i++) {
                item = new JSONObject();
                try {
                    item.put("Foto", galeryModelArrayList.get(i).getNombreFoto());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Every gallery photo is queued for upload. Item photos and signatures are queued
                // only when their name differs from "sinfoto.jpg", which is the placeholder
                // meaning no photo.
                listUri.add(galeryModelArrayList.get(i).getUrl());
                arrayFotos.put(item);
            }
            //FIN LLENAR EL ARREGLO DE FOTOGRAFÍAS

            gps = new GPSTracker(context); // OBJETO DE GPS

            // LLENAR EL ARRAY DE CALIFICACIONES
            for (int i = 0; i < pojoCalificacionesList.size(); i++) {
                item2 = new JSONObject();

                try {
                    item2.put("Pregunta", pojoCalificacionesList.get(i).getIdPregunta());
                    item2.put("Respuesta", pojoCalificacionesList.get(i).getRespuesta());
                    item2.put("Foto", pojoCalificacionesList.get(i).getNombreFoto());
                    item2.put("Observaciones", Utilidad.Strins.INSTANCE.ConvertirEnterBr(pojoCalificacionesList.get(i).getObservaciones()));
                    item2.put("ConvertirPqr", pojoCalificacionesList.get(i).getConvertPqr());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!pojoCalificacionesList.get(i).getNombreFoto().equals("sinfoto.jpg")) {
                    listUri.add(pojoCalificacionesList.get(i).getUri());
                }
                arrayCalificaciones.put(item2);
            }

            // FIN ARRAY DE CALIFICACIONES


            // LLENAR EL ARRAY DE ELEMENTOS

            for(int i = 0; i < pojoElementosList.size(); i++){
                item3 = new JSONObject();

                try {
                    item3.put("Pregunta", pojoElementosList.get(i).getIdPregunta());
                    item3.put("Respuesta", pojoElementosList.get(i).getRespuesta());
                    item3.put("Foto", pojoElementosList.get(i).getNombreFoto());
                    item3.put("Observaciones", Utilidad.Strins.INSTANCE.ConvertirEnterBr(pojoElementosList.get(i).getObservaciones()));
                    item3.put("ConvertirPqr", pojoElementosList.get(i).getConvertPqr());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if(!pojoElementosList.get(i).getNombreFoto().equals("sinfoto.jpg")) {
                    listUri.add(pojoElementosList.get(i).getUri());
                }
                arrayElementos.put(item3);
            }


            // FIN ARRAY DE ELEMENTOS


            // LLENAR EL ARRAY DE INSTALACIONES

            for(int i = 0; i < pojoInstalacionesList.size(); i++){
                item4 = new JSONObject();

                try {
                    item4.put("Pregunta", pojoInstalacionesList.get(i).getIdPregunta());
                    item4.put("Respuesta", pojoInstalacionesList.get(i).getRespuesta());
                    item4.put("Foto", pojoInstalacionesList.get(i).getNombreFoto());
                    item4.put("Observaciones", Utilidad.Strins.INSTANCE.ConvertirEnterBr(pojoInstalacionesList.get(i).getObservaciones()));
                    item4.put("ConvertirPqr", pojoInstalacionesList.get(i).getConvertPqr());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (!pojoInstalacionesList.get(i).getNombreFoto().equals("sinfoto.jpg")) {
                    listUri.add(pojoInstalacionesList.get(i).getUri());
                }
                arrayInstalaciones.put(item4);
            }

            // FIN ARRAY DE INSTALACIONES


            //LLENAR LAS FOTOGRAFÍAS DE LA FIRMA
            if(!firmaOperaciones.equals("sinfoto.jpg")) {
                listUri.add(uriOperaciones);
            }
            if(!firmaSupervisor.equals("sinfoto.jpg")) {
                listUri.add(uriSupervisor);
            }
            if(!firmaGuarda.equals("sinfoto.jpg")) {
                listUri.add(uriGuarda);
            }


            String mDescrip = Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservaciones.getText().toString());

            // Touch is blocked while the insert runs. The only shown path afterwards leaves
            // through VerRespuesta, so the flag is never cleared on this screen.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The city is sent as an ID, looked up from the name shown in tvCiudad. Observations
            // go through ConvertirEnterBr so that line breaks are turned into the form the server
            // expects.
            supervisionPresenter.insertarFormulario(imei, idCliente,idSede, dataCiudades.ObtenerID(tvCiudad.getText().toString()), tvDireccion.getText().toString(), etNombreGuarda.getText().toString(),
                    arrayCalificaciones, arrayElementos, arrayInstalaciones, arrayFotos, String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), fecha.getFechaActual(),
                    etEvaluacion.getText().toString(), mDescrip, firmaOperaciones, firmaGuarda, firmaSupervisor, etCedulaGuarda.getText().toString(), idPuesto);

        }

    }

    int posCal;



    /**
     * Once the form is stored, the returned idRegistro is kept so the queued files can be linked
     * to it. When the snackbar closes, the photos are uploaded if there are any; otherwise the
     * screen returns to the main menu.
     */
    @Override
    public void VerRespuesta(boolean StatusRespuesta, String MessageRespuesta, String idRegistro) {

        this.idRegistro = idRegistro;
        Snackbar snackbar = Snackbar.with(context).text(MessageRespuesta).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
            @Override
            public void onShow(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onShown(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onDismiss(com.nispok.snackbar.Snackbar snackbar) {
                // With nothing to upload there is no second response to wait for, so the screen
                // goes straight back to the menu.
                if (listUri.size() > 0) {
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                    // The upload is labelled "Supervision_Inspeccion" and tied to the record ID
                    // that the insert returned.
                    supervisionPresenter.postDataFotos(listUri, ActivitySupervisionSecancol.this.idRegistro, "Supervision_Inspeccion");
                }else {
                    Intent intent = new Intent(context, ActivityMainMenu.class);
                    intent.putExtra("logout", "false");
                    startActivity(intent);
                    finish();
                }
            }

            @Override
            public void onShowByReplace(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onDismissByReplace(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onDismissed(com.nispok.snackbar.Snackbar snackbar) {

            }
        });

        SnackbarManager.show(snackbar, this);
    }

    /**
     * Called when the file upload finishes. The screen always goes back to the menu after the
     * message, whatever the outcome was.
     */
    @Override
    public void responsePostDataFoto(String MessageRespuesta) {

        Snackbar snackbar = Snackbar.with(context).text(MessageRespuesta).duration(com.nispok.snackbar.Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
            @Override
            public void onShow(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onShown(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onDismiss(com.nispok.snackbar.Snackbar snackbar) {
                Intent intent = new Intent(context, ActivityMainMenu.class);
                intent.putExtra("logout", "false");
                startActivity(intent);
                finish();
            }

            @Override
            public void onShowByReplace(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onDismissByReplace(com.nispok.snackbar.Snackbar snackbar) {

            }

            @Override
            public void onDismissed(com.nispok.snackbar.Snackbar snackbar) {

            }
        });

        SnackbarManager.show(snackbar, this);
    }



    //AGREGAR FOTOGRAFÍAS INTERFAZ GRAFICA

    //CLIC FOTOGRAFIAS
    public void onClickAgregarFotos(View view) {

        //si se toma la foto se reescribe el boleano con true apra luego entrar en la condicional
        TomaFotografia = true;

        //obtiene el nombre de la fecha para colocarlo en la foto
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";

        //SE REFRESCA LA INFORMACION DEL RECYCLER VIEW
        galeryAdapter.notifyDataSetChanged();
        //FIN SE REFRESCA LA INFORMACION DEL RECYCLER VIEW

        //instancia de la clase file que aparte del nombre de la foto, se envia con la ruta de la Direccion de la boveda
        fotoFile = new File(Directorio_Galeria + NombreFoto);

        //instancai del intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //instancai del intent

        //preparacion del content provider
        contentUri = FileProvider
                .getUriForFile(
                        context,
                        context.getApplicationContext()
                                .getPackageName() + ".APP.GenericFileProvider",
                        fotoFile);
        //fin preparacion del content provider

        //envia la ruta y el nombre de la foto al intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        //inicia el intent de toma la foto
        startActivityForResult(intent, 1);
        //FIN inicia el intent de toma la foto

    }
    //FIN CLIC FOTOGRAFIAS

        //CLIC FOTOGRAFIAS
    public void onClickAgregarFotosCalificacion() {

        //obtiene el nombre de la fecha para colocarlo en la foto
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";

        //SE REFRESCA LA INFORMACION DEL RECYCLER VIEW
        galeryAdapter.notifyDataSetChanged();
        //FIN SE REFRESCA LA INFORMACION DEL RECYCLER VIEW

        //instancia de la clase file que aparte del nombre de la foto, se envia con la ruta de la Direccion de la boveda
        fotoFile = new File(Directorio_Galeria + NombreFoto);

        //instancai del intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //instancai del intent

        //preparacion del content provider
        contentUri = FileProvider
                .getUriForFile(
                        context,
                        context.getApplicationContext()
                                .getPackageName() + ".APP.GenericFileProvider",
                        fotoFile);
        //fin preparacion del content provider

        //envia la ruta y el nombre de la foto al intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);

        //inicia el intent de toma la foto
        startActivityForResult(intent, 1);
        //FIN inicia el intent de toma la foto

    }
    //FIN CLIC FOTOGRAFIAS

    //borra la foto más reciente de la carpeta de la cámara
    private boolean deleteLatest() {

        try {
            File imageFileFolder = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");

            if (imageFileFolder.exists() == false) {
                for (File f : new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM").listFiles()) {
                    if (f.getAbsolutePath().contains("100")) {
                        imageFileFolder = f;
                        break;
                    }
                }

                if (imageFileFolder.exists() == false){
                    return false;
                }
            }

            File[] files = imageFileFolder.listFiles();
            // files[0] assumes the folder has at least one entry. An empty folder throws here, and
            // the catch turns that into false.
            File tempFile = files[0];

            for (int i = 1; i < files.length; i ++) {
                if (files[i].lastModified() > tempFile.lastModified()) {
                    tempFile = files[i];
                }
            }

            return tempFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //FUNCIÓN PARA CONFIRMAR SI LA FOTO FUE TOMADA
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each capture flag is checked and cleared on its own, and the request code is never read.
        // A result is matched to its target only by which flag is set. The photo counts as taken
        // only when its file exists under Directorio_Galeria, so a cancelled camera leaves the
        // list unchanged.
        if (TomaFotografia) {
            //se pregunta si el File fotoFile fue creado.
            if (new File(Directorio_Galeria + NombreFoto).exists()) {

                //instancia del modelo galerymodel donde se colocara la ruta de la foto y la uri y el nombre de la foto
                //tambien entra el tipo de foto si es 0
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
                //FIN instancia del modelo galerymodel donde se colocara la ruta de la foto y la uri y el nombre de la foto
                //tambien entra el tipo de foto si es 0

                //SE REFRESCA LA INFORMACION DEL RECYCLER VIEW
                galeryAdapter.notifyDataSetChanged();
                //FIN SE REFRESCA LA INFORMACION DEL RECYCLER VIEW

            }
            TomaFotografia = false;
        }
        // The flag is cleared even when no file was written, so a cancelled capture leaves the
        // item's earlier photo and name as they were.
        if (TomaFotografiaCalificacion) {
            //se pregunta si el File fotoFile fue creado.
            if (new File(Directorio_Galeria + NombreFotoCalificacion).exists()) {
                pojoCalificacionesList.get(posCal).setUri(contentUriCalificacion);
                pojoCalificacionesList.get(posCal).setNombreFoto(NombreFotoCalificacion);
                adapterCalificacion.notifyItemChanged(posCal);
            }
            TomaFotografiaCalificacion = false;
        }
        if (TomaFotografiaElemento) {
            //se pregunta si el File fotoFile fue creado.
            if (new File(Directorio_Galeria + NombreFotoElemento).exists()) {
                pojoElementosList.get(posCal).setUri(contentUriElemento);
                pojoElementosList.get(posCal).setNombreFoto(NombreFotoElemento);
                adapterElementos.notifyItemChanged(posCal);
            }
            TomaFotografiaElemento = false;
        }
        // This branch reads NombreFotoCalificacion and contentUriCalificacion, which tomarFoto3
        // fills, so the result lands on pojoInstalacionesList at posCal.
        if (TomaFotografiaComunicacion) {
            //se pregunta si el File fotoFile fue creado.
            if (new File(Directorio_Galeria + NombreFotoCalificacion).exists()) {
                pojoInstalacionesList.get(posCal).setUri(contentUriCalificacion);
                pojoInstalacionesList.get(posCal).setNombreFoto(NombreFotoCalificacion);
                adapterInstalaciones.notifyItemChanged(posCal);
            }

            TomaFotografiaComunicacion = false;
        }

    }
    //FIN FUNCIÓN PARA CONFIRMAR SI LA FOTO FUE TOMADA

    //FUNCIÓN PARA VALIDAR LOS CAMPOS DE LA INTERFAZ GRÁFICA
    private boolean validarCampos() {
        boolean error = false;
        List<String> mensajes=new ArrayList<>();

        if (!isCliente){
            mensajes.add(getString(R.string.campo_x_no_seleccionado, "Cliente"));
            error = true;
        }

        if (!isSede){
            mensajes.add(getString(R.string.campo_x_no_seleccionado, "Sede"));
            error = true;
        }
        if (!isPuesto){
            mensajes.add(getString(R.string.campo_x_no_seleccionado, "Puesto"));
            error = true;
        }


        // Any item left unanswered counts toward the "Faltan" total for its group.
        CharSequence Faltantes = "Faltan ";
        int FaltanCalificaciones = 0, FaltanElementos = 0, FaltanInstalaciones = 0, FaltanObservacionesCalificacion = 0, FaltanObservacionesElemento = 0, FaltanObservacionesInstalacion = 0;

        //VALIDACIÓN CALIFICACIÓN SI ALGUNOS AÚN NO HAN SIDO RESPONDIDOS
        for (int i = 0; i < pojoCalificacionesList.size(); i++) {
            if (!pojoCalificacionesList.get(i).isRespondida()){
                FaltanCalificaciones++;
            }else{
                // An answer of 0 means "no". For graded items that answer needs both an
                // observation and a photo; the equipment and staff groups below only need the
                // observation.
                if (pojoCalificacionesList.get(i).getRespuesta() == 0){//SI LA RESPUESTA SELECCIONADA ES NO, SE DEBE DE VERIFICAR SI TIENE TODO LO NECESARIO(OBSERVACIONES Y FOTO).
                    if (pojoCalificacionesList.get(i).getObservaciones().equals("") || pojoCalificacionesList.get(i).getNombreFoto().equals("sinfoto.jpg")){
                        FaltanObservacionesCalificacion++;
                    }
                }
            }
        }

        if (FaltanCalificaciones > 0) {
            // Group names come from the equivalence table, so these messages use the same labels
            // as the headers on screen.
            mensajes.add(Faltantes + String.valueOf(FaltanCalificaciones) + " items de " + sEquivalenciaCalificaciones + " por diligencias.");
            error = true;
        }
        if (FaltanObservacionesCalificacion > 0) {
            mensajes.add(Faltantes + String.valueOf(FaltanObservacionesCalificacion) + " Observaciones de " + sEquivalenciaCalificaciones + " por llenar.");
            error = true;
        }

        //FIN VALIDACIÓN 1 SI ALGUN ITEM NO HA SIDO RESPONDIDO


        //VALIDACIÓN ELEMENTOS SI ALGUNOS AÚN NO HAN SIDO RESPONDIDOS
        for (int i = 0; i < pojoElementosList.size(); i++) {
            if (!pojoElementosList.get(i).isRespondida()){
                FaltanElementos++;
            }else{
                if (pojoElementosList.get(i).getRespuesta() == 0){
                    if (pojoElementosList.get(i).getObservaciones().equals("")){
                        FaltanObservacionesElemento++;
                    }
                }
            }
        }

        if (FaltanElementos > 0) {
            mensajes.add(Faltantes + String.valueOf(FaltanElementos) + " items de " + sEquivalenciaElementos + " por diligencias.");
            error = true;
        }
        if (FaltanObservacionesElemento > 0) {
            mensajes.add(Faltantes + String.valueOf(FaltanObservacionesElemento) + " Observaciones de " + sEquivalenciaElementos + " por llenar.");
            error = true;
        }

        //FIN VALIDACIÓN ELEMENTOS SI ALGUN ITEM NO HA SIDO RESPONDIDO


        //VALIDACIÓN INSTALACIONES SI ALGUNOS AÚN NO HAN SIDO RESPONDIDOS
        for (int i = 0; i < pojoInstalacionesList.size(); i++) {
            if (!pojoInstalacionesList.get(i).isRespondida()){
                FaltanInstalaciones++;
            }else{
                if (pojoInstalacionesList.get(i).getRespuesta() == 0){
                    if (pojoInstalacionesList.get(i).getObservaciones().equals("")){
                        FaltanObservacionesInstalacion++;
                    }
                }
            }
        }

        if (FaltanInstalaciones > 0) {
            mensajes.add(Faltantes + String.valueOf(FaltanInstalaciones) + " items de " + sEquivalenciaInstalaciones + " por diligencias.");
            error = true;
        }
        if (FaltanObservacionesInstalacion > 0) {
            mensajes.add(Faltantes + String.valueOf(FaltanObservacionesInstalacion) + " Observaciones de " + sEquivalenciaInstalaciones + " por llenar.");
            error = true;
        }

        //FIN VALIDACIÓN INSTALACIONES SI ALGUN ITEM NO HA SIDO RESPONDIDO



        //// ALERTA SI ALGUN CAMPO ESTÁ VACÍO O NO SE HA SELECCIONADO ALGO
        if (error) {
            AlertDialogHelper.alertaCamposObligatorios(this, mensajes, null);
        }

        // true means at least one rule failed. The caller goes ahead only when this returns false.
        return error;
    }
    //FIN FUNCIÓN PARA VALIDAR LOS CAMPOS DE LA INTERFAZ GRÁFICA

    //FUNCIÓN PARA VOLVER HACIA ATRAS CON EL BOTÓN HOME
    public void onBackHome(View view) {
        // Going back always asks for confirmation before returning to the main menu, whether it
        // comes from the home button or the system back button.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    //REGRESAR A LA ACTIVITY HOME
    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Shows a plain dialog with left-aligned text, used when a client has no sites or a site has
     * no posts.
     */
    private void MensajeAlerta(String Titulo, String Mensaje){
        AlertDialogHelper.alertaSimple(this,Titulo,Mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    @Override
    public void OnRemoveClickFotos(int position) {
        // The item is removed from the list the adapter shows, then the adapter is handed the list
        // again so the view refreshes.
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyData(galeryModelArrayList);
    }

    public void onClickFirmaOperaciones(View view) {

        FirmaV2 mFirma = new FirmaV2(context, this, listenerFirma);
        mFirma.showDialog();
        // The role flag is set after the dialog is shown. This works because the signature only
        // comes back later, through guardarDatos.
        isOperaciones = true;
        isSupervisor = false;
        isGuarda = false;

    }

    public void onClickFirmaSupervisor(View view) {
        FirmaV2 mFirma = new FirmaV2(context, this, listenerFirma);
        mFirma.showDialog();
        isSupervisor = true;
        isOperaciones = false;
        isGuarda = false;
    }


    /**
     * This opens the signature dialog for the guard and marks that role, so guardarDatos knows
     * where to store the result.
     */
    public void onClickFirmaGuarda(View view) {
        FirmaV2 mFirma = new FirmaV2(context, this, listenerFirma);
        mFirma.showDialog();
        isGuarda = true;
        isOperaciones = false;
        isSupervisor = false;

    }

    @Override
    public void guardarDatos(File file, Uri url, String nombre) {

        // Only the role whose button opened the dialog is set.
        if(isOperaciones){
            uriOperaciones = url;
            firmaOperaciones = nombre;
            isOperaciones = false;
        }

        if(isSupervisor){
            uriSupervisor = url;
            firmaSupervisor = nombre;
            isSupervisor = false;
        }

        if(isGuarda){
            uriGuarda = url;
            firmaGuarda = nombre;
            isGuarda = false;
        }


    }

    @Override
    public void tomarFoto(int posicion) {
        // Focus is cleared first so that an item's open text field stops editing before the camera
        // activity starts.
        constraintLayout.clearFocus();
        // posCal is the one slot shared by all three item lists. It holds the position of the last
        // capture started, and onActivityResult writes the photo back to that position.
        posCal = posicion;
        TomaFotografiaCalificacion = true;
        // Item photo names do not include the user, unlike gallery photos.
        NombreFotoCalificacion = varFecha.getCodeFoto() + ".jpg";

        //instancia de la clase file que aparte del nombre de la foto, se envia con la ruta de la Direccion de la boveda
        fotoFileCalificacion = new File(Directorio_Galeria + NombreFotoCalificacion);

        //instancai del intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //instancai del intent

        //preparacion del content provider
        contentUriCalificacion = FileProvider
                .getUriForFile(
                        context,
                        context.getPackageName()
                                + ".APP.GenericFileProvider",
                        fotoFileCalificacion);
        //fin preparacion del content provider

        //envia la ruta y el nombre de la foto al intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUriCalificacion);

        //inicia el intent de toma la foto
        startActivityForResult(intent, 1520);
        //FIN inicia el intent de toma la foto
    }

    @Override
    public void tomarFoto2(int posicion) {
        constraintLayout.clearFocus();
        posCal = posicion;
        TomaFotografiaElemento = true;
        // Equipment photos use their own name and URI fields, but they share fotoFileCalificacion
        // with the other item captures.
        NombreFotoElemento = varFecha.getCodeFoto() + ".jpg";

        //instancia de la clase file que aparte del nombre de la foto, se envia con la ruta de la Direccion de la boveda
        fotoFileCalificacion = new File(Directorio_Galeria + NombreFotoElemento);

        //instancai del intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //instancai del intent

        //preparacion del content provider
        contentUriElemento = FileProvider
                .getUriForFile(
                        context,
                        context.getPackageName()
                                + ".APP.GenericFileProvider",
                        fotoFileCalificacion);
        //fin preparacion del content provider

        //envia la ruta y el nombre de la foto al intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUriElemento);

        //inicia el intent de toma la foto
        startActivityForResult(intent, 1520);
        //FIN inicia el intent de toma la foto
    }

    @Override
    public void tomarFoto3(int posicion) {
        constraintLayout.clearFocus();
        posCal = posicion;
        TomaFotografiaComunicacion = true;
        // This reuses NombreFotoCalificacion and contentUriCalificacion. The branch in
        // onActivityResult that handles TomaFotografiaComunicacion reads these same fields.
        NombreFotoCalificacion = varFecha.getCodeFoto() + ".jpg";

        //instancia de la clase file que aparte del nombre de la foto, se envia con la ruta de la Direccion de la boveda
        fotoFileCalificacion = new File(Directorio_Galeria + NombreFotoCalificacion);

        //instancai del intent
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //instancai del intent

        //preparacion del content provider
        contentUriCalificacion = FileProvider
                .getUriForFile(
                        context,
                        context.getPackageName()
                                + ".APP.GenericFileProvider",
                        fotoFileCalificacion);
        //fin preparacion del content provider

        //envia la ruta y el nombre de la foto al intent
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUriCalificacion);

        //inicia el intent de toma la foto
        startActivityForResult(intent, 1520);
        //FIN inicia el intent de toma la foto
    }

}

/*
 * Records a follow-up meeting: the user picks a client project and one of its sites, adds
 * attendees with contact data and signatures, commitments with a responsible person, answers to
 * rated questions with optional photos, gallery photos and recipient emails, then submits. Form
 * state lives in fields and lists that the activity shares with its RecyclerView adapters and with
 * two inner dialog classes, which are built once in onCreate and reused. enviarDataActaSeguimiento
 * turns the lists into JSON, checks them with camposObligatorios and passes them to the presenter.
 * responsePost then uploads the collected photo URIs through postDataFotos, and
 * responsePostDataFoto returns to the main menu. All camera launches use request code 1, and
 * onActivityResult tells them apart by flags set before each launch. The offline callbacks follow
 * the same path but look up a locally stored visit id.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter.CorreosAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.AdapterCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.CompromisoAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Holder.ViewHolderCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.ActaSeguimientoInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Pojo.PojoCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Presenter.ActaSeguimientoPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Adapter.AdapterAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Adapter.AdapterFirmas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder.ViewHolderAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder.ViewHolderCompromisoos;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder.ViewHolderFirmas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface.OfflineInterfaceLocalData;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Presenter.OfflineLocalDataPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityActaSeguimiento extends AppCompatActivity implements RemoveClickListner.OnRemoveClickFotos, ActaSeguimientoInterfaces.ActaSeguimientoView, OfflineInterfaceLocalData.OfflineView, ViewHolderCalificacion.ListenerHolder,
        ViewHolderAsistentes.ListenerHolder, ViewHolderCompromisoos.ListenerHolder, ViewHolderFirmas.ListenerHolder {

    /**
     * Project spinner. Picking an item sets isProyecto, stores the client id in idCliente and
     * reloads the site spinner from it.
     */
    private Spinner autoCompleteTextViewtProyecto;
    private GaleryAdapter galeryAdapter;
    private TextInputLayout editTextTema;
    private TextInputLayout editTextObservaciones;
    private RecyclerView recyclerViewGalery;
    private TextInputLayout editTextCorreos;
    RecyclerView rvCorreos;
    RecyclerView rvFirmas;
    private ImageButton btnCam;
    private CorreosAdapter correosAdapter;
    Model oClienteSeleccionado;
    View parentLayout;
    private ImageButton btnAddCompromiso;
    private ImageButton btnAddAsistente;
    private ConstraintLayout constraintLayout;
    private RecyclerView rvCalificacion;
    private AdapterCalificacion adapterCalificacion;
    Spinner spSede;

    RecyclerView rvAsistentes;
    RecyclerView rvCompromisos;

    /**
     * User row read from BDLogin in onCreate. Index 0 goes into photo file names, index 5 keys the
     * offline visit lookup, and the commitments dialog reads index 1 of a fresh ObtenerUsuario
     * call.
     */
    private String[] dataUser;
    /**
     * Content URI shared by every camera launch and by scanMediaFile, so the last writer wins.
     * onActivityResult reads it for the capture that was just taken, so no other call may
     * overwrite it between a launch and its result.
     */
    private Uri contentUri;
    List<Model> listClientes = new ArrayList<>();

    /**
     * Becomes true only after a project is picked, and camposObligatorios rejects the form while
     * it is false. Nothing in this class sets it back to false.
     */
    private boolean isProyecto = false;
    private File fotoFile;
    private File galeryPhotoFile;

    /**
     * Gallery photos. Entries are added in onActivityResult and removed in OnRemoveClickFotos. On
     * submit their names become the "Foto" entries, and after the post their URIs are uploaded.
     */
    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();
    /**
     * Rated questions of category 4 from the local database. The same list object is given to
     * adapterCalificacion, so tomarFoto results written into it appear once ActualzarVista
     * refreshes the row.
     */
    private List<PojoCalificacion> pojoCalificacionList = new ArrayList<>();
    ViewHolderCalificacion.ListenerHolder listenerHolderCalificacion = this;
    List<String> listCorreos = new ArrayList<>();
    /**
     * Fields checked by camposObligatoriospopups. Callers append to this list, and it is cleared
     * only when the alert from camposObligatorios or camposObligatoriospopups is closed. After a
     * check that passes, earlier fields therefore stay in it and are checked again on the next
     * call.
     */
    ArrayList<TextInputLayout> arrayvalidacion = new ArrayList<>();
    ArrayList<String> stringvalidacion = new ArrayList<>();

    private String textProyecto = "";
    private String textTemasTratados = "";
    private String textObservaciones = "";
    private String textCorreo;
    private String nameAsistente = "";
    private String textCompromisoDescripcion ="";
    private String textCompromisoResponsable ="";
    private TextInputLayout editTextDescipcion;
    private TextInputLayout editTextResponsable;
    private Button btnAceptar;
    ActaSeguimientoInterfaces.ActaSeguimientoPresenter actaSeguimientoPresenter;
    private OfflineInterfaceLocalData.OfflinePresenter offlinePresenter;
    /**
     * Visit id found in BDVisitasOffiline after an offline save and used as the photo upload
     * target. The idVisita parameter of responsePost hides this field inside that method.
     */
    String idVisita = "";
    /**
     * Stays "0" until a project is picked. It is sent to the presenter as the client id and used
     * as the key for loading sites.
     */
    String idCliente = "0";
    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;


    /**
     * Capture state for rated-question photos. tomarFoto sets the flag, row index, file name, file
     * and path. onActivityResult writes the name and URI into that row only if the file exists,
     * then clears the flag.
     */
    boolean TomaFotoCalificacion = false;
    int PositionCalificacion = 0;
    private String NombreFotoCalificacion;
    private File FileCalificacion;
    private String PathCalificacion;

    /**
     * Set by addPhoto and cleared by onActivityResult. It tells onActivityResult that the
     * returning capture belongs in the gallery.
     */
    boolean galeryPhotoToma = false;
    private String galeryPhotoName;
    private String galeryPhotoNameDir;
    /**
     * Photo URIs handed to postDataFotos. The onDismiss handlers only append to it, and nothing in
     * this class clears it.
     */
    List<Uri> uriList = new ArrayList<>();
    private String galeryPhotoPath;
    /**
     * "sinfoto.jpg" is the marker camposObligatorios reads as "no photo". onActivityResult resets
     * this field to it after every camera result.
     */
    private String NombreFoto = "sinfoto.jpg";
    /**
     * Every photo path is built by appending the file name directly to this prefix, so any
     * separator has to come from the prefix itself.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();


    /**
     * The activity itself, kept as a Context for use inside listeners and anonymous classes where
     * this means something else.
     */
    Context context=this;
    GetFecha fecha=new GetFecha();
    /**
     * These database helpers are created when the instance is constructed, with the activity as
     * their context. They are first queried in onCreate and configToolbar.
     */
    BDProyectos dataProyectos = new BDProyectos(this);
    BDSede dataSede = new BDSede(this);
    BDPreguntasCalificacion dataCalificacion = new BDPreguntasCalificacion(this);
    BDPermisos datapermisos = new BDPermisos(this);

    AlertDialog.Builder builder;
    private LinearLayout linearLayoutAddNameAsistente;
    private RelativeLayout relativeLayoutFirma;
    AlertDialog dialog;
    private Button btnCancelar;
    private Button btnSaveSignature;
    private Button btnBackSignature;
    private Button btnClearSignature;
    private SignaturePad mSignaturePad;
    private Button btnFirmar;
    private File firmaFile;
    private TextInputLayout editxtAsistente;
    AdapterAsistentes adapterAsistentes;
    AdapterFirmas adapterFirmas;

    List<Model> listSedes = new ArrayList<>();
    private boolean isSede = false;
    String stringFecha;
    public String imei;

    /**
     * Stays "0" until a site is picked, and goes back to "0" whenever the project changes.
     * camposObligatorios does not check it, so a form can be posted with site "0".
     */
    String idSede = "0";

    /**
     * Attendees list shared by adapterAsistentes and adapterFirmas. Every change has to notify
     * both adapters, as ActualizarItem and AlertDialogAsistentes do, or the two lists drift apart.
     */
    List<PojoAsistentes> pojoAsistentesList = new ArrayList<>();
    ViewHolderFirmas.ListenerHolder listenerViewHolder1 = this;
    private String pathNameFirmaAsistente;

    ViewHolderAsistentes.ListenerHolder listenerHolder = this;
    /**
     * Both dialog helpers are constructed with the activity but have no views until
     * createAlertDialogPreLoad runs in onCreate. Calling showDialog before that would use a null
     * dialog.
     */
    AlertDialogAsistentes alertDialogAsistentes = new AlertDialogAsistentes(this);

    /**
     * Commitments added through AlertDialogCompromisos. On submit each one becomes a
     * Compromiso/Responsable object.
     */
    ArrayList<CompromisoModel> compromisosModelList = new ArrayList<>();
    CompromisoAdapter adapterCompromisos;

    ViewHolderCompromisoos.ListenerHolder listenerHolder2 = this;
    AlertDialogCompromisos alertDialogCompromisos = new AlertDialogCompromisos(this);

    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    /**
     * Permission checker. onCreate runs validarPermisos before any other setup.
     */
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    private Utilidades util = new Utilidades(this,this);

    /**
     * Id that responsePost receives for the saved record. The photos are uploaded to it.
     */
    String idRegistro = "";
    /**
     * Binds the views, fills the spinners and five RecyclerViews from local data, then creates the
     * presenters and builds the three reusable dialogs. Each adapter gets the activity's own list
     * object, so later changes to those lists only need a notify call.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actaseguimiento);
        permisosCheck.validarPermisos();
        // The ANDROID_ID value is kept in imei and sent with the post as the device identifier.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        FirebaseApp.initializeApp(this);
        configToolbar();
        autoCompleteTextViewtProyecto = (Spinner) findViewById(R.id.idSpinnerProyecto);
        spSede = (Spinner) findViewById(R.id.idSpinnerSede);
        editTextTema = (TextInputLayout) findViewById(R.id.idEditTextTemaHint);
        editTextCorreos = (TextInputLayout) findViewById(R.id.idEditTextEmailHint);
        editTextObservaciones = (TextInputLayout) findViewById(R.id.idEditTextObservaciones);
        recyclerViewGalery = (RecyclerView) findViewById(R.id.idRecyclerViewGalaryPhoto);
        rvCorreos = (RecyclerView) findViewById(R.id.idRecyclerViewCorreos);
        rvFirmas = (RecyclerView) findViewById(R.id.idRecyclerViewFirmas);
        btnCam = (ImageButton) findViewById(R.id.idBtnCam);
        parentLayout = findViewById(android.R.id.content);

        btnAddCompromiso = (ImageButton) findViewById(R.id.idAddCompromiso);
        btnAddAsistente = (ImageButton) findViewById(R.id.idAddAsistente);
        constraintLayout = (ConstraintLayout) findViewById(R.id.idConstraintLayoutAcSeguimiento);
        rvCalificacion = (RecyclerView) findViewById(R.id.idRecyclerViewCalificacion);
        rvAsistentes = (RecyclerView) findViewById(R.id.idRecyclerViewAsistentes);
        rvCompromisos = (RecyclerView) findViewById(R.id.idRecyclerViewCompromisos);

        // Changing the project drops any chosen site: idSede goes back to "0" and the site list is
        // reloaded for the new client. For example, a client with id 12 gives idCliente "12", and
        // the sites come from obtenerObjetosSedes("12"). isSede is left as it was.
        autoCompleteTextViewtProyecto.setOnItemClickListener((position, oClienteSeleccionada) -> {
            oClienteSeleccionado = oClienteSeleccionada;
            isProyecto = true;
            idCliente = String.valueOf(oClienteSeleccionada.getId()) ;
            idSede = "0";
            listSedes.clear();
            spSede.clear();
            // The list is cleared before addAll, so sites from the previous client do not pile up.
            listSedes.addAll(dataSede.obtenerObjetosSedes(idCliente));
            spSede.setItems(listSedes);
            // A client with no sites still counts as a chosen project. Only this alert is shown.
            if(listSedes.size() == 0){
                MensajeAlerta("Mensaje de Alerta","No tiene Sedes asignadas al cliente");
            }
        });

        // Choosing a site records its id. Nothing else depends on isSede in this class.
        spSede.setOnItemClickListener((position, oModel) -> {
            isSede = true;
            idSede = String.valueOf(oModel.getId());
        });

        // The gallery and the other lists use a vertical LinearLayoutManager, each with fixed
        // size.
        recyclerViewGalery.setHasFixedSize(true);
        LinearLayoutManager layoutManagerGalery = new LinearLayoutManager(this);
        layoutManagerGalery.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGalery.setLayoutManager(layoutManagerGalery);
        galeryAdapter = new GaleryAdapter(galeryModelArrayList, this);
        recyclerViewGalery.setAdapter(galeryAdapter);

        // Projects are loaded once from the local database when the screen opens.
        listClientes.addAll(dataProyectos.obtenerObjetosProyectos());
        autoCompleteTextViewtProyecto.setItems(listClientes);

        rvCorreos.setHasFixedSize(true);
        LinearLayoutManager layoutManagerCorreos = new LinearLayoutManager(this);
        layoutManagerCorreos.setOrientation(LinearLayoutManager.VERTICAL);
        rvCorreos.setLayoutManager(layoutManagerCorreos);
        correosAdapter = new CorreosAdapter(listCorreos);
        rvCorreos.setAdapter(correosAdapter);

        // Only category 4 questions are loaded. Whenever that category has questions, this list is
        // non-empty, which affects the branch taken in responsePost.
        pojoCalificacionList.addAll(dataCalificacion.ObtenerCategoria(4));

        rvCalificacion.setHasFixedSize(true);
        LinearLayoutManager layoutManagerCalificacion = new LinearLayoutManager(this);
        layoutManagerCalificacion.setOrientation(LinearLayoutManager.VERTICAL);
        rvCalificacion.setLayoutManager(layoutManagerCalificacion);
        adapterCalificacion = new AdapterCalificacion(getLayoutInflater(),listenerHolderCalificacion,pojoCalificacionList);
        rvCalificacion.setAdapter(adapterCalificacion);


        rvAsistentes.setHasFixedSize(true);
        LinearLayoutManager layoutManagerAsistentes = new LinearLayoutManager(this);
        layoutManagerAsistentes.setOrientation(LinearLayoutManager.VERTICAL);
        rvAsistentes.setLayoutManager(layoutManagerAsistentes);
        // The attendees adapter and the signatures adapter below share pojoAsistentesList, so one
        // attendee appears in both lists.
        adapterAsistentes = new AdapterAsistentes(getLayoutInflater(),listenerHolder,pojoAsistentesList);
        rvAsistentes.setAdapter(adapterAsistentes);


        rvFirmas.setHasFixedSize(true);
        rvFirmas.setNestedScrollingEnabled(false);
        LinearLayoutManager layoutManagerFirmas = new LinearLayoutManager(this.context);
        layoutManagerFirmas.setOrientation(LinearLayoutManager.VERTICAL);
        rvFirmas.setLayoutManager(layoutManagerFirmas);
        // rvFirmas has nested scrolling turned off, and its layout manager is built with the
        // activity as context, as the others are.
        adapterFirmas = new AdapterFirmas(getLayoutInflater(),listenerViewHolder1,pojoAsistentesList);
        rvFirmas.setAdapter(adapterFirmas);


        rvCompromisos.setHasFixedSize(true);
        LinearLayoutManager layoutManagerCompromisos = new LinearLayoutManager(this);
        layoutManagerCompromisos.setOrientation(LinearLayoutManager.VERTICAL);
        rvCompromisos.setLayoutManager(layoutManagerCompromisos);
        // The commitments adapter gets null as its second argument, and no listener is wired for
        // it here.
        adapterCompromisos = new CompromisoAdapter(compromisosModelList,null);
        rvCompromisos.setAdapter(adapterCompromisos);

        // The presenter reports back through responsePost and responsePostDataFoto on this
        // activity.
        actaSeguimientoPresenter = new ActaSeguimientoPresenter(this,this);
        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);
        offlinePresenter = new OfflineLocalDataPresenter(context, this);
        // Builds the three dialogs now, so later showDialog calls only show an existing dialog.
        alertDialogAsistentes.createAlertDialogPreLoad();
        alertDialogCompromisos.createAlertDialogPreLoad();
        alertDialogPreLoad.createAlertDialogPreLoad();


    }

    /**
     * Names the file "<code>_<user>.jpg" in the gallery directory and launches the camera with
     * request code 1. Unlike addPhoto and tomarFoto, it sets no flag, so onActivityResult only
     * resets NombreFoto for this capture.
     */
    public void addPhotoCalificacion(View vw){
        NombreFoto = fecha.getCodeFoto()+"_"+dataUser[0]+".jpg";
        galeryAdapter.notifyDataSetChanged();
        fotoFile = new File(Directorio_Galeria + NombreFoto);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The FileProvider authority is the package name plus ".APP.GenericFileProvider". It has
        // to match a provider declared for the app, or getUriForFile throws.
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", fotoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(cameraIntent,1);
    }

    /**
     * Shows a plain alert with left-aligned text through AlertDialogHelper.
     */
    private void MensajeAlerta(String titulo, String mensaje){
        AlertDialogHelper.Companion.alertaSimple(this,titulo,mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    /**
     * The toolbar title is the first permission title stored for this class's simple name, so at
     * least one row must exist or data.get(0) throws. The connection flag comes from Preferences,
     * and any exception while reading it counts as connected.
     */
    public void configToolbar(){
        List<String> data =  datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(data.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences shared = new Preferences(this);
        boolean isConnected;
        // A missing value or a value that is not a Boolean throws here, and the toolbar then shows
        // the online state.
        try {
            isConnected = (boolean) shared.obtenerValor("Conectado", "Conexion","Boolean");
        } catch (Exception e) {
            isConnected = true;
        }
        NetworkUtil.showMessageOfflineOnline(isConnected, toolbar, this);

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Utilidades handles the home/up item. Any other item goes to the default handling.
        if (util.ItemOnbackPressed(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens a two-step dialog: attendee name first, then a signature pad in the same layout. The
     * add button stays disabled while the dialog is open and is turned back on when the user
     * cancels, fails validation or saves a signature.
     */
    public void addAsistentes(View view) {
        btnAddAsistente.setEnabled(false);
        constraintLayout.clearFocus();
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_firma_asistente, null);
        editxtAsistente = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextAsistenteHint);
        btnFirmar = (Button) alertLayout.findViewById(R.id.idBtnFirmar);
        btnCancelar = (Button) alertLayout.findViewById(R.id.idBtnCancelar);
        linearLayoutAddNameAsistente = (LinearLayout) alertLayout.findViewById(R.id.idLayoutAddNameAsistente);
        relativeLayoutFirma = (RelativeLayout) alertLayout.findViewById(R.id.idRelativeLayoutFirma);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                btnAddAsistente.setEnabled(true);
            }
        });

        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                btnFirmar.setEnabled(false);
                nameAsistente= editxtAsistente.getEditText().getText().toString();
                // The name field is appended to the shared arrayvalidacion, so fields left from
                // earlier dialogs are validated in the same call.
                arrayvalidacion.add(editxtAsistente);

                // camposObligatoriospopups returns true when a field is empty, so the negation
                // means the name is valid. The dialog then switches from the name panel to the
                // signature panel.
                if(!camposObligatoriospopups(arrayvalidacion,null)){
                    linearLayoutAddNameAsistente.setVisibility(View.GONE);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Hides the keyboard before showing the pad so it does not cover the drawing
                    // area.
                    imm.hideSoftInputFromWindow( view.getWindowToken(), 0 );
                    relativeLayoutFirma.setVisibility(View.VISIBLE);
                    firmarAsistente(alertLayout);
                }else{
                    btnAddAsistente.setEnabled(true);
                    btnFirmar.setEnabled(true);
                }

            }
        });

        // builder and dialog are activity fields that each dialog method overwrites. The button
        // listeners call dismiss and cancel on the field, so they act on whichever dialog was
        // created last.
        builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);
        // The dialog cannot be cancelled, so only its own buttons close it.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Wires the signature pad inside the inflated dialog layout. Save, clear and back start
     * working only after a stroke (onSigned) and are turned off again when the pad is cleared.
     */
    public void firmarAsistente(View alertLayout)
    {
        constraintLayout.clearFocus();
        mSignaturePad = (SignaturePad) alertLayout.findViewById(R.id.signature_pad);
        btnClearSignature = (Button) alertLayout.findViewById(R.id.clear_button);
        btnSaveSignature = (Button) alertLayout.findViewById(R.id.save_button);
        btnBackSignature = (Button) alertLayout.findViewById(R.id.compress_button);

        // onSigned and onClear keep the three buttons in step with whether the pad holds a
        // signature. onStartSigning does nothing.
        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
            }

            @Override
            public void onSigned() {
                btnSaveSignature.setEnabled(true);
                btnClearSignature.setEnabled(true);
                btnBackSignature.setEnabled(true);
            }

            @Override
            public void onClear() {
                btnSaveSignature.setEnabled(false);
                btnClearSignature.setEnabled(false);
                btnBackSignature.setEnabled(false);
            }
        });


        // Saves the full-size signature bitmap as a JPEG. The dialog closes only when the write
        // succeeds. On failure a toast is shown and the dialog stays open.
        btnSaveSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.getCompressedSignatureBitmap(50);


                // Success turns the add button back on before closing. The saved file goes into
                // firmaFile only, and is not linked to any attendee here.
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    btnAddAsistente.setEnabled(true);
                    dialog.dismiss();
                }
            }
        });

        // Goes back to the name step. The pad is cleared and Firmar turned back on, so the next
        // tap validates and signs again.
        btnBackSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                linearLayoutAddNameAsistente.setVisibility(View.VISIBLE);
                relativeLayoutFirma.setVisibility(View.GONE);
                btnFirmar.setEnabled(true);
                mSignaturePad.clear();
            }
        });

        btnClearSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }

        });
    }

    /**
     * JPEG has no alpha channel, so the signature is drawn onto a white ARGB_8888 canvas of the
     * same size first. Transparent areas come out white instead of being lost in conversion. For
     * example, a 400×200 signature becomes a 400×200 white image with the strokes on top,
     * compressed at quality 80.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // The white fill has to happen before drawBitmap. The other order would cover the strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0f, 0f, null);
        OutputStream stream = new FileOutputStream(photo);
        // The stream is closed only after compress returns. An exception thrown before that point
        // leaves it open.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Writes the signature to the public Pictures directory and asks the media scanner to index
     * it. Returns true only if both steps finish without an IOException. A failure shows a toast
     * and returns false.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The name uses the current time in milliseconds, so a value of 123456 gives
            // "Signature_123456.jpg", one new file per save.
            firmaFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, firmaFile);
            scanMediaFile(firmaFile);
            result = true;
        }
        catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Sends ACTION_MEDIA_SCANNER_SCAN_FILE with a FileProvider content URI for the file. It also
     * overwrites the shared contentUri field.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // Same authority as the camera launches. The file must lie under a path the provider
        // serves.
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", photo);
        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }


    /**
     * Opens a commitment dialog with description and responsible fields. On accept, the text goes
     * into textCompromisoDescripcion and textCompromisoResponsable and the dialog closes.
     * compromisosModelList is not touched here; AlertDialogCompromisos fills that list.
     */
    public void addCompromiso(View view) {
        constraintLayout.clearFocus();
        btnAddCompromiso.setEnabled(false);
        View alertLayout = getLayoutInflater().inflate(R.layout.layout_compromiso, null);
        editTextDescipcion = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextDescripcionHint);
        editTextResponsable = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextResponsableHint);
        btnAceptar = (Button) alertLayout.findViewById(R.id.idBtnAceptar);
        btnCancelar = (Button) alertLayout.findViewById(R.id.idBtnCancelar);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
                btnAddCompromiso.setEnabled(true);
            }
        });

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The accept button is turned off while validating and back on if validation
                // fails, which blocks double taps.
                btnAceptar.setEnabled(false);
                textCompromisoDescripcion  = editTextDescipcion.getEditText().getText().toString();
                textCompromisoResponsable  = editTextResponsable.getEditText().getText().toString();
                // Both fields are appended to the shared arrayvalidacion before the check.
                arrayvalidacion.add(editTextDescipcion);
                arrayvalidacion.add(editTextResponsable);

                // A false result means both fields have text.
                if(!camposObligatoriospopups(arrayvalidacion,null)){
                    btnAddCompromiso.setEnabled(true);
                    dialog.dismiss();
                }else{
                    btnAddCompromiso.setEnabled(true);
                    btnAceptar.setEnabled(true);
                }

            }
        });

        builder = new AlertDialog.Builder(this);
        builder.setView(alertLayout);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Starts a gallery capture. Setting galeryPhotoToma tells onActivityResult to add the file.
     * The name comes from getCodeFoto with no extension, and the path adds ".jpg": a code of "ABC"
     * gives the file Directorio_Galeria + "ABC.jpg", a GaleryModel named "ABC", and "ABC.jpg" in
     * the JSON.
     */
    public void addPhoto(View vw){
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        galeryPhotoName = fecha.getCodeFoto();
        galeryAdapter.notifyDataSetChanged();
        // The path string goes into both galeryPhotoFile and galeryPhotoPath, because
        // onActivityResult checks the file through the string.
        galeryPhotoNameDir =  Directorio_Galeria + galeryPhotoName + ".jpg";
        galeryPhotoFile = new File(galeryPhotoNameDir);
        galeryPhotoPath = galeryPhotoNameDir;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
        startActivityForResult(cameraIntent,1);
    }

    /**
     * requestCode and resultCode are not read. Each branch depends only on its flag and on whether
     * the target file now exists. If the camera wrote nothing, the flag is still cleared and
     * nothing is added.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {

        if(galeryPhotoToma) {
            // The entry stores the path, file, current contentUri, 0 and the name without
            // extension. Its URI is uploaded after the post.
            if (new File(galeryPhotoPath).exists()) {
                galeryModelArrayList.add(new GaleryModel(galeryPhotoPath, galeryPhotoFile,contentUri,0,galeryPhotoName));
                galeryAdapter.notifyDataSetChanged();
            }
            galeryPhotoToma = false;
        }

        // Attaches the photo to the question at PositionCalificacion and refreshes only that row.
        // contentUri is then set to null so that URI is not reused.
        if (TomaFotoCalificacion){
            if (new File(PathCalificacion).exists()) {
                pojoCalificacionList.get(PositionCalificacion).setNombreFoto(NombreFotoCalificacion);
                pojoCalificacionList.get(PositionCalificacion).setUri(contentUri);
                adapterCalificacion.ActualzarVista(PositionCalificacion);
                contentUri = null;
            }
            TomaFotoCalificacion = false;
        }
        // Runs after every camera result, whichever branch was taken.
        NombreFoto = "sinfoto.jpg";
    }

    public void addCorreos(View view) {
        constraintLayout.clearFocus();
        String correo = editTextCorreos.getEditText().getText().toString().trim();
        if (!validarEmail(correo)) {
            editTextCorreos.getEditText().setError("Email no válido");
        }
        else {
            boolean f = false;
            // The loop runs through the whole list even after a match and only sets the flag.
            for (int i = 0; i < listCorreos.size(); i++) {
                if (correo.toLowerCase().equals(listCorreos.get(i).toLowerCase().toString())) {
                    f = true;
                }
            }
            if (f == false) {
                listCorreos.add(correo);
                correosAdapter.notifyDataSetChanged();
                // The box is cleared after adding because camposObligatorios treats any text left
                // in it as a pending email.
                editTextCorreos.getEditText().setText("");
            }
            else {
                editTextCorreos.getEditText().setError("Email repetido");
            }
        }
    }

    /**
     * The whole string must match the email pattern, so an empty string fails.
     */
    private boolean validarEmail(String email) {
        Pattern pattern = Patterns.EMAIL_ADDRESS;
        return pattern.matcher(email).matches();
    }

    /**
     * Builds all five JSON arrays, the date and the GPS position before validating, so this work
     * runs even when validation then stops the submit. If camposObligatorios finds no problem, the
     * window stops taking touches, the button is turned off, the loading dialog is shown and the
     * presenter posts everything.
     */
    public void enviarDataActaSeguimiento(View vw) {
        JSONArray jsonArrayFotos = new JSONArray();
        JSONArray jsonArrayCorreos = new JSONArray();

        textTemasTratados = editTextTema.getEditText().getText().toString();
        textObservaciones = editTextObservaciones.getEditText().getText().toString();

        // Each attendee becomes an object with Asistente, Cargo, Telefono, Correo and NombreFirma,
        // in list order.
        JSONArray jsonArrayAsistentes = new JSONArray();
        for (int i = 0; i < pojoAsistentesList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("Asistente", pojoAsistentesList.get(i).getAsistente());
                object.put("Cargo", pojoAsistentesList.get(i).getCargo());
                object.put("Telefono", pojoAsistentesList.get(i).getTelefono());
                object.put("Correo", pojoAsistentesList.get(i).getCorreo());
                object.put("NombreFirma", pojoAsistentesList.get(i).getNombreFirma());


            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayAsistentes.put(object);
        }

        JSONArray jsonArrayCompromisos = new JSONArray();
        for (int i = 0; i < compromisosModelList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("Compromiso", compromisosModelList.get(i).getDescripcion());
                object.put("Responsable", compromisosModelList.get(i).getResponsable());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayCompromisos.put(object);
        }

        JSONArray jsonArrayCalificacion = new JSONArray();
        for (int i = 0; i < pojoCalificacionList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("idPregunta", pojoCalificacionList.get(i).getIdPregunta());
                object.put("Respuesta", pojoCalificacionList.get(i).getRespuesta());
                object.put("Foto", pojoCalificacionList.get(i).getNombreFoto());
                object.put("Observaciones", pojoCalificacionList.get(i).getObservaciones());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayCalificacion.put(object);
        }



        for (int i = 0; i < galeryModelArrayList.size(); i++) {
            JSONObject object = new JSONObject();
            try {
               // Gallery names are stored without an extension, so ".jpg" is added here. Question
               // photo names already end in ".jpg".
               object.put("Foto", galeryModelArrayList.get(i).getNombreFoto() + ".jpg");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayFotos.put(object);
        }

        for (int i = 0; i < listCorreos.size(); i++) {
            JSONObject object = new JSONObject();
            try {
                object.put("Email", listCorreos.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            jsonArrayCorreos.put(object);
        }

        // The date goes into a field because responseRegistroOffline uses it later to find the
        // offline visit id.
        stringFecha = String.valueOf(fecha.getFechaActual());
        // A new GPSTracker is made for each submit, and its latitude and longitude are sent as
        // strings.
        GPSTracker gpsDataVisita = new GPSTracker(this);


        // camposObligatorios returns true when something is missing. That case shows its alert and
        // lifts the touch block.
        if (!camposObligatorios()) {
            // FLAG_NOT_TOUCHABLE blocks all input on the window while the post runs. The else
            // branch and the offline error path clear it.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            vw.setEnabled(false);
            alertDialogPreLoad.showDialog();
            actaSeguimientoPresenter.postDataActaSeguimiento(idCliente,idSede,textTemasTratados,jsonArrayAsistentes ,jsonArrayCompromisos,jsonArrayFotos,jsonArrayCorreos,stringFecha,imei,jsonArrayCalificacion,textObservaciones,String.valueOf(gpsDataVisita.getLatitude()),String.valueOf(gpsDataVisita.getLongitude()));
        }
        else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            vw.setEnabled(true);
        }
    }

    /**
     * Stores the returned record id and closes the loading dialog. When the result snackbar goes
     * away, it either uploads the collected photo URIs to that id or goes to the main menu.
     */
    @Override
    public void responsePost(boolean response, String msg, String idVisita) {
        // idRegistro has to be set before the snackbar closes, because onDismiss uploads to it.
        idRegistro = idVisita;
        alertDialogPreLoad.dismissDialog();
        SnackbarManager.show(Snackbar.with(context).text(msg).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
            @Override
            public void onShow(Snackbar snackbar) {
            }

            @Override
            public void onShowByReplace(Snackbar snackbar) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }

            @Override
            public void onDismiss(Snackbar snackbar) {
                // Whenever category 4 has questions, this branch is taken even if no photo was
                // captured. postDataFotos may then get an empty list.
                if (pojoAsistentesList.size() > 0 || galeryModelArrayList.size() > 0 || pojoCalificacionList.size() > 0 ){
                    for (int i = 0; i <pojoAsistentesList.size() ; i++) {
                        uriList.add(pojoAsistentesList.get(i).getUri());
                    }
                    for (int i = 0; i <galeryModelArrayList.size() ; i++) {
                        uriList.add(galeryModelArrayList.get(i).getUrl());
                    }
                    for (int i = 0; i < pojoCalificacionList.size(); i++) {
                        if (pojoCalificacionList.get(i).getUri() != null){
                            File file = new File(pojoCalificacionList.get(i).getUri().getPath());
                            Uri uri = Uri.fromFile(file);
                            uriList.add(uri);
                        }
                    }
                }else {
                    Intent intent = new Intent(context, ActivityMainMenu.class);
                    intent.putExtra("logout", "false");
                    startActivity(intent);
                    finish();
                    return;
                }
                // Touches stay blocked during the photo upload. responsePostDataFoto then leaves
                // the screen.
                getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                actaSeguimientoPresenter.postDataFotos(uriList,idRegistro, "Acta Seguimiento");
            }
            @Override
            public void onDismissByReplace(Snackbar snackbar) {}
            @Override
            public void onDismissed(Snackbar snackbar) {

            }
        }), this);
    }

    /**
     * Whatever text the upload returns is shown. The activity goes to the main menu once the
     * snackbar goes away.
     */
    @Override
    public void responsePostDataFoto(String response) {
        SnackbarManager.show(Snackbar.with(context).text(response).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
            @Override
            public void onShow(Snackbar snackbar) {
            }

            @Override
            public void onShowByReplace(Snackbar snackbar) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }

            @Override
            public void onDismiss(Snackbar snackbar) {
                Intent intent = new Intent(context, ActivityMainMenu.class);
                intent.putExtra("logout", "false");
                startActivity(intent);
                finish();
            }
            @Override
            public void onDismissByReplace(Snackbar snackbar) {}
            @Override
            public void onDismissed(Snackbar snackbar) {
            }
        }), this);
    }

    /**
     * "error" is the failure text from the offline save. Any other message follows the online
     * flow, except that only attendee and gallery URIs are uploaded and the visit id is looked up
     * locally.
     */
    @Override
    public void responseRegistroOffline(String message) {
        // The error path only lifts the touch block, so the user can edit the form and submit
        // again.
        if (!message.equals("error")) {
            SnackbarManager.show(Snackbar.with(context).text(message).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
                @Override
                public void onShow(Snackbar snackbar) {
                }

                @Override
                public void onShowByReplace(Snackbar snackbar) {
                }

                @Override
                public void onShown(Snackbar snackbar) {
                }

                @Override
                public void onDismiss(Snackbar snackbar) {
                    // Question photos are not counted here, so a save with only question photos
                    // goes straight to the menu.
                    if (pojoAsistentesList.size() > 0 || galeryModelArrayList.size() > 0 ){
                        for (int i = 0; i <pojoAsistentesList.size() ; i++) {
                            uriList.add(pojoAsistentesList.get(i).getUri());
                        }
                        for (int i = 0; i <galeryModelArrayList.size() ; i++) {
                            uriList.add(galeryModelArrayList.get(i).getUrl());
                        }
                        // The local visit is found by user (dataUser[5]), the date stored at
                        // submit time, and the type "Acta Seguimiento".
                        idVisita = dataVisitasOffiline.getIdVisita(dataUser[5],stringFecha,"Acta Seguimiento");
                        actaSeguimientoPresenter.postDataFotos(uriList,idVisita, "Acta Seguimiento");
                    }else {
                        Intent intent = new Intent(context, ActivityMainMenu.class);
                        intent.putExtra("logout", "false");
                        startActivity(intent);
                        finish();
                    }
                }
                @Override
                public void onDismissByReplace(Snackbar snackbar) {}
                @Override
                public void onDismissed(Snackbar snackbar) {

                }
            }), this);
        } else {
            // Touches work again after a failed offline save.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    /**
     * The offline photo result is shown, and then the main menu opens.
     */
    @Override
    public void responseFotoOffline(String message) {
        SnackbarManager.show(Snackbar.with(context).text(message).duration(Snackbar.SnackbarDuration.LENGTH_SHORT).eventListener(new EventListener() {
            @Override
            public void onShow(Snackbar snackbar) {
            }

            @Override
            public void onShowByReplace(Snackbar snackbar) {
            }

            @Override
            public void onShown(Snackbar snackbar) {
            }

            @Override
            public void onDismiss(Snackbar snackbar) {
                Intent intent = new Intent(context, ActivityMainMenu.class);
                intent.putExtra("logout", "false");
                startActivity(intent);
                finish();
            }
            @Override
            public void onDismissByReplace(Snackbar snackbar) {}
            @Override
            public void onDismissed(Snackbar snackbar) {
            }
        }), this);
    }

    /**
     * Gathers every problem into one list, shows them all in a single alert, and returns true if
     * there is any. It checks the project, the attendees and their signatures, the topic, the
     * observations, every question, and any email left in the box. For example, with three
     * questions (one unanswered, one answered 2 with no photo, one answered 4), it counts one
     * unrated and one missing observation or photo, which gives two messages.
     */
    public boolean camposObligatorios() {
        List<String> listObservaciones = new ArrayList<>();
        boolean show = false;
        int isRespuestaSinEscala = 0;
        int isRespuestaMalEscala = 0;


        if (!isProyecto) {
            listObservaciones.add(getString(R.string.campo_x_vacio, "Proyecto"));
            show = true;
        }

        // At least one attendee is required. After that, each attendee needs a signature file
        // name.
        if (pojoAsistentesList.size() == 0){
            listObservaciones.add("No ha agregado Asistentes.");
            show = true;
        }else {
            for (int i = 0; i < pojoAsistentesList.size(); i++) {
                // Each unsigned attendee adds its own message, so with two unsigned attendees the
                // message appears twice.
                if (pojoAsistentesList.get(i).getNombreFirma().equals("") || pojoAsistentesList.get(i).getNombreFirma().equals("sinfoto.jpg")) {
                    listObservaciones.add("No ha agregado firma asistente.");
                    show = true;
                }
            }
        }

        if (!(editTextTema.getEditText().getText().length() > 0)) {
            listObservaciones.add(getString(R.string.campo_x_vacio, "Temas Tratados"));
            show = true;
        }

        if (!(editTextObservaciones.getEditText().getText().length() > 0)) {
            listObservaciones.add(getString(R.string.campo_x_vacio, "Observaciones"));
            show = true;
        }



        // Unanswered questions add to the first counter. Answered questions go through the
        // low-score rule below.
        for (int i = 0; i < pojoCalificacionList.size(); i++) {
            if (!pojoCalificacionList.get(i).isRespondida()) {
                isRespuestaSinEscala++;
            } else {
                // Scores below 3, other than 0, need both an observation and a photo. Missing
                // either one counts the item once.
                if (pojoCalificacionList.get(i).getRespuesta() < 3 && pojoCalificacionList.get(i).getRespuesta() != 0) {
                    if (pojoCalificacionList.get(i).getObservaciones().equals("") || pojoCalificacionList.get(i).getNombreFoto().equals("sinfoto.jpg")) {
                        isRespuestaMalEscala++;
                    }
                }
            }
        }


        if (isRespuestaSinEscala > 0) {
            listObservaciones.add("Faltan " + isRespuestaSinEscala + " items por calificar.");
            show = true;
        }

        if (isRespuestaMalEscala > 0) {
            listObservaciones.add("Faltan " + isRespuestaMalEscala + " items por Observacion o Foto.");
            show = true;
        }

        // Text left in the email box stops the submit until it is added or deleted.
        if (editTextCorreos.getEditText().getText().length() > 0) {
            listObservaciones.add("Tiene un Correo pendiente por agregar.");
            show = true;
        }


        // Closing the alert also clears the shared validation lists, so the next popup check
        // starts empty.
        if (show) {
            AlertDialogHelper.Companion.alertaCamposObligatorios(this, listObservaciones, (helper,view) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                arrayvalidacion.clear();
                helper.dismiss();
            });
        }

        return show;
    }

    /**
     * Returns true if any given field is empty, with one message per empty field. The message name
     * comes from the field hint, so each hint needs at least two characters after spaces are
     * removed, or substring throws. stringvalidacion entries that are empty add "Lista Asistentes
     * vacía"; the callers here pass null.
     */
    public boolean camposObligatoriospopups(ArrayList<TextInputLayout> arrayValidacion, ArrayList<String> stringvalidacion) {
        List<String> listObservaciones = new ArrayList<>();
        boolean show = false;

        for (int i = 0; i < arrayValidacion.size(); i++) {
            // matches("") is true only for an empty string, so a field holding only spaces passes.
            if (arrayValidacion.get(i).getEditText().getText().toString().matches("")) {
                // field name is the hint without spaces and without its last two characters
                String campo = arrayValidacion.get(i).getHint().toString().replace(" ", "");
                // For example, the hint "Descripcion *:" loses its space to become
                // "Descripcion*:", and dropping two characters leaves "Descripcion".
                String campotexto = campo.substring(0, campo.length() - 2);
                listObservaciones.add(getString(R.string.campo_x_vacio, campotexto));
                show = true;
            }
        }

        // Null means there are no string entries to check.
        if (stringvalidacion != null) {
            for (int i = 0; i < stringvalidacion.size(); i++) {
                if (stringvalidacion.get(i).toString().matches("")) {
                    listObservaciones.add("Lista Asistentes vacía");
                    show = true;
                }
            }
        }

        if (show) {
            // The close handler clears the list passed in, which is arrayvalidacion for every
            // caller here, so the fields are not checked again.
            AlertDialogHelper.Companion.alertaCamposObligatorios(this, listObservaciones, (helper, view) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                arrayValidacion.clear();
                helper.dismiss();
            });
        }

        return show;
    }

    /**
     * Both the back control and the system back button open a confirmation dialog whose target is
     * the main menu class, instead of closing right away.
     */
    public void onBackHome(View vw) {
        AlertDialogHelper.Companion.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.Companion.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Callback from the gallery adapter. It removes the photo at position and gives the list back
     * to the adapter.
     */
    @Override
    public void OnRemoveClickFotos(int position) {
        // The guard only checks that the list is not empty, so position must be a valid index or
        // remove throws.
        if (galeryModelArrayList.size() > 0) {
            galeryModelArrayList.remove(position);
            galeryAdapter.notifyData(galeryModelArrayList);
            btnCam.setEnabled(true);
        }
    }


    /**
     * Called from a question row with its index. The index is stored, the capture flag set, and
     * the camera started on a file named "<code>_<user>.jpg". For example, position 2 means that
     * after the capture, question 2 gets this name and URI.
     */
    @Override
    public void tomarFoto(int position) {
        // These fields must be set before the camera starts, because onActivityResult reads them
        // when the capture returns.
        PositionCalificacion = position;
        TomaFotoCalificacion = true;
        NombreFotoCalificacion = fecha.getCodeFoto()+"_"+dataUser[0]+".jpg";
        // The file is named NombreFotoCalificacion, the name sent as "Foto"; the path is also
        // written back into galeryPhotoNameDir.
        galeryPhotoNameDir = Directorio_Galeria + NombreFotoCalificacion;
        FileCalificacion = new File(galeryPhotoNameDir);
        PathCalificacion = galeryPhotoNameDir;
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", FileCalificacion);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
        startActivityForResult(cameraIntent,1);
    }

    /**
     * Shows the attendee dialog built in onCreate, so its fields keep whatever was last left in
     * them.
     */
    public void onClickAgregarAsistentes(View vw) {
        alertDialogAsistentes.showDialog();
    }

    public void onClickAgregarCompromisos(View vw) {
        alertDialogCompromisos.showDialog();
    }

    /**
     * Callback from an attendee row. caso 2 removes the attendee at position; any other value only
     * refreshes. The index and list size are logged before removal.
     */
    @Override
    public void ActualizarItem(int position, int caso) {
        if (caso == 2) {
            Log.e("INDEX", position+"");
            Log.e("INDEX_S", pojoAsistentesList.size()+"");
            pojoAsistentesList.remove(position);
        }
        // Both adapters are notified because they show the same list.
        adapterAsistentes.notifyDataSetChanged();
        adapterFirmas.notifyDataSetChanged();
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Refreshes one signature row after its data changes, without rebinding the whole list.
     */
    @Override
    public void refreshAsistentes(int position) {
        adapterFirmas.notifyItemChanged(position);
    }

    /**
     * getActivity and getActivityPrincipal both return this activity, as the holder interfaces
     * require.
     */
    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public Activity getActivityPrincipal() {
        return this;
    }


    /**
     * Inner, non-static helper, so it reads and changes the activity's attendee list, email list
     * and adapters directly. One AlertDialog is built once and reused. The fields are cleared
     * after each add so the next opening starts empty.
     */
    class AlertDialogAsistentes {
        public Context context;
        TextInputLayout etNombre;
        CheckBox cbCopia;
        TextInputLayout etTelefonoContacto;
        TextInputLayout etCorreoContacto;
        TextInputLayout etCargo;
        Button BtnAgregar;
        View cvItem;

        public LayoutInflater inflater;
        public View alertLayout;
        public AlertDialog.Builder alert;
        public AlertDialog dialog;

        /**
         * Keeps only the context. Views are created later in createAlertDialogPreLoad.
         */
        public AlertDialogAsistentes(Context context) {
            this.context = context;
        }

        /**
         * Inflates the contact form, wires the long-press close and the add button, and builds a
         * dialog that cannot be cancelled. Must run once before showDialog.
         */
        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService( LAYOUT_INFLATER_SERVICE );
            alertLayout = inflater.inflate(R.layout.alert_layout_contactos_asistente, null);

            etNombre = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextNombre);
            etTelefonoContacto = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextTelefono);
            etCargo = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextCargo);
            etCorreoContacto = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextCorreo);
            BtnAgregar = (Button) alertLayout.findViewById(R.id.idBtnAgregar);
            cvItem = (View) alertLayout.findViewById(R.id.idTextViewGrupo);
            cbCopia = (CheckBox) alertLayout.findViewById(R.id.idCheckBoxCopia);

            // A long press on the header clears all four fields and closes the dialog without
            // adding anything. Apart from adding, it is the only way out.
            cvItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    etCorreoContacto.getEditText().setText("");
                    etTelefonoContacto.getEditText().setText("");
                    etNombre.getEditText().setText("");
                    etCargo.getEditText().setText("");
                    dialog.dismiss();

                    return true;
                }
            });

            // Adds the attendee only when validarCamposAsistentes finds no error, then notifies
            // both adapters.
            BtnAgregar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!validarCamposAsistentes()) {
                        // PojoAsistentes takes name, position (cargo), phone and email in that
                        // order. The signature fields are not set here.
                        pojoAsistentesList.add(new PojoAsistentes(etNombre.getEditText().getText().toString(),etCargo.getEditText().getText().toString(),etTelefonoContacto.getEditText().getText().toString(),etCorreoContacto.getEditText().getText().toString()));
                        adapterAsistentes.notifyDataSetChanged();
                        adapterFirmas.notifyDataSetChanged();
                        // The checkbox also adds the attendee's email to the recipients, unless it
                        // is already listed, ignoring case as in addCorreos.
                        if (cbCopia.isChecked()){
                            String correoCopia = etCorreoContacto.getEditText().getText().toString();
                            boolean repetido = false;
                            for (int i = 0; i < listCorreos.size(); i++) {
                                if (correoCopia.trim().toLowerCase().equals(listCorreos.get(i).toLowerCase())) {
                                    repetido = true;
                                }
                            }
                            if (!repetido) {
                                listCorreos.add(correoCopia);
                            }
                            correosAdapter.notifyDataSetChanged();
                            // The checkbox is unchecked after use, so the next attendee starts
                            // unchecked.
                            cbCopia.setChecked(false);
                        }
                        // The dialog closes before the fields are cleared. The same instance is
                        // shown again next time.
                        dialog.dismiss();
                        etCorreoContacto.getEditText().setText("");
                        etTelefonoContacto.getEditText().setText("");
                        etNombre.getEditText().setText("");
                        etCargo.getEditText().setText("");
                    }

                }
            });

            // The dialog is built with the activity as its context and cannot be cancelled.
            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            alert.setCancelable(false);
            dialog = alert.create();
        }

        public void showDialog() {
            dialog.show();
        }

        public void dismissDialog() {
            dialog.dismiss();
        }


        /**
         * All four fields are required, and the email must also fully match
         * Patterns.EMAIL_ADDRESS. Returns true when there is any problem, and lists them in an
         * alert with no close handler.
         */
        private boolean validarCamposAsistentes() {
            List<String> listObservaciones = new ArrayList<>();
            boolean isError = false;

            if (!(etNombre.getEditText().getText().length() > 0)) {
                listObservaciones.add(getString(R.string.campo_x_vacio, "Nombre"));
                isError = true;
            }

            if (!(etCargo.getEditText().getText().length() > 0)) {
                listObservaciones.add(getString(R.string.campo_x_vacio, "Cargo"));
                isError = true;
            }

            if (!(etTelefonoContacto.getEditText().getText().length() > 0)) {
                listObservaciones.add(getString(R.string.campo_x_vacio, "Telefono"));
                isError = true;
            }

            if (!(etCorreoContacto.getEditText().getText().length() > 0)) {
                listObservaciones.add(getString(R.string.campo_x_vacio, "Correo"));
                isError = true;
            }else {
                // The email is checked as typed, with no trim, so a trailing space makes it
                // invalid.
                if (!validarEmail(etCorreoContacto.getEditText().getText().toString())){
                    listObservaciones.add(" Campo Correo no válido.");
                    isError = true;
                }
            }


            // One alert lists every problem found.
            if (isError) {
                AlertDialogHelper.Companion.alertaCamposObligatorios(ActivityActaSeguimiento.this, listObservaciones,null);
            }
            return isError;
        }
    }

    /**
     * Dialog for adding a commitment. The responsible spinner holds the current attendees, the
     * logged-in user, and "Otro", which shows a free-text field. A selection is required, and a
     * responsible person with 10 commitments is refused.
     */
    class AlertDialogCompromisos {
        public Context context;
        TextInputLayout etCompromiso;
        TextInputLayout etOtro;
        Button BtnAgregar;
        CardView cvItem;
        Spinner spResponsable;

        /**
         * Spinner items, rebuilt from the attendee list in showDialog each time the dialog opens.
         */
        List<Model> listResponsables = new ArrayList<>();

        public LayoutInflater inflater;
        public View alertLayout;
        public AlertDialog.Builder alert;
        public AlertDialog dialog;
        boolean isAsistentes = false;
        Model oResponsableSeleccionado;

        public AlertDialogCompromisos(Context context) {
            this.context = context;
        }

        /**
         * Inflates the commitment form, fills the spinner once, wires the selection, long-press
         * and add handlers, and builds a dialog that can be cancelled. Must run before showDialog.
         */
        public void createAlertDialogPreLoad() {
            inflater = (LayoutInflater) context.getSystemService( LAYOUT_INFLATER_SERVICE );
            alertLayout = inflater.inflate(R.layout.alert_layout_contactos_compromisos, null);

            etCompromiso = (TextInputLayout) alertLayout.findViewById(R.id.idEditTextCompromiso);
            spResponsable = (Spinner) alertLayout.findViewById(R.id.idSpinnerResponsable);
            BtnAgregar = (Button) alertLayout.findViewById(R.id.idBtnAgregar);
            cvItem = alertLayout.findViewById(R.id.idCardViewItem);
            etOtro = alertLayout.findViewById(R.id.idEditTextOtro);

            // Item ids are list positions: attendees A and B give 0:A and 1:B, then 2 for the user
            // name from ObtenerUsuario()[1] and 3 for "Otro". Because this runs in onCreate before
            // any attendee exists, this first list holds only the user and "Otro".
            for (int i = 0; i < pojoAsistentesList.size(); i++) {
                listResponsables.add(new Model(i,pojoAsistentesList.get(i).getAsistente()));
            }
            listResponsables.add(new Model(listResponsables.size(),dataLogin.ObtenerUsuario()[1]));
            listResponsables.add(new Model(listResponsables.size(), "Otro"));
            spResponsable.setItems(listResponsables);

            // Any selection sets isAsistentes. Choosing "Otro" shows the free-text field, and any
            // other choice hides and empties it.
            spResponsable.setOnItemClickListener((position, oModel) -> {
                isAsistentes = true;
                oResponsableSeleccionado = oModel;
                if (oModel.getValue().equals("Otro")) {
                    etOtro.setVisibility(View.VISIBLE);
                } else {
                    etOtro.setVisibility(View.GONE);
                    etOtro.getEditText().setText("");
                }
            });

            // A long press on the card drops the draft: text, responsible list, spinner, selection
            // flag and the "Otro" field are cleared before the dialog closes.
            cvItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    etCompromiso.getEditText().setText("");
                    listResponsables.clear();
                    spResponsable.clear();
                    isAsistentes = false;
                    dialog.dismiss();
                    etOtro.setVisibility(View.GONE);
                    etOtro.getEditText().setText("");
                    return true;
                }
            });

            // On a valid add, the commitment goes into compromisosModelList with an empty third
            // value. The form is then reset so the next opening needs a new responsible selection.
            BtnAgregar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (!validarCamposAsistentes()) {
                        // With "Otro", the typed text becomes the responsible; otherwise the
                        // chosen label is used.
                        String Responsable = oResponsableSeleccionado.getValue().equals("Otro") ? etOtro.getEditText().getText().toString() : oResponsableSeleccionado.getValue();
                        compromisosModelList.add(new CompromisoModel(etCompromiso.getEditText().getText().toString(), Responsable, ""));
                        adapterCompromisos.notifyDataSetChanged();
                        dialog.dismiss();
                        // The spinner and its list are cleared here. showDialog rebuilds them on
                        // the next opening.
                        spResponsable.clear();
                        etCompromiso.getEditText().setText("");
                        etOtro.getEditText().setText("");
                        etOtro.setVisibility(View.GONE);
                        isAsistentes = false;
                        listResponsables.clear();
                        oResponsableSeleccionado = null;

                    }
                }
            });

            // Unlike the attendee dialog, this one can be cancelled. Back or an outside tap closes
            // it and keeps the current text and selection.
            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            alert.setCancelable(true);
            dialog = alert.create();
        }

        /**
         * Needs at least one attendee. Each opening rebuilds the responsible list from the current
         * attendees, so added or removed attendees show up. With no attendees, it shows an error
         * instead.
         */
        public void showDialog() {
            if (pojoAsistentesList.size() > 0) {
                listResponsables.clear();
                spResponsable.clear();
                for (int i = 0; i < pojoAsistentesList.size(); i++) {
                    listResponsables.add(new Model(i,pojoAsistentesList.get(i).getAsistente()));
                }
                listResponsables.add(new Model(listResponsables.size(),dataLogin.ObtenerUsuario()[1]));
                listResponsables.add(new Model(listResponsables.size(), "Otro"));
                spResponsable.setItems(listResponsables);
                dialog.show();
            }else {
                // The error dialog uses the "action not allowed" title and a message saying
                // attendees must be added first.
                String textPermisosDenegados = getString(R.string.text_accion_no_permitida);
                String mensaje = getString(R.string.primero_debe_agregar_asistentes_realizar_compromisos);
                AlertDialogHelper.Companion.alertaErrorSimple(ActivityActaSeguimiento.this, textPermisosDenegados, mensaje, (helper, view) -> {
                    helper.dismiss();
                }, getString(R.string.aceptar), false);

            }
        }

        public void dismissDialog() {
            dialog.dismiss();
        }

        /**
         * Needs the commitment text, a selected responsible, and text in the "Otro" field when
         * "Otro" is chosen. It also counts existing commitments that have the selected label as
         * their responsible.
         */
        private boolean validarCamposAsistentes() {
            List<String> listObservaciones = new ArrayList<>();
            boolean isError = false;
            boolean isAsistentesRepetidos = false;

            if (!(etCompromiso.getEditText().getText().length() > 0)) {
                listObservaciones.add(getString(R.string.campo_x_vacio, "Compromiso"));
                isError = true;
            }

            if (!isAsistentes) {
                listObservaciones.add(getString(R.string.campo_x_no_seleccionado, "Responsable"));
                isError = true;
            }

            // isAsistentes is tested first in the loop condition, so the selected model is read
            // only when one exists.
            int count =0;
            for (int i = 0; i < compromisosModelList.size(); i++) {
                    if (isAsistentes && oResponsableSeleccionado.getValue().equals(compromisosModelList.get(i).getResponsable())) {
                        count++;
                    }
            }
            // Only a count of exactly 10 triggers the limit message. For example, a responsible
            // with 10 stored commitments blocks the 11th.
            if (count == 10){
                isAsistentesRepetidos = true;
            }
            // Free text is required only when "Otro" is the selection.
            if(isAsistentes) {
                if (oResponsableSeleccionado.getValue().equals("Otro")) {
                    if (etOtro.getEditText().getText().length() == 0) {
                        listObservaciones.add(getString(R.string.campo_x_vacio, "Responsable"));
                        isError = true;
                    }
                }
            }


            // Missing fields and the limit each show their own dialog, so both can appear
            // together.
            if (isError) {
                AlertDialogHelper.Companion.alertaCamposObligatorios(ActivityActaSeguimiento.this, listObservaciones,null );
            }
            if (isAsistentesRepetidos) {
                String textPermisosDenegados = getString(R.string.text_accion_no_permitida);
                String mensaje = getString(R.string.has_ingresado_maximo_compromisos);
                AlertDialogHelper.Companion.alertaErrorSimple(ActivityActaSeguimiento.this, textPermisosDenegados, mensaje, (helper, view) -> {
                    helper.dismiss();
                }, getString(R.string.aceptar), false);
            }
            // Either condition blocks the add.
            return isError || isAsistentesRepetidos;
        }
    }
}

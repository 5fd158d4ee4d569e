/*
 * Screen for filing an incident report. The user picks a client, a site and a zone from cascading
 * spinners, then a general and a specific classification, writes or dictates observations and
 * attaches camera photos. onCreate loads clients and general classifications from local tables and
 * wires each spinner so that a choice reloads the next one and sets a matching is* flag.
 * onClickEnviar checks those flags through validarCampos, then hands the fields, the photo names
 * as JSON, the GPS position and the device id to the presenter. The presenter answers through
 * VerRespuesta, which uploads any photos, and then responsePostDataFoto or the photo-less branch
 * returns to the main menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.View;

import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPuntoRonda;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipificacionEspecifica;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipificacionGeneral;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.DataEquivalencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Foto.AdapterGalery;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Foto.RemoveClickListenerItem;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.NFCLectura;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Interface.Novedad;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Novedad.Presenter.NovedadPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface.OfflineInterfaceLocalData;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the gallery's remove callback and the Novedad view contract, so both the photo
 * adapter and the presenter call back into this activity.
 */
public class ActivityNovedad extends AppCompatActivity implements RemoveClickListenerItem.RemoveClickItem, Novedad.View {

    NfcAdapter adapterNfc;
    BDLogin dataLogin;
    private String[] dataUser;
    BDVisitasOffiline dataVisitasOffiline;

    Context context = this;

    /**
     * Placeholder file name. onClickAgregarFotos replaces it before each capture and
     * onActivityResult rebuilds the path from it, so both must see the same value.
     */
    private String NombreFoto = "sinfoto.jpg";
    /**
     * Prefix joined directly to NombreFoto with no separator added, both for the capture target
     * and for the existence check after it.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();

    GetFecha varFecha = new GetFecha();
    /**
     * Collects photo URIs for the upload in VerRespuesta. It is filled only when the result
     * snackbar is dismissed.
     */
    List<Uri> lUri = new ArrayList<>();
    /**
     * Backing list of the photo adapter. Every add or remove here is followed by
     * notifyDataSetChanged so the RecyclerView stays in step with it.
     */
    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();

    BoxLoaderView barraprogreso;
    CardView cvcarga;
    Button btnEnviar;
    LinearLayout linearLayoutNoData;

    private OfflineInterfaceLocalData.OfflinePresenter offlinePresenter;

    /**
     * Filled in onCreate with Settings.Secure.ANDROID_ID and sent with each report.
     */
    String imei = "";

    private String dataOfflineInsert = "";
    String Galeria = "";
    public static final String TAG = "Nfc";
    /**
     * Set to "Novedad" at the end of onCreate and passed to the presenter as the report type.
     */
    String Gestion = "";
    String stringFecha = "";
    String idVisita = "";

    /**
     * Selection flags read by validarCampos. Each one becomes true in the listener of its spinner.
     */
    boolean isEscenario = false;
    boolean isZona = false;
    boolean isRiesgo = false;

    /**
     * Chosen display values. Zona and TipificacionEspicifica are sent as text by onClickEnviar,
     * not as ids.
     */
    String Riesgo = "";
    String Zona = "";
    String Escenario = "";
    String TipificacionEspicifica = "";

    Model oRiesgoSeleccionado;
    Model escenarioSeleccionado;

    List<Model> listZona = new ArrayList<>();
    List<Model> listEscenario = new ArrayList<>();
    List<Model> listRiesgo = new ArrayList<>();

    BDPuntoRonda dataPunto = new BDPuntoRonda(this);

    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSede = new BDSede(this);
    BDTipificacionGeneral dataTipificacionGeneral = new BDTipificacionGeneral(this);
    BDTipificacionEspecifica dataTipificacionEspecifica = new BDTipificacionEspecifica(this);

    BDPermisos datapermisos = new BDPermisos(this);
    DataEquivalencias dataEquivalencias = new DataEquivalencias(this);

    /**
     * Each spinner has a backing list, a selected flag and an id that stays "0" until a choice is
     * made. Validation looks at the flag, not the id.
     */
    List<Model> listClientes = new ArrayList<>();
    private boolean isCliente = false;
    String idCliente = "0";

    List<Model> listSedes = new ArrayList<>();
    private boolean isSede = false;
    String idSede = "0";

    List<Model> listTipicacionGeneral = new ArrayList<>();
    private boolean isTificacionGeneral = false;
    String idTificacionGeneral = "0";

    List<Model> listTipicacionEspecifica = new ArrayList<>();
    private boolean isTificacionEspecifica = false;
    String idTipificacionEspecifica = "0";

    /**
     * Presenter that stores the report and uploads photos, calling back VerRespuesta and
     * responsePostDataFoto.
     */
    Novedad.Presenter rondaPresenter;

    Utilidades util = new Utilidades(this, this);
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    Spinner spCliente;
    Spinner spSede;
    Spinner spZona;
    Spinner spEscenario;
    Spinner spTificacionSub;
    Spinner spTificacion;
    Spinner spRiesgo;

    GPSTracker gps;

    AppCompatEditText etObservaciones;

    RecyclerView rvFotografias;

    NFCLectura nfc = new NFCLectura(this, context);

    /**
     * contentUri and fotoFile are set in onClickAgregarFotos and read back in onActivityResult
     * when the photo is listed.
     */
    private Uri contentUri;
    private File fotoFile;
    private AdapterGalery galeryAdapter;
    private NdefMessage mNdefPushMessage;
    private PendingIntent pendingIntentNfc;
    /**
     * Id returned for the saved report. The photo upload is sent against it.
     */
    private String idRegistro = "0";
    /**
     * Set just before the camera opens so onActivityResult can tell a photo result from a speech
     * result, since both use request code 1.
     */
    private boolean TomaFotografia;
    /**
     * Time the camera was opened. deleteLatest only removes files modified after it.
     */
    private long inicioCaptura;
    /**
     * Same value as the camera request code in onClickAgregarFotos.
     */
    private static final int REQ_CODE_SPEECH_INPUT = 1;
    AppCompatCheckBox rbIncidente;
    AppCompatCheckBox rbNovedad;

    String tipoGestión;
    String tagNfc;

    TextView tvTGeneral;
    TextView tvTEspecifica;

    TextView tvZona;
    TextView tvEscenario;

    String[] datosnfc;

    View parentLayout ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_novedad);

        // Permission check runs before any view or data is set up.
        permisosCheck.validarPermisos();

        // Mode passed by the caller. "Lectura" also reads the tag extra and switches validarCampos
        // to its reading rules.
        tipoGestión = getIntent().getStringExtra("tipo");

        if(tipoGestión.equals("Lectura")){

            tagNfc = getIntent().getStringExtra("tagNfc");

        }

        // configToolbar looks up the toolbar in the layout, so it must run after setContentView.
        configToolbar();

        // The presenter gets this activity as its view, so results come back to VerRespuesta and
        // responsePostDataFoto.
        rondaPresenter = new NovedadPresenter(this, context);

        spCliente = findViewById(R.id.idSpinnerProyecto);
        spSede = findViewById(R.id.idSpinnerSede);
        spZona = findViewById(R.id.idSpinerZona);
        tvZona = findViewById(R.id.idTextViewZona);
        // Zone and scenario labels start hidden, and their spinners are shown instead.
        tvZona.setVisibility(View.GONE);
        spEscenario = findViewById(R.id.idSpinnerEscenario);
        spTificacion = findViewById(R.id.idSpinnerTificacion);
        spTificacionSub = findViewById(R.id.idSpinnerTificacionSub);
        tvEscenario = findViewById(R.id.idTextViewEscenario);
        tvEscenario.setVisibility(View.GONE);
        etObservaciones = findViewById(R.id.idEditTextObservaciones);
        rbIncidente = findViewById(R.id.idCheckBoxIncidente);
        rbNovedad = findViewById(R.id.idCheckBoxNovedad);
        rvFotografias = findViewById(R.id.idRecyclerViewFotografias);
        cvcarga = findViewById(R.id.cv_loading);

        barraprogreso = findViewById(R.id.blv);
        btnEnviar = findViewById(R.id.idBtnEnviar);
        linearLayoutNoData = findViewById(R.id.idLinearLayoutNoData);
        tvTGeneral = findViewById(R.id.idtvTipificacionGeneral);
        tvTEspecifica = findViewById(R.id.idtvTipificacionEspecifica);

        // Labels are looked up in the equivalence table under "grupodetipificacion" and
        // "tipificacion", with the string resource text passed as the second argument.
        tvTGeneral.setText(dataEquivalencias.ObtenerValor("grupodetipificacion", getText(R.string.text_tificacion).toString()));
        tvTEspecifica.setText(dataEquivalencias.ObtenerValor("tipificacion", getText(R.string.text_tificacion_sub).toString()));

        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Only clients and general classifications load up front. Sites, zones and specific
        // classifications load when the item above them is chosen.
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        spCliente.setItems(listClientes);

        listTipicacionGeneral.addAll(dataTipificacionGeneral.obtenerObjetosTiposTipificacion());
        spTificacion.setItems(listTipicacionGeneral);

        parentLayout = findViewById(android.R.id.content);

        // Photos show in a vertical list whose adapter shares galeryModelArrayList with this
        // activity.
        rvFotografias.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFotografias.setLayoutManager(linearLayoutManager);
        galeryAdapter = new AdapterGalery(galeryModelArrayList, this);
        rvFotografias.setAdapter(galeryAdapter);

        // A client choice restarts the chain: sites, zones and risks are emptied before the sites
        // for the new client load. For example, picking a client with id 7 sets idCliente to "7"
        // and loads the sites for "7". An empty result raises an alert and leaves the site spinner
        // empty.
        spCliente.setOnItemClickListener((p, model) -> {

            isCliente = true;
            isSede = false;
            isZona = false;
            idCliente = String.valueOf(model.getId());

            listSedes.clear();
            spSede.clear();
            listZona.clear();
            spZona.clear();
            listRiesgo.clear();

            listSedes.addAll(dataSede.obtenerObjetosSedes(idCliente));
            spSede.setItems(listSedes);

            if (listSedes.size() == 0) {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
            }

        });

        // A site choice reloads the zones for idSede. An empty list shows only an info bar rather
        // than a dialog.
        spSede.setOnItemClickListener((p, model) -> {

            isSede = true;
            isZona = false;
            Zona = "";

            idSede = String.valueOf(model.getId());
            listZona.clear();
            spZona.clear();
            listZona.addAll(dataPunto.obtenerObjetosZonaSede(idSede));
            spZona.setItems(listZona);

            if (listZona.size() == 0)
                Snacky.builder().setView(parentLayout)
                        .setBackgroundColor(getResources().getColor(R.color.primaryColor))
                        .info()
                        .setText("No hay zonas relacionadas")
                        .show();

        });

        // A zone choice keeps only the display value, which is what the report sends.
        spZona.setOnItemClickListener((p, model) -> {

            isZona = true;

            Snacky.builder().setView(parentLayout)
                    .setBackgroundColor(getResources().getColor(R.color.primaryColor))
                    .info()
                    .setText("Haz Seleccionado " + model.getValue())
                    .show();
            Zona = model.getValue();

        });

        // The chosen general id is stored in idTipificacionEspecifica and used as the filter for
        // the specific list. A new general choice empties the specific spinner before reloading
        // it, and an empty result raises an alert.
        spTificacion.setOnItemClickListener((p, model) -> {

            isTificacionGeneral = true;
            isTificacionEspecifica = false;
            TipificacionEspicifica = "";

            Snacky.builder().setView(parentLayout)
                    .setBackgroundColor(getResources().getColor(R.color.primaryColor))
                    .info()
                    .setText("Haz Seleccionado " + model.getValue())
                    .show();

            idTipificacionEspecifica = String.valueOf(model.getId());
            listTipicacionEspecifica.clear();
            spTificacionSub.clear();
            listTipicacionEspecifica.addAll(dataTipificacionEspecifica.obtenerObjetosTiposTipificacionEspecifica(idTipificacionEspecifica));
            spTificacionSub.setItems(listTipicacionEspecifica);

            spTificacionSub.setTitle("Seleccione Tificación Específica");

            if (listTipicacionEspecifica.size() == 0) {
                AlertDialogHelper.alertaSimple(ActivityNovedad.this, getString(R.string.alerta), getString(R.string.no_tiene_tipificacion_especifica), AlertDialogHelper.Companion.getGRAVITY_LEFT());
            }

        });

        // A specific choice keeps the value text, which is sent as the classification of the
        // report.
        spTificacionSub.setOnItemClickListener((p, model) -> {

            isTificacionEspecifica = true;
            TipificacionEspicifica = model.getValue();


            Snacky.builder().setView(parentLayout)
                    .setBackgroundColor(getResources().getColor(R.color.primaryColor))
                    .info()
                    .setText("Haztrap Seleccionado " + TipificacionEspicifica)
                    .show();

        });

        Gestion = "Novedad";

        // User data is read once here. Element 0 goes into photo names, and VerRespuesta reads the
        // data again for the element 5 it sends with the upload.
        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();

        dataVisitasOffiline = new BDVisitasOffiline(this);

    }

    private void cargardatosNfc() {

        datosnfc = dataPunto.BuscarNfc(tagNfc);

        tvZona.setText(datosnfc[0]);
        Zona = datosnfc[0];

        tvEscenario.setText(datosnfc[1]);

        Escenario = datosnfc[1];

        spZona.setVisibility(View.GONE);
        spEscenario.setVisibility(View.GONE);

        tvZona.setVisibility(View.VISIBLE);
        tvEscenario.setVisibility(View.VISIBLE);

        isZona = true;
        isEscenario = true;

        spRiesgo.clear();
        spRiesgo.setTitle("Seleccione Riesgo");
        listRiesgo.clear();

        listRiesgo.addAll(dataPunto.obtenerObjetosRiesgos(datosnfc[1]));
        spRiesgo.setItems(listRiesgo);

        if(listRiesgo.size() == 0){
            AlertDialogHelper.alertaSimple(ActivityNovedad.this, getString(R.string.alerta), getString(R.string.no_tiene_riesgos_en_escenarios), AlertDialogHelper.Companion.getGRAVITY_LEFT());
        }

    }


    /**
     * Sets the toolbar title from the first permission title stored for this activity's simple
     * class name, then shows the online or offline banner. The stored connection flag defaults to
     * true when reading or casting it throws, so an unreadable preference counts as connected.
     */
    public void configToolbar()
    {
        // Assumes at least one title is stored for this class, since get(0) on an empty list
        // throws.
        List<String> titulos = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(titulos.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        boolean Status = true;
        Preferences preferences = new Preferences(this);
        try {
            Status = (Boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            Status = true;
        }
        NetworkUtil.showMessageOfflineOnline(Status, toolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Utilidades decides whether the item is one it handles, such as home. Otherwise the
        // default handling runs.
        if (util.ItemOnbackPressed(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Disables the button at once so a second tap cannot send twice. When validation passes, each
     * photo becomes an object like {"fotoNombre":"CODE_user.jpg"} in a JSON array, and the date
     * and GPS position are taken. When it fails, touches and the button are restored so the user
     * can fix the fields.
     */
    public void onClickEnviar(View view) {

        btnEnviar.setEnabled(false);

        // validarCampos returns true when something is missing, so the negation means every
        // required field is filled.
        if (!validarCampos())
        {

            JSONArray jsonArray = new JSONArray();

            for (int i = 0; i < galeryModelArrayList.size(); i++) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("fotoNombre", galeryModelArrayList.get(i).getNombreFoto());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                jsonArray.put(jsonObject);
            }

            // The date is taken at send time, not when the form was opened.
            stringFecha = varFecha.getFechaActual();

            // FLAG_NOT_TOUCHABLE blocks all input on this window until a later step clears it or
            // the screen closes.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // A new tracker is built on every send, and its current latitude and longitude are
            // sent as strings.
            gps = new GPSTracker(context);

            // Only the photo names travel with the report. The files go up later, against the id
            // that comes back.
            rondaPresenter.registrarRiesgo(idCliente, idSede, Gestion, Zona, TipificacionEspicifica, etObservaciones.getText().toString(),
                    jsonArray, String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), imei, "RegistroRondas", "ActivityRondas", stringFecha);

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            btnEnviar.setEnabled(true);
        }
    }

    /**
     * Keeps the returned id, then shows the message, and the next step waits until the snackbar is
     * dismissed. With photos, their URIs are gathered and posted against idRegistro under
     * "Riesgos" with user element 5, and responsePostDataFoto ends the flow. Without photos it
     * goes straight to the main menu.
     */
    @Override
    public void VerRespuesta(boolean status, String msg, String idRonda) {

        idRegistro = idRonda;

        final Snackbar snackbar = Snackbar
                .with(context)
                .text(msg)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                .eventListener(new EventListener() {
                    @Override
                    public void onShow(Snackbar snackbar) {

                    }

                    @Override
                    public void onShown(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismiss(Snackbar snackbar) {
                        if (galeryModelArrayList.size() > 0) {

                            for (int i = 0; i < galeryModelArrayList.size(); i++) {
                                lUri.add(galeryModelArrayList.get(i).getUrl());
                            }

                            BDLogin dataLogin = new BDLogin(context);
                            String[] dataUser = dataLogin.ObtenerUsuario();

                            // Blocks touches again during the upload. The screen is left in
                            // responsePostDataFoto.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                            rondaPresenter.postDataFotos(lUri, dataUser[5], idRegistro,"Riesgos");

                        } else {
                            // Returns to the main menu with "logout" set to "false" and finishes
                            // this screen, so back does not reopen the form.
                            Intent i = new Intent(context, ActivityMainMenu.class);
                            i.putExtra("logout", "false");
                            startActivity(i);
                            finish();
                        }
                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }

                    @Override
                    public void onShowByReplace(Snackbar snackbar) {

                    }
                });

        SnackbarManager.show(snackbar, this);
    }

    /**
     * Ends the flow the same way as the no-photo branch of VerRespuesta: main menu, then finish.
     */
    @Override
    public void responsePostDataFoto(String response) {
        Intent i = new Intent(context, ActivityMainMenu.class);
        i.putExtra("logout", "false");
        startActivity(i);
        finish();
    }

    /**
     * Builds the file name from the date code and user element 0, e.g. CODE_user.jpg. It then asks
     * the camera to write the full image to that file through the app's FileProvider authority,
     * the package name plus ".APP.GenericFileProvider". TomaFotografia is set first so
     * onActivityResult treats the result as a photo.
     */
    public void onClickAgregarFotos(View view) {

        TomaFotografia = true;
        inicioCaptura = System.currentTimeMillis();
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        galeryAdapter.notifyDataSetChanged();
        fotoFile = new File(Directorio_Galeria + NombreFoto);
        Intent Catchphoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", fotoFile);
        Catchphoto.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(Catchphoto, 1);
    }

    /**
     * Collects one message per missing field, shows them all in one dialog and returns true when
     * any is missing. Client, site and zone are always required. In "Lectura" mode observations
     * are required, and a risk is required when either check box is ticked. Otherwise both
     * classifications and observations are required.
     */
    private boolean validarCampos() {

        List<String> lstMensajes = new ArrayList<>();
        boolean hayError = false;

        if (!isCliente) {
            lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Cliente"));
            hayError = true;
        }

        if (!isSede) {
            lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Sede"));
            hayError = true;
        }

        if (!isZona) {
            lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Zona"));
            hayError = true;
        }

        if(tipoGestión.equals("Lectura")){

            if (etObservaciones.getText().length() <= 0) {
                lstMensajes.add(getString(R.string.campo_x_vacio, "Observaciones"));
                hayError = true;
            }

            if (rbNovedad.isChecked() || rbIncidente.isChecked()) {
                if (!isRiesgo) {
                    lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Riesgos"));
                    hayError = true;
                }
            }

        } else {

            if (!isTificacionGeneral) {
                lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Tipificación General"));
                hayError = true;
            }

            if (!isTificacionEspecifica) {
                lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Tipificación Específico"));
                hayError = true;
            }

            if (etObservaciones.getText().length() <= 0) {
                lstMensajes.add(getString(R.string.campo_x_vacio, "Observaciones"));
                hayError = true;
            }

        }

        if (hayError) {
            AlertDialogHelper.alertaCamposObligatorios(this, lstMensajes, null);
        }

        return hayError;
    }

    /**
     * Handles both speech and camera results, which share request code 1. The speech branch needs
     * RESULT_OK and an intent whose text form is exactly "Intent { (has extras) }". It puts the
     * first recognized phrase into observations. A null result intent makes data.toString() throw,
     * and the catch logs it so the photo part below still runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        try {
            String str = data.toString();
            if (requestCode == REQ_CODE_SPEECH_INPUT) {
                if (resultCode == RESULT_OK && data != null && str.equals("Intent { (has extras) }")) {
                    ArrayList<String> result = data
                            .getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    etObservaciones.setText(result.get(0));
                }

            }
        } catch (NullPointerException txtException) {
            Log.e("your app", txtException.toString());
        }

        // A photo is kept only if its file now exists. A cancelled capture adds nothing and just
        // clears the flag.
        if (TomaFotografia) {

            File imgFile = new File(Directorio_Galeria + NombreFoto);

            if (imgFile.exists()) {

                // Removes the newest file from the device camera folder before the photo is added
                // to the list.
                deleteLatest();

                // Each entry keeps the path, file, content URI and name. The name goes into the
                // JSON on send, and the URI goes into the upload.
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
                galeryAdapter.notifyDataSetChanged();

                // The empty-state view hides once at least one photo is listed.
                if (galeryAdapter.getItemCount() > 0) {
                    linearLayoutNoData.setVisibility(View.GONE);
                } else {
                    linearLayoutNoData.setVisibility(View.VISIBLE);
                }

            }
            TomaFotografia = false;
        }


    }

    /**
     * Looks for DCIM/Camera on external storage, or else the first DCIM subfolder whose path
     * contains "100", and deletes its most recently modified file when it was modified after the
     * camera was opened. Returns false when no such file or folder is
     * found and when anything throws, such as an empty folder that makes dirFiles[0] fail.
     */
    private boolean deleteLatest() {
        try {
            File dir1 = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
            File dir = dir1;
            if (!dir1.exists()) {
                File[] files = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM").listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].getAbsolutePath().contains("100")) {
                        dir = files[i];
                        break;
                    }
                }
                if (!dir.exists()) {

                    return false;
                }
            }


            // Linear scan that keeps the file with the largest lastModified. On a tie, the earlier
            // file in the listing wins.
            File[] dirFiles = dir.listFiles();
            File last = dirFiles[0];
            for (int i = 1; i < dirFiles.length; i++) {
                if (dirFiles[i].lastModified() > last.lastModified()) {
                    last = dirFiles[i];
                }
            }
            if (last.lastModified() < inicioCaptura) {
                return false;
            }
            return last.delete();

        } catch (Exception e) {
            e.printStackTrace();

        }

        return false;
    }

    /**
     * The back arrow and the system back both go through the same confirmation dialog, aimed at
     * the main menu.
     */
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Makes the two check boxes act as one optional choice. This one toggles and the other always
     * ends unchecked, so at most one is ticked and both may be clear.
     */
    public void onClickChangeIncidente(View view) {
        rbNovedad.setChecked(false);
        if (rbIncidente.isChecked()) {
            rbIncidente.setChecked(false);
        } else {
            rbIncidente.setChecked(true);
        }
    }

    /**
     * Same toggle as onClickChangeIncidente with the roles swapped.
     */
    public void onClickChangeNovedad(View view) {
        rbIncidente.setChecked(false);
        if (rbNovedad.isChecked()) {
            rbNovedad.setChecked(false);
        } else {
            rbNovedad.setChecked(true);
        }
    }

    private void cargarNfc(){

        adapterNfc = NfcAdapter.getDefaultAdapter(context);

        if (adapterNfc == null) {
            Toast.makeText(this, "This device doesn't support NFC.", Toast.LENGTH_LONG).show();
            return;
        }

        adapterNfc.isEnabled();

        pendingIntentNfc = PendingIntent.getActivity(this, 0,
                new Intent(this, getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), 0);

        mNdefPushMessage = new NdefMessage(new NdefRecord[]{
                nfc.newTextRecord(
                        "Message from NFC Reader :-)", Locale.ENGLISH, true)});

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Intents delivered to this running instance go to resolveIntent, which only shows the NFC
     * reader's message.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        resolveIntent(intent);
    }

    private void resolveIntent(Intent intent) {

        nfc.MensajeNoNfc();

    }

    /**
     * position is the adapter index of the tapped photo. Removing it from the shared list and
     * notifying keeps the view matched to the names onClickEnviar will send.
     */
    @Override
    public void onRemoveClickFotos(int position) {
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyDataSetChanged();
    }

    /**
     * Clears observations, then starts a free-form recognizer in the device language. The answer
     * arrives in onActivityResult and replaces the text. If no recognizer app is present, a short
     * toast is shown instead.
     */
    public void startVoiceInput(View view) {

        etObservaciones.setText("");
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault().toString());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT,
                getString(R.string.speech_input_description));
        try {
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(),
                    getString(R.string.speech_not_supported),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shortcut for a simple left-aligned alert with a title and a message.
     */
    private void MensajeAlerta(String titulo, String mensaje) {AlertDialogHelper.alertaSimple(this, titulo, mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

}

/*
 * Risk round screen: client, site, zone (or the zone of the NFC tag when opened with tipo
 * "Lectura"), the zone's risk, general and specific classification, observations and photos, sent
 * with the GPS position through RondasPresenter; photos go up after the reply, then the main menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.DataEquivalencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Foto.AdapterGalery;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Foto.RemoveClickListenerItem;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Interface.Rondas;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Rondas.Presenter.RondasPresenter;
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

import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityRondas extends AppCompatActivity implements RemoveClickListenerItem.RemoveClickItem, Rondas.View {

    /**
     * Serves two callers: the presenter reports back through the Rondas.View methods
     * (VerRespuesta, then responsePostDataFoto), and the photo adapter reports removals through
     * onRemoveClickFotos.
     */
    private String[] dataUser;
    Context context = this;

    /**
     * Name of the photo requested last. onActivityResult rebuilds its path as Directorio_Galeria +
     * NombreFoto by plain concatenation, so the directory string has to end with a separator to
     * match fotoFile.
     */
    private String NombreFoto = "sinfoto.jpg";
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    GetFecha varFecha = new GetFecha();
    /**
     * URIs handed to postDataFotos. They are copied from galeryModelArrayList only when the reply
     * snackbar is dismissed.
     */
    List<Uri> lUri = new ArrayList<>();
    /**
     * Backs the photo RecyclerView and is shared with galeryAdapter. At send time its file names
     * form the JSON sent with the record, and after the reply its URIs form the upload, so a photo
     * removed before sending drops out of both.
     */
    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();

    Button btnEnviar;
    LinearLayout linearLayoutNoData;
    /**
     * Holds Settings.Secure.ANDROID_ID from onCreate and is sent as the imei argument of
     * registrarRiesgo.
     */
    String imei = "";
    String tipoGestion;
    /**
     * Set only when tipo is exactly "Lectura". While it is null, a sede pick loads zones; once it
     * is set, the zone is fixed in onCreate and the zone spinner is hidden.
     */
    String tagNfc;

    /**
     * Each flag is set by its spinner's listener and cleared when a parent pick reloads that list.
     * validarCampos reads only these flags, never the spinners themselves.
     */
    boolean isCliente = false, isSede = false, isZona = false, isRiesgo = false;
    boolean isTificacionGeneral = false, isTificacionEspecifica = false;
    /**
     * Both stay "0" until a client or site is picked. validarCampos blocks sending while isCliente
     * or isSede is false, so the "0" defaults never reach registrarRiesgo.
     */
    String idCliente = "0", idSede = "0";
    /**
     * These hold the picked items' values and are sent as they are. The general classification's
     * value is not kept; its id is only used to load the specific list.
     */
    String Zona = "", Riesgo = "", TipificacionEspicifica = "";

    List<Model> listClientes = new ArrayList<>();
    List<Model> listSedes = new ArrayList<>();
    List<Model> listZona = new ArrayList<>();
    List<Model> listRiesgo = new ArrayList<>();
    List<Model> listTipicacionGeneral = new ArrayList<>();
    List<Model> listTipicacionEspecifica = new ArrayList<>();

    BDPuntoRonda dataPunto = new BDPuntoRonda(this);
    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSede = new BDSede(this);
    BDTipificacionGeneral dataTipificacionGeneral = new BDTipificacionGeneral(this);
    BDTipificacionEspecifica dataTipificacionEspecifica = new BDTipificacionEspecifica(this);
    BDPermisos datapermisos = new BDPermisos(this);
    DataEquivalencias dataEquivalencias = new DataEquivalencias(this);

    Rondas.Presenter rondasPresenter;
    Utilidades util = new Utilidades(this, this);
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    Spinner spCliente, spSede, spZona, spRiesgo, spTificacion, spTificacionSub;
    TextView tvZona, tvTGeneral, tvTEspecifica;
    GPSTracker gps;
    AppCompatEditText etObservaciones;
    RecyclerView rvFotografias;

    private Uri contentUri;
    private File fotoFile;
    private AdapterGalery galeryAdapter;
    private String idRegistro = "0";
    private boolean TomaFotografia;
    View parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rondas);
        permisosCheck.validarPermisos();

        // The tipo extra is forwarded unchanged to registrarRiesgo. Any value other than
        // "Lectura", null included, leaves tagNfc null.
        tipoGestion = getIntent().getStringExtra("tipo");
        if ("Lectura".equals(tipoGestion)) {
            tagNfc = getIntent().getStringExtra("tagNfc");
        }

        configToolbar();
        rondasPresenter = new RondasPresenter(this, context);

        spCliente = findViewById(R.id.idSpinnerProyecto);
        spSede = findViewById(R.id.idSpinnerSede);
        spZona = findViewById(R.id.idSpinnerZona);
        tvZona = findViewById(R.id.idTextViewZona);
        spRiesgo = findViewById(R.id.idSpinnerRiesgo);
        spTificacion = findViewById(R.id.idSpinnerTificacion);
        spTificacionSub = findViewById(R.id.idSpinnerTificacionSub);
        etObservaciones = findViewById(R.id.idEditTextObservaciones);
        rvFotografias = findViewById(R.id.idRecyclerViewFotografias);
        btnEnviar = findViewById(R.id.idBtnEnviar);
        linearLayoutNoData = findViewById(R.id.idLinearLayoutNoData);
        tvTGeneral = findViewById(R.id.idtvTipificacionGeneral);
        tvTEspecifica = findViewById(R.id.idtvTipificacionEspecifica);
        parentLayout = findViewById(android.R.id.content);

        // Both labels are looked up in DataEquivalencias by key, with the built-in resource text
        // passed as the second argument.
        tvTGeneral.setText(dataEquivalencias.ObtenerValor("grupodetipificacion", getText(R.string.text_tificacion).toString()));
        tvTEspecifica.setText(dataEquivalencias.ObtenerValor("tipificacion", getText(R.string.text_tificacion_sub).toString()));

        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Only clients and general classifications are loaded up front. Sites, zones, risks and
        // specific classifications load in cascade from the selection listeners below.
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        spCliente.setItems(listClientes);
        listTipicacionGeneral.addAll(dataTipificacionGeneral.obtenerObjetosTiposTipificacion());
        spTificacion.setItems(listTipicacionGeneral);

        rvFotografias.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvFotografias.setLayoutManager(linearLayoutManager);
        galeryAdapter = new AdapterGalery(galeryModelArrayList, this);
        rvFotografias.setAdapter(galeryAdapter);

        // A new client invalidates the site: isSede is cleared and sites are reloaded for
        // idCliente. isZona and isRiesgo are left as they are here; only a sede pick without a tag
        // clears them. An empty site list raises an alert dialog.
        spCliente.setOnItemClickListener((p, model) -> {
            isCliente = true;
            isSede = false;
            idCliente = String.valueOf(model.getId());
            listSedes.clear();
            spSede.clear();
            listSedes.addAll(dataSede.obtenerObjetosSedes(idCliente));
            spSede.setItems(listSedes);
            if (listSedes.size() == 0) {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
            }
        });

        spSede.setOnItemClickListener((p, model) -> {
            isSede = true;
            idSede = String.valueOf(model.getId());
            // With a tag, a site pick only records idSede and keeps the tag's zone and its risks.
            // Without one, zone and risk selections are cleared and zones are reloaded for idSede.
            // An empty result shows a Snacky info bar rather than a dialog.
            if (tagNfc == null) {
                isZona = false;
                isRiesgo = false;
                listZona.clear();
                spZona.clear();
                listRiesgo.clear();
                spRiesgo.clear();
                listZona.addAll(dataPunto.obtenerObjetosZonaSede(idSede));
                spZona.setItems(listZona);
                if (listZona.size() == 0)
                    Snacky.builder().setView(parentLayout).setText("No hay zonas relacionadas").info().show();
            }
        });

        // The picked zone's value is both the stored Zona that gets sent and the key used to load
        // its risks.
        spZona.setOnItemClickListener((p, model) -> {
            isZona = true;
            Zona = model.getValue();
            cargarRiesgos(Zona);
        });

        spRiesgo.setOnItemClickListener((p, model) -> {
            isRiesgo = true;
            Riesgo = model.getValue();
        });

        // A new general classification clears isTificacionEspecifica and reloads the specific list
        // by the picked id. The old TipificacionEspicifica text is kept, but the cleared flag
        // blocks sending until a specific item is picked again.
        spTificacion.setOnItemClickListener((p, model) -> {
            isTificacionGeneral = true;
            isTificacionEspecifica = false;
            listTipicacionEspecifica.clear();
            spTificacionSub.clear();
            listTipicacionEspecifica.addAll(dataTipificacionEspecifica.obtenerObjetosTiposTipificacionEspecifica(String.valueOf(model.getId())));
            spTificacionSub.setItems(listTipicacionEspecifica);
            spTificacionSub.setTitle("Seleccione Tificación Específica");
            if (listTipicacionEspecifica.size() == 0) {
                AlertDialogHelper.alertaSimple(ActivityRondas.this, getString(R.string.alerta), getString(R.string.no_tiene_tipificacion_especifica), AlertDialogHelper.Companion.getGRAVITY_LEFT());
            }
        });

        spTificacionSub.setOnItemClickListener((p, model) -> {
            isTificacionEspecifica = true;
            TipificacionEspicifica = model.getValue();
        });

        // Loaded at the end of onCreate; photo and send clicks, the only readers, cannot run
        // before this.
        dataUser = new BDLogin(this).ObtenerUsuario();

        // Tag path: BuscarNfc's entry 0 is shown and sent as Zona, and entry 1 keys the risk
        // lookup. The returned array therefore needs at least two entries. isZona is set here
        // because the zone spinner is hidden and can never be picked.
        if (tagNfc != null) {
            String[] datosnfc = dataPunto.BuscarNfc(tagNfc);
            Zona = datosnfc[0];
            tvZona.setText(Zona);
            tvZona.setVisibility(View.VISIBLE);
            spZona.setVisibility(View.GONE);
            isZona = true;
            cargarRiesgos(datosnfc[1]);
        }
    }

    /**
     * Shared by zone picks and the tag path. It clears any risk chosen earlier before refilling
     * the list for this key, and an empty result raises an alert dialog.
     */
    private void cargarRiesgos(String punto) {
        isRiesgo = false;
        listRiesgo.clear();
        spRiesgo.clear();
        spRiesgo.setTitle("Seleccione Riesgo");
        listRiesgo.addAll(dataPunto.obtenerObjetosRiesgos(punto));
        spRiesgo.setItems(listRiesgo);
        if (listRiesgo.size() == 0) {
            AlertDialogHelper.alertaSimple(ActivityRondas.this, getString(R.string.alerta), getString(R.string.no_tiene_riesgos_en_escenarios), AlertDialogHelper.Companion.getGRAVITY_LEFT());
        }
    }

    /**
     * The title is entry 0 of the permission titles stored for the simple class name
     * "ActivityRondas", so that list must not be empty.
     */
    public void configToolbar() {
        List<String> titulos = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(titulos.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        boolean Status = true;
        Preferences preferences = new Preferences(this);
        // Any failure reading the "Conectado" preference, including a missing or non-Boolean
        // value, falls back to true.
        try {
            Status = (Boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            Status = true;
        }
        NetworkUtil.showMessageOfflineOnline(Status, toolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (util.ItemOnbackPressed(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The button is disabled first so a second tap cannot send twice. validarCampos returns true
     * when something is missing, so the send branch runs only on complete input; otherwise the
     * button is re-enabled.
     */
    public void onClickEnviar(View view) {
        btnEnviar.setEnabled(false);
        if (!validarCampos()) {
            // One object per photo, in list order. For example, photos a.jpg and b.jpg give
            // [{"fotoNombre":"a.jpg"},{"fotoNombre":"b.jpg"}].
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
            // Makes the window ignore touches while the record is in flight. This class never
            // clears the flag; both exits after the reply finish the activity.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The tracker is created at tap time, so the coordinates sent are those read when
            // Enviar is pressed. The date is also taken at that moment.
            gps = new GPSTracker(context);
            rondasPresenter.registrarRiesgo(idCliente, idSede, tipoGestion, Zona, Riesgo, etObservaciones.getText().toString(),
                    jsonArray, String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), imei, "RegistroRondas", "ActivityRondas",
                    varFecha.getFechaActual(), TipificacionEspicifica);
        } else {
            btnEnviar.setEnabled(true);
        }
    }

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
                        // With photos, their URIs are uploaded under idRegistro with "Riesgos",
                        // and the window is kept untouchable until responsePostDataFoto. With
                        // none, the screen goes straight to the main menu.
                        if (galeryModelArrayList.size() > 0) {
                            for (int i = 0; i < galeryModelArrayList.size(); i++) {
                                lUri.add(galeryModelArrayList.get(i).getUrl());
                            }
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            rondasPresenter.postDataFotos(lUri, dataUser[5], idRegistro, "Riesgos");
                        } else {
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

    @Override
    public void responsePostDataFoto(String response) {
        Intent i = new Intent(context, ActivityMainMenu.class);
        i.putExtra("logout", "false");
        startActivity(i);
        finish();
    }

    /**
     * The file name joins GetFecha's photo code, "_", user entry 0 and ".jpg", so code C and user
     * U give "C_U.jpg". TomaFotografia marks a capture as pending for onActivityResult.
     */
    public void onClickAgregarFotos(View view) {
        TomaFotografia = true;
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        fotoFile = new File(Directorio_Galeria + NombreFoto);
        Intent Catchphoto = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".APP.GenericFileProvider", which must match a
        // provider declared in the app manifest or getUriForFile throws.
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", fotoFile);
        Catchphoto.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // onActivityResult ignores this request code and relies on TomaFotografia instead.
        startActivityForResult(Catchphoto, 1);
    }

    /**
     * Collects every missing field rather than stopping at the first, then shows them in one
     * dialog. Returns true when at least one is missing. Observaciones passes on length alone, so
     * a single space counts as filled.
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
        if (!isRiesgo) {
            lstMensajes.add(getString(R.string.campo_x_no_seleccionado, "Riesgos"));
            hayError = true;
        }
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
        if (hayError) {
            AlertDialogHelper.alertaCamposObligatorios(this, lstMensajes, null);
        }
        return hayError;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not checked. A photo is added only when the file exists at the
        // expected path, so a capture that wrote nothing adds nothing. The pending flag is cleared
        // either way.
        if (TomaFotografia) {
            if (new File(Directorio_Galeria + NombreFoto).exists()) {
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
                galeryAdapter.notifyDataSetChanged();
                linearLayoutNoData.setVisibility(View.GONE);
            }
            TomaFotografia = false;
        }
    }

    /**
     * The on-screen back button and the system back key (below) both ask for confirmation before
     * returning to the main menu.
     */
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onRemoveClickFotos(int position) {
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyDataSetChanged();
    }

    private void MensajeAlerta(String titulo, String mensaje) {
        AlertDialogHelper.alertaSimple(this, titulo, mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }
}

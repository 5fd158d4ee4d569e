/*
 * Workstation inspection screen: client and site, guard name, evaluation, observations, photos and
 * the guard's and supervisor's signatures, sent with the GPS position through PuestoTrabajoPresenter.
 * The question arrays (calificaciones and the three the model drops) have no categories in the
 * local tables, so they go empty.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.View;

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

import androidx.appcompat.app.AppCompatActivity;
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Firma.FirmaV2;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Interface.PuestoTrabajo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Puesto_Trabajo.Presenter.PuestoTrabajoPresenter;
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

/**
 * Receives three kinds of callbacks: photo removal from the gallery adapter, send and upload
 * results from the presenter, and the saved file from the signature dialog.
 */
public class ActivityPuestoTrabajo extends AppCompatActivity implements RemoveClickListner.OnRemoveClickFotos, PuestoTrabajo.View, FirmaV2.ListenerFirma {

    /**
     * The name of the photo currently being taken. onClickAgregarFotos sets it, and
     * onActivityResult uses it to check whether the camera wrote the file.
     */
    private String NombreFoto = "sinfoto.jpg";
    /**
     * File names are appended to this path directly, so it must end with a separator.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    GetFecha varFecha = new GetFecha();
    Context context = this;
    private Uri contentUri;
    private File fotoFile;
    private GaleryAdapter galeryAdapter;
    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();
    private String[] dataUser;
    /**
     * True only between launching the camera and its result, so onActivityResult reacts only to a
     * capture started here.
     */
    private boolean TomaFotografia;

    String imei = "";
    GPSTracker gps;
    /**
     * The client and site flags feed validarCampos. Picking a new client clears isSede, so the
     * site must be picked again.
     */
    private boolean isCliente = false, isSede = false;
    /**
     * At most one of these is true at a time. They tell guardarDatos which signature the open
     * dialog belongs to.
     */
    boolean isGuarda = false, isSupervisor = false;
    Uri uriGuarda, uriSupervisor;
    /**
     * "sinfoto.jpg" means no signature yet. onClickEnviar sends the name as it is but adds a uri
     * to listUri only when the name differs from it.
     */
    String firmaGuarda = "sinfoto.jpg", firmaSupervisor = "sinfoto.jpg";

    BDProyectos dataClientes = new BDProyectos(this);
    BDSede dataSedes = new BDSede(this);
    BDPermisos datapermisos = new BDPermisos(this);
    BDLogin dataLogin;

    PuestoTrabajo.Presenter puestoTrabajoPresenter;
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    private Utilidades util = new Utilidades(this, this);

    Spinner spCliente, spSede;
    List<Model> listClientes = new ArrayList<>(), listSede = new ArrayList<>();
    AppCompatEditText etNombreGuarda, etEvaluacion, etObservaciones;
    RecyclerView rvFotografias;
    CardView cvcarga; BoxLoaderView barraprogreso; Button btnEnviar;
    /**
     * Filled at send time with the photo uris, then the signature uris. Its size decides whether
     * VerRespuesta starts an upload or goes back to the menu.
     */
    List<Uri> listUri = new ArrayList<>();

    GetFecha fecha = new GetFecha();
    /**
     * idRegistro is set from the send result and then passed to the photo upload.
     */
    String idCliente = "", idSede = "", idRegistro = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_puesto_trabajo);
        // Permissions are checked first, before the folder, camera and GPS are used.
        permisosCheck.validarPermisos();
        File folder = new File(Directorio_Galeria);
        // The folder is created up front because the camera writes straight into it through
        // FileProvider.
        if (!folder.exists()) {
            folder.mkdirs();
        }

        // imei holds the Settings.Secure ANDROID_ID and is sent as the first argument of
        // enviarFormulario.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        dataLogin = new BDLogin(this);
        // dataUser[0] becomes part of every photo file name.
        dataUser = dataLogin.ObtenerUsuario();

        spCliente = findViewById(R.id.idSpinnerProyecto);
        spSede = findViewById(R.id.idSpinnerSede);
        etNombreGuarda = findViewById(R.id.idEditTextNombreGuarda);
        etEvaluacion = findViewById(R.id.idEditTextEvaluacion);
        etObservaciones = findViewById(R.id.idEditTextObservaciones);
        rvFotografias = findViewById(R.id.idRecyclerViewFotografias);
        cvcarga = findViewById(R.id.cv_loading);
        barraprogreso = findViewById(R.id.blv);
        btnEnviar = findViewById(R.id.idBtnEnviar);

        configToolbar();

        puestoTrabajoPresenter = new PuestoTrabajoPresenter(this, context);

        // The client list comes only from the local table, so with no stored clients the spinner
        // is empty and the form cannot pass validation.
        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        spCliente.setItems(listClientes);

        rvFotografias.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rvFotografias.setLayoutManager(layoutManager);
        // The adapter is built on galeryModelArrayList itself, so photo changes are made to that
        // list and then the adapter is notified.
        galeryAdapter = new GaleryAdapter(galeryModelArrayList, this);
        rvFotografias.setAdapter(galeryAdapter);

        // A new client resets the site: isSede goes false, the site list is reloaded for that
        // client, and an empty list triggers an alert. For example, a client with no sites leaves
        // the site spinner empty.
        spCliente.setOnItemClickListener((position, oCliente) -> {
            isCliente = true;
            isSede = false;
            idCliente = String.valueOf(oCliente.getId());
            listSede.clear();
            spSede.clear();
            listSede.addAll(dataSedes.obtenerObjetosSedes(idCliente));
            spSede.setItems(listSede);
            if (listSede.size() == 0) {
                MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
            }
        });

        // Only a site pick sets isSede, and only after a client pick, because the site list is
        // filled there.
        spSede.setOnItemClickListener((position, oSede) -> {
            isSede = true;
            idSede = String.valueOf(oSede.getId());
        });
    }

    public void configToolbar() {
        // The title is the first entry stored for this class's simple name, so at least one entry
        // must exist or get(0) throws.
        List<String> obtenidos = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());
        Toolbar toolbar = findViewById(R.id.idToolBar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(obtenidos.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // Stays true if the stored value is missing or is not a Boolean, so the toolbar then shows
        // online.
        boolean conectado = true;
        Preferences prefs = new Preferences(this);
        try {
            conectado = (boolean) prefs.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {

        }
        NetworkUtil.showMessageOfflineOnline(conectado, toolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (util.ItemOnbackPressed(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickEnviar(View view) {
        // validarCampos returns true when something is missing, so the form is built only when
        // every required field is set.
        if (!validarCampos()) {
            JSONArray arrayGaleria = new JSONArray();
            JSONArray arrayFirmas = new JSONArray();

            // Each photo adds {"Foto": name} to arrayGaleria and its uri to listUri, in the same
            // order.
            for (int i = 0; i < galeryModelArrayList.size(); i++) {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("Foto", galeryModelArrayList.get(i).getNombreFoto());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listUri.add(galeryModelArrayList.get(i).getUrl());
                arrayGaleria.put(obj);
            }

            // A single object carries both signature names, with "sinfoto.jpg" for any signature
            // not taken.
            JSONObject objFirmas = new JSONObject();
            try {
                objFirmas.put("firmaGuarda", firmaGuarda);
                objFirmas.put("firmaSupervisor", firmaSupervisor);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            arrayFirmas.put(objFirmas);
            // Signature uris come after the photo uris. Two photos plus only the guard's signature
            // give listUri three entries.
            if (!firmaGuarda.equals("sinfoto.jpg")) {
                listUri.add(uriGuarda);
            }
            if (!firmaSupervisor.equals("sinfoto.jpg")) {
                listUri.add(uriSupervisor);
            }

            // The position is read once at send time.
            gps = new GPSTracker(context);

            // The button is hidden and touch is blocked so the form cannot be sent twice while the
            // request is running.
            cvcarga.setVisibility(View.VISIBLE); btnEnviar.setEnabled(false); btnEnviar.setVisibility(View.GONE); barraprogreso.setSpeed(20);
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            // The four empty arrays fill the question slots. Line breaks in the observations are
            // converted by ConvertirEnterBr. Longitude is passed before latitude.
            puestoTrabajoPresenter.enviarFormulario(imei, idCliente, idSede, etNombreGuarda.getText().toString(),
                    new JSONArray(), new JSONArray(), new JSONArray(), new JSONArray(),
                    Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservaciones.getText().toString()), etEvaluacion.getText().toString(),
                    arrayFirmas, arrayGaleria, gps.getLongitude(), gps.getLatitude(), fecha.getFechaActual());
        }
    }

    @Override
    public void VerRespuesta(boolean error, String msg, String id) {
        // The id is kept because the photo upload started on dismiss needs it.
        idRegistro = id;
        SnackbarManager.show(Snackbar.with(context).text(msg)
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
                        // Which branch runs depends only on whether listUri has entries, after the
                        // message has been dismissed.
                        if (listUri.size() > 0) {
                            // Touch is blocked again for the length of the upload.
                            getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            puestoTrabajoPresenter.postDataFotos(listUri, idRegistro, "Puesto Trabajo");
                        } else {
                            Intent intent = new Intent(context, ActivityMainMenu.class);
                            // The extra is the string "false", not a boolean.
                            intent.putExtra("logout", "false");
                            startActivity(intent);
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
                }), this);
    }

    @Override
    public void responsePostDataFoto(String message) {
        SnackbarManager.show(Snackbar.with(context).text(message)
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
                        Intent intent = new Intent(context, ActivityMainMenu.class);
                        intent.putExtra("logout", "false");
                        startActivity(intent);
                        finish();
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
                }), this);
    }

    public void onClickAgregarFotos(View view) {
        TomaFotografia = true;
        // The name is getCodeFoto, an underscore, dataUser[0] and ".jpg": code "A1" and user "u"
        // give "A1_u.jpg".
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        fotoFile = new File(Directorio_Galeria + NombreFoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority is the package name plus ".APP.GenericFileProvider", which has to match
        // the provider declared for the app.
        contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", fotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (TomaFotografia) {
            if (new File(Directorio_Galeria + NombreFoto).exists()) {
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
                galeryAdapter.notifyDataSetChanged();
            }
            // The flag is cleared whether or not a file was found, so later results are not
            // mistaken for this capture.
            TomaFotografia = false;
        }
    }

    /**
     * Gathers every missing field into one dialog and returns true if any is missing. Client, site
     * and observations are required; guard name, evaluation, photos and signatures are optional.
     */
    private boolean validarCampos() {
        boolean error = false; List<String> detalles = new ArrayList<>();
        if (!isCliente) { detalles.add(getString(R.string.campo_x_no_seleccionado, "Cliente")); error = true; }
        if (!isSede) { detalles.add(getString(R.string.campo_x_no_seleccionado, "Sede")); error = true; }
        if (etObservaciones.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Observaciones")); error = true; }
        if (error) {
            AlertDialogHelper.alertaCamposObligatorios(this, detalles, null);
        }
        return error;
    }

    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    private void MensajeAlerta(String Titulo, String Mensaje) {
        AlertDialogHelper.alertaSimple(this, Titulo, Mensaje, AlertDialogHelper.Companion.getGRAVITY_LEFT());
    }

    @Override
    public void OnRemoveClickFotos(int position) {
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyData(galeryModelArrayList);
    }

    public void onClickFirmaGuarda(View view) {
        // The flag set after the dialog opens tells guardarDatos to store the result as the
        // guard's signature.
        new FirmaV2(context, this, this).showDialog();
        isGuarda = true; isSupervisor = false;
    }

    public void onClickFirmaSupervisor(View view) {
        // Same as for the guard, but marks the result as the supervisor's signature.
        new FirmaV2(context, this, this).showDialog();
        isSupervisor = true; isGuarda = false;
    }

    @Override
    public void guardarDatos(File file, Uri url, String nombre) {
        if (isGuarda) {
            uriGuarda = url;
            firmaGuarda = nombre;
            isGuarda = false;
        }
        if (isSupervisor) {
            uriSupervisor = url;
            firmaSupervisor = nombre;
            isSupervisor = false;
        }
    }
}

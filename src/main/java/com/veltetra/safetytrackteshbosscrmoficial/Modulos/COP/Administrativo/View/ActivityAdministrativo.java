/*
 * Shows an administrative-visit form where the user picks a client, a management type and an
 * activity time, types third parties and a description, and attaches camera photos. onCreate fills
 * the three pickers from local data classes, and each picker's listener records the chosen id or
 * value plus a "chosen" flag that validarCampos later checks. onClickEnviar validates, packs the
 * photo names into JSON, adds GPS position and date, locks the screen and hands everything to the
 * presenter. The presenter answers through VerRespuesta with a record id, which is then used to
 * upload the photo files before responsePostDataFoto returns to the main menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.ActionBar;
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoGestion;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.DataProdTiempoActividad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface.Administrativo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Presenter.AdministrativoPresenter;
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
 * Acts as the view side of the presenter contract, so the presenter reports results through
 * VerRespuesta and responsePostDataFoto, and as the photo adapter's remove listener.
 */
public class ActivityAdministrativo extends AppCompatActivity implements RemoveClickListner.OnRemoveClickFotos, com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface.Administrativo.View {

    /**
     * Called by the gallery adapter with the index of the photo to drop; the index must be inside
     * the current list, and the adapter is handed the list again so the row disappears.
     */
    @Override
    public void OnRemoveClickFotos(int position) {
        galeryModelArrayList.remove(position);
        galeryAdapter.notifyData(galeryModelArrayList);
    }

    /**
     * Uses the activity's root content view for the window token, so it works even when no field
     * has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Plain context reference used for the pickers, GPS, snackbars and intents.
     */
    Context context = this;
    Spinner spCliente;
    /**
     * The three "is" flags start false and only the picker listeners set them, so validarCampos
     * can tell an untouched picker from a chosen one.
     */
    boolean isTiempoActividad;
    String sTiempoSeleccionado;
    AppCompatEditText etTerceros;
    Spinner spTipoGestion;
    Spinner spTiempoActiivdad;
    AppCompatEditText etObservaciones;
    RecyclerView rvFotografias;

    /**
     * Replaced on every capture in onClickAgregarFotos; onActivityResult rebuilds the expected
     * file path from this name.
     */
    private String NombreFoto = "sinfoto.jpg";
    /**
     * The code joins this folder with the file name without adding a separator, so photos land
     * inside it only if the value ends with one.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    private File fotoFile;
    private Uri contentUri;
    /**
     * Marks that the next activity result belongs to a camera capture started here.
     */
    private boolean TomaFotografia;
    GetFecha varFecha = new GetFecha();

    private GaleryAdapter galeryAdapter;
    /**
     * Photos shown in the list and later sent by name in the form JSON and by URI in the upload;
     * removal and capture both edit this same list.
     */
    private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();
    private String[] dataUser;
    String imei = "";
    String idVisita = "";

    List<Model> listTiposGestion = new ArrayList<>();
    private boolean isTipoGestion = false;
    /**
     * Stays "0" until a management type is chosen, and is sent as a string.
     */
    String idTipoGestion = "0";

    List<Model> listTiempoActividad;

    List<Model> listClientes = new ArrayList<>();
    private boolean isCliente = false;
    /**
     * Same rule as idTipoGestion: "0" until a client is picked.
     */
    String idCliente = "0";
    BDTipoGestion dataTiposGestion = new BDTipoGestion(this);
    BDProyectos dataClientes = new BDProyectos(this);
    BDPermisos datapermisos = new BDPermisos(this);
    com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Administrativo.Interface.Administrativo.Presenter administrativoPresenter;
    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;
    String stringfecha = "";
    GPSTracker gps;
    /**
     * Filled from the gallery list only when the form answer arrives, then passed to
     * postDataFotos.
     */
    List<Uri> lUri = new ArrayList<>();
    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);
    View parentLayout;
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    private Utilidades util = new Utilidades(this, this);
    /**
     * Record id returned by the form insert; the photo upload is tied to it.
     */
    String idRegistro = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_administrativo);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Permissions are checked before the gallery folder is created and before any camera use.
        permisosCheck.validarPermisos();
        configToolbar();

        // The camera writes straight into this folder through the FileProvider URI, so it must
        // exist first.
        File file = new File(Directorio_Galeria);
        if (!file.exists()) {
            file.mkdirs();
        }

        // Despite the field name, this holds the secure Android ID and is sent as the device
        // identifier in the form.
        imei = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        parentLayout = findViewById(android.R.id.content);

        spCliente = findViewById(R.id.idSpinnerProyecto);
        etTerceros = findViewById(R.id.idEditTextTerceros);
        spTipoGestion = findViewById(R.id.idSpinnerTipoGestion);
        spTiempoActiivdad = findViewById(R.id.idSpinnerTiempoActividad);
        etObservaciones = findViewById(R.id.idEditTextObservaciones);
        rvFotografias = findViewById(R.id.idRecyclerViewFotografias);

        // The photo list's size does not depend on its contents, which lets the RecyclerView skip
        // relayouts when items change.
        rvFotografias.setHasFixedSize(true);
        LinearLayoutManager llmSubFuturos
                = new LinearLayoutManager(this);
        llmSubFuturos.setOrientation(RecyclerView.VERTICAL);
        rvFotografias.setLayoutManager(llmSubFuturos);

        galeryAdapter = new GaleryAdapter(galeryModelArrayList, this);
        rvFotografias.setAdapter(galeryAdapter);

        // Each picker gets its list from local storage, so the choices come from data already
        // saved on the device.
        listTiposGestion.addAll(dataTiposGestion.obtenerObjetosTipoGestiones());
        spTipoGestion.setItems(listTiposGestion);

        listClientes.addAll(dataClientes.obtenerObjetosProyectos());
        spCliente.setItems(listClientes);

        listTiempoActividad = new DataProdTiempoActividad(this).obtenerObjetosTiempoActividad();
        spTiempoActiivdad.setItems(listTiempoActividad);

        administrativoPresenter = new AdministrativoPresenter(this, context);

        // Activity time keeps the item's display value rather than its id, unlike the other two
        // pickers.
        spTiempoActiivdad.setOnItemClickListener((postition, value) -> {
            isTiempoActividad = true;
            sTiempoSeleccionado = value.getValue();
        });


        spTipoGestion.setOnItemClickListener((postition, value) -> {
            isTipoGestion = true;
            idTipoGestion = String.valueOf(value.getId());
        });

        spCliente.setOnItemClickListener((postition, value) -> {
            isCliente = true;
            idCliente = String.valueOf(value.getId());
        });

        dataLogin = new BDLogin(this);
        // The first element of the user record is used in every photo file name.
        dataUser = dataLogin.ObtenerUsuario();

        dataVisitasOffiline = new BDVisitasOffiline(this);

        // The preload dialog is built once here; onClickEnviar shows it and VerRespuesta dismisses
        // it.
        alertDialogPreLoad.createAlertDialogPreLoad();

    }

    public void closeKeyboard() {
        // This method closes the soft keyboard (soft here means not "hard") that helps the user input data
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public void configToolbar() {
        // The toolbar title is the first entry found for this class's simple name, so at least one
        // entry must exist or get(0) fails.
        List<String> Titulo = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        //Componente Toolbar
        final Toolbar toolbar = findViewById(R.id.toolbar_top);
        setSupportActionBar(toolbar);
        //InicializarControles
        getSupportActionBar().setTitle(Titulo.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences preferences = new Preferences(this);

        // Defaults to online; if reading the saved connection state throws, the exception is
        // ignored and the default is kept.
        boolean estadoconexion = true;
        try {
            estadoconexion = (boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {

        }

        NetworkUtil.showMessageOfflineOnline(estadoconexion, toolbar, this);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The helper handles the home/up item and reports true when it consumed it.
        if (util.ItemOnbackPressed(item)) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * validarCampos returns true when something is wrong, so sending only happens on false; for
     * two photos "a.jpg" and "b.jpg" the array becomes [{"Foto":"a.jpg"},{"Foto":"b.jpg"}].
     */
    public void onClickEnviar(View v) {
        if (!validarCampos()) {
            JSONArray jsonArray = new JSONArray();
            for (int count = 0; count < galeryModelArrayList.size(); count++) {
                JSONObject jsonObject = new JSONObject();

                try {
                    jsonObject.put("Foto", galeryModelArrayList.get(count).getNombreFoto());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                jsonArray.put(jsonObject);
            }

            // A new GPS tracker is created at send time, so the coordinates reflect the moment of
            // sending.
            gps = new GPSTracker(context);
            stringfecha = String.valueOf(varFecha.getFechaActual());

            alertDialogPreLoad.showDialog();
            // The button is disabled and the whole window stops taking touches while the request
            // runs, so the form cannot be edited or sent twice.
            v.setEnabled(false);
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            administrativoPresenter.insertarFormulario(imei, idTipoGestion, etObservaciones.getText().toString(), jsonArray, String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), etTerceros.getText().toString(), idCliente, stringfecha, sTiempoSeleccionado);

        }
    }

    /**
     * Collects every failing field instead of stopping at the first, then shows them in one
     * dialog; third parties is optional. With nothing chosen and an empty description, four
     * messages are listed and true is returned.
     */
    private boolean validarCampos() {
        boolean swerror = false;
        List<String> camposError = new ArrayList<>();

        if (!isTipoGestion) {
            camposError.add(getString(R.string.campo_x_no_seleccionado, "Tipo Gestión"));
            swerror = true;
        }

        if (!isTiempoActividad) {
            camposError.add(getString(R.string.campo_x_no_seleccionado, "Tiempo De Actividad"));
            swerror = true;
        }

        // Only an empty description fails; whitespace alone passes because the length is not
        // trimmed.
        if (etObservaciones.getText().length() <= 0) {
            camposError.add(getString(R.string.campo_x_vacio, "Descripción"));
            etObservaciones.setError("Campo Vacío");
            swerror = true;
        }

        if (!isCliente) {
            camposError.add("Debe Seleccionar un cliente.");
            swerror = true;
        }

        if (swerror) {
            AlertDialogHelper.alertaCamposObligatorios(this, camposError, null);
        }
        return swerror;
    }


    /**
     * Builds a unique name from the date code and user, for example code "X" and user "u1" give
     * "X_u1.jpg", then asks the camera app to write the full-size image to that file.
     */
    public void onClickAgregarFotos(View v) {
        String authorities = "";
        TomaFotografia = true;
        NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        galeryAdapter.notifyDataSetChanged();
        fotoFile = new File(Directorio_Galeria + NombreFoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // FileProvider resolves the URI only if this authority matches a provider declared for the
        // app.
        authorities = context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider";
        contentUri = FileProvider.getUriForFile(context, authorities, fotoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Request code 1 is not checked later; the TomaFotografia flag identifies the capture
        // instead.
        startActivityForResult(intent, 1);
    }

    private boolean deleteLatest() {
        File imageDir = null;
        try {
            String cameraPath = Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera";

            imageDir = new File(cameraPath);

            if (!imageDir.exists()) {
                File file = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM");
                for (File temp : file.listFiles()) {
                    if (temp.getAbsolutePath().contains("100")) {
                        imageDir = temp;
                        break;
                    }
                }
            }

            if (!imageDir.exists()) {
                return false;
            }

            File[] files = imageDir.listFiles();
            File lastModifiedFile = files[0];
            for (int i = 1; i < files.length; i++) {
                if (lastModifiedFile.lastModified() < files[i].lastModified()) {
                    lastModifiedFile = files[i];
                }
            }
            return lastModifiedFile.delete();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The result code is ignored; a photo is added only if the expected file now exists, so a
     * cancelled capture that wrote nothing adds no row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (TomaFotografia) {
            File imagen = new File(Directorio_Galeria + NombreFoto);
            if (imagen.exists()) {
                galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
                galeryAdapter.notifyDataSetChanged();
            }
            // Reset whether or not a file was found, so unrelated later results are not treated as
            // captures.
            TomaFotografia = false;
        }
    }

    /**
     * Stores the returned id before anything else because the photo upload started after the
     * snackbar closes needs it.
     */
    @Override
    public void VerRespuesta(boolean respuesta, String message, String idsincrnoizacro) {
        idRegistro = idsincrnoizacro;

        alertDialogPreLoad.dismissDialog();

        SnackbarManager.show(
                Snackbar.with(context) // context
                        .text(message) // text to display
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT) // make it shorter
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            // Work continues only after the message is dismissed: with photos,
                            // their URIs go to the upload under the "Administrativo" tag and the
                            // screen stays locked; with none, the app goes straight back to the
                            // main menu.
                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                if (galeryModelArrayList.size() > 0) {
                                    for (int pos = 0; pos < galeryModelArrayList.size(); pos++) {
                                        lUri.add(galeryModelArrayList.get(pos).getUrl());
                                    }
                                    getWindow().setFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

                                    administrativoPresenter.postDataFotos(lUri, idRegistro,"Administrativo");
                                } else {
                                    Intent inicio = new Intent(context, ActivityMainMenu.class);
                                    // The menu receives "false" for logout so it opens normally
                                    // instead of logging the user out.
                                    inicio.putExtra("logout", "false");
                                    startActivity(inicio);
                                    finish();
                                }
                            }

                            @Override
                            public void onDismissByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismissed(Snackbar snackbar) {

                            }
                        }),

                this // activity where it is displayed
        );

    }

    /**
     * Shown after the photo upload finishes; whatever the message, dismissing it returns to the
     * main menu.
     */
    @Override
    public void responsePostDataFoto(String mensage) {

            SnackbarManager.show(
                    Snackbar.with(context) // context
                            .text(mensage) // text to display
                            .duration(Snackbar.SnackbarDuration.LENGTH_SHORT) // make it shorter
                            .eventListener(new EventListener() {
                                @Override
                                public void onShow(Snackbar snackbar) {

                                }

                                @Override
                                public void onShown(Snackbar snackbar) {

                                }

                                @Override
                                public void onShowByReplace(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismiss(Snackbar snackbar) {
                                    Intent inicio = new Intent(context, ActivityMainMenu.class);
                                    inicio.putExtra("logout", "false");
                                    startActivity(inicio);
                                    // Closing this screen after starting the menu keeps the
                                    // finished form off the back stack.
                                    finish();
                                }

                                @Override
                                public void onDismissByReplace(Snackbar snackbar) {

                                }

                                @Override
                                public void onDismissed(Snackbar snackbar) {

                                }
                            }),

                    this // activity where it is displayed
            );

    }


    /**
     * The toolbar home button and the system back button both open the same confirmation dialog
     * before leaving for the main menu.
     */
    public void onBackHome(View view) {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    /**
     * Overridden so back never leaves silently and unsent input is not lost without asking.
     */
    @Override
    public void onBackPressed() {
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }


}

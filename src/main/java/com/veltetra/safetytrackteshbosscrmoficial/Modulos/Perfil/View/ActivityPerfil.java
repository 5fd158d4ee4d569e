/*
 * Shows and edits the logged-in user's profile: full name, email, password and photo. onCreate
 * reads the stored user record from BDLogin, fills the form, and adds text watchers that mark the
 * name and email as changed. Taking a photo sets isFoto, points the camera at a FileProvider URI,
 * and adds each capture to listUri. On submit, validarCampos must find no problems before the
 * values and change flags go to PerfilPresenter. VerRespuesta shows a snackbar; when it closes,
 * the photos are queued to ServiceFotos, and on success BDLogin is updated and the main menu
 * reopens. The screen also hosts the toolbar menu, the connection status and the
 * location-permission result handling.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.Patterns;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.veltetra.safetytrackteshbosscrmoficial.APP.AppConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion.ActivityRestaurarSesion;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Interface.Perfil;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Perfil.Presenter.PerfilPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Interface.OfflineInterfaceLocalData;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Presenter.OfflineLocalDataPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.backup.ActivityBackup;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.servicios.ServiceFotos;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ActivityPerfil extends AppCompatActivity implements Perfil.View, OfflineInterfaceLocalData.OfflineView {

    /**
     * context and activity both alias this, so anonymous listeners and helper calls can pass the
     * activity without writing ActivityPerfil.this.
     */
    Context context = this;
    BDLogin dataLogin = new BDLogin(this);//INSTANCE BASE D DATOS
    ImageView ivPerfil;
    TextView tvUserName, tvPerfil;
    AppCompatEditText etNombreCompleto, etEmail, etPassword, etRePassword;
    Perfil.Presenter perfilPresenter;
    private OfflineInterfaceLocalData.OfflinePresenter offlinePresenter;
    Button btnEnviar;
    /**
     * Holds the FileProvider URI of the most recent camera request; onActivityResult loads it, and
     * it is what gets queued for upload.
     */
    private Uri contentUri; //RUTA FOTO
    View parentLayout; //CONTROL ALERTA
    CardView cvcarga;
    BoxLoaderView barraprogreso;
    /**
     * Static and shared by all instances; onCreateOptionsMenu inflates the toolbar menu only while
     * it is 0, and nothing in this class changes it.
     */
    public static int navItemIndex = 0;
    private BottomNavigationView navigationView;
    private ImageView ivNotificaciones;
    /**
     * Layout of the user record as used below: 0 user name, 1 profile, 2 full name, 3 email, 4
     * photo file name, 5 passed on to the pending-items badge helper.
     */
    String[] listLogin;
    private Utilidades util = new Utilidades(this, this);


    //DIR PRINCIPAL DONDE SE ENCUENTRA LA IMAGEN
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
    /**
     * Stays at this default until onCreate replaces it with the stored photo name or a capture
     * builds a new one; it is sent to the presenter and used in the image URL.
     */
    private String ImagenUsuario = "sinfoto.jpg";
    GetFecha varFecha = new GetFecha();
    private File fotoFile;
    /**
     * Every successful capture is appended, so retaking a photo adds another entry; the whole list
     * goes to ServiceFotos after the server answers.
     */
    List<Uri> listUri = new ArrayList<>();

    /**
     * These change flags only ever go from false to true; the presenter receives them so it can
     * tell which fields to send.
     */
    public boolean isNombreCompleto = false;
    public boolean isEmail = false;
    public boolean isPassword = false;
    public boolean isFoto = false;
    /**
     * Filled in onCreate with Settings.Secure.ANDROID_ID and passed to the update, the info dialog
     * and logout.
     */
    private String imei = "";

    BDFotosOffline dataFotosOffline = new BDFotosOffline(this);
    BDSafetytrack dataSafetytrack = new BDSafetytrack(this);
    BDVisitasOffiline dataVisitasOffline = new BDVisitasOffiline(this);
    BDGPS dataGPS = new BDGPS(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_perfil);

        toolbar = findViewById(R.id.toolbar);ivNotificaciones = findViewById(R.id.idToolbarIconNotificacion);
        ivNotificaciones.setVisibility(View.GONE);
        navigationView = findViewById(R.id.nav_view);
        // The item is selected before the listener is attached, so this initial selection does not
        // trigger navigation.
        navigationView.setSelectedItemId(R.id.navPerfil);

        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Returning true tells BottomNavigationView to show the tapped item as selected.
                Utilidad.Strins.INSTANCE.onNavigationBottom(context, activity, item, isPermisoPerfil);
                return true;
            }
        });

        permisosCheck.validarPermisos();
        //CONTEXTO PRINCIPAL
        parentLayout = findViewById(android.R.id.content);

        //BUSCAMOS EL DIR PRINCIPAL
        File fileimg = new File(Directorio_Galeria);
        //COMPROBAR SI EXISTE EL DIRECTORIO - SINO LO CREAMOS
        if (!fileimg.exists()) {
            // The camera writes into this directory, so it has to exist before onClickAgregarFoto;
            // the result of mkdirs is not checked.
            fileimg.mkdirs();
        }
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        perfilPresenter = new PerfilPresenter(this, context);
        offlinePresenter = new OfflineLocalDataPresenter(context, this);

        //VARIABLES
        ivPerfil = findViewById(R.id.img_profile);
        tvUserName = findViewById(R.id.idTextViewUserName);
        tvPerfil = findViewById(R.id.idTextViewPerfil);

        etNombreCompleto = findViewById(R.id.idEditTxtUserName);
        etEmail = findViewById(R.id.idEditTextEmail);
        etPassword = findViewById(R.id.idEditTxtPassword);
        etRePassword = findViewById(R.id.idEditTxtRePassword);

        cvcarga = findViewById(R.id.cv_loading);
        barraprogreso = findViewById(R.id.blv);

        btnEnviar = findViewById(R.id.idBtnEnviar);

        //OBTENIENDO INFORMACION DEL USUARIO LOGUEADO
        listLogin = dataLogin.ObtenerUsuario();
        // Each slot is null-checked on its own, so a missing value leaves the layout's default
        // text. The array itself must be non-null and hold at least six entries, because slot 5 is
        // read later.
        if (listLogin[0] != null)
            tvUserName.setText("@" + listLogin[0].toString());

        if (listLogin[1] != null)
            tvPerfil.setText(listLogin[1].toString());

        if (listLogin[2] != null)
            etNombreCompleto.setText(listLogin[2].toString());

        if (listLogin[3] != null)
            etEmail.setText(listLogin[3].toString());

        // This must run before cargarFotoExistente at the end of onCreate, which builds the photo
        // URL from ImagenUsuario.
        if (listLogin[4] != null)
            ImagenUsuario = listLogin[4].toString();


        // The watchers are added after the fields are filled, so the initial setText calls do not
        // mark them as changed. Any later keystroke sets the flag, even one that restores the
        // original text.
        etNombreCompleto.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isNombreCompleto = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        etEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                isEmail = true;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // A second read of the same record. dataUser feeds the toolbar title, the photo file name
        // and logout, so it must be set before configToolbar runs just below.
        dataUser = dataLogin.ObtenerUsuario();

        cargarFotoExistente();
        configToolbar();
        Utilidad.Strins.INSTANCE.onCargarIconocItemPendiente(navigationView, dataVisitasOffline, dataFotosOffline, dataGPS, context, listLogin[5], dataSafetytrack);


    }

    /**
     * METODO PARA MOSTRAR EL MENU EN LA BARRA
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.activity_menu, menu);

            /* EL BOTON DE RESTAURAR SESION SOLO SE MUESTRA CUANDO EL VALOR ALMACENADO
            EN LAS VARIABLES DEL SISTEMA ("SESION") ES FALSE */
            try {
                // Boolean.valueOf(String) is true only for "true" in any case, so a stored true
                // hides the restore item. A null value becomes "null", which gives false and shows
                // the item. Any exception hides it.
                isVisibleRestaurarSesion = !Boolean.valueOf(String.valueOf(variables.obtenerValor("Sesion", "Conexion", "Boolean")));
            } catch (Exception e) {
                Log.v("MENU Excep", "" + isVisibleRestaurarSesion);
                e.printStackTrace();
                isVisibleRestaurarSesion = false;
            }
            Log.v("MENU", "" + isVisibleRestaurarSesion);
            // The toolbar menu resource must contain action_restaurar_session, or findItem returns
            // null here.
            menu.findItem(R.id.action_restaurar_session).setVisible(isVisibleRestaurarSesion);

        }

        return true;
    }

    /**
     * COMPROBAR SI HAY INTERNET PARA MOSTRAR ESTADO EN EL TOOLBAR   * * * * * * *
     */
    public void configToolbar() {
        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Bienvenido " + (dataUser[2] != "" ? dataUser[2] : ""));
        setSupportActionBar(toolbar);
        boolean Modo;
        try {
            // A missing or non-boolean value throws on the cast, and the status then defaults to
            // online (true).
            Modo = (boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e) {
            Modo = true;
        }
        NetworkUtil.showMessageOfflineOnline(Modo, toolbar, this);
    }


    @Override
    public void onBackPressed() {
        // Back does not just finish the activity; it opens a confirmation that leads to
        // ActivityMainMenu.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());

    }

    /**
     * onClick para agregar foto de perfil (Foto de la persona)
     */

    public void onClickAgregarFoto(View view) {
        //INDICAMOS QUE EL USUARIO HA PRESIONADO LA FOTO PARA TUMAR UNA FOTO
        isFoto = true;
        //CALCULAMOS EL NOMBRE QUE TENDRA LA FOTO DE PERFIL
        isFoto = true;
        // The name is getCodeFoto() + "_" + user name + ".jpg", so each capture writes a new file
        // rather than overwriting the last one. ImagenUsuario takes this name only once
        // onActivityResult finds the captured file.
        String nombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        // The directory string and the file name are joined directly, so Directorio_Galeria must
        // already end with a path separator.
        fotoFile = new File(Directorio_Galeria + nombreFoto);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        //EXTRAEMOS LA RUTA CON FILEPROVIDER
        contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".APP.GenericFileProvider", fotoFile);
        // With EXTRA_OUTPUT the camera writes the full image to this URI, which is why
        // onActivityResult checks the file rather than the returned intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        //ABRIMOS LA CAMARA
        startActivityForResult(intent, 1);

    }

    /**
     * ACTUALIZAR PERFIL
     */
    public void onClickActualizarPerfil(View view) {
        // validarCampos returns true when it finds problems, so the update goes out only when it
        // returns false.
        if (validarCampos() == false) {
            // isPassword is set only here, from the field's length at submit time, so clearing the
            // field before submitting leaves it false.
            if (etPassword.getText().length() > 0)
                isPassword = true;
            perfilPresenter.ActualizarPerfil(
                    imei,
                    etNombreCompleto.getText().toString(),
                    etEmail.getText().toString(),
                    etPassword.getText().toString(),
                    ImagenUsuario,
                    isNombreCompleto,
                    isEmail,
                    isFoto,
                    isPassword
            );
        }
    }

    /**
     * METODO PARA VALIDAR LOS CAMPOS OBLIGATORIOS DEL FORMULARIO
     */
    private boolean validarCampos() {
        List<String> errores = new ArrayList<>();
        boolean isCamposObligatorios = false;


        // The password rules apply only when a new password is typed; an empty field means the
        // password is not being changed.
        if (etPassword.getText().length() > 0) {
            if (!etPassword.getText().toString().equals(etRePassword.getText().toString())) {
                errores.add("Las contraseñas no coinciden.");
                etPassword.setError("Las contraseñas no coinciden");
                etRePassword.setError("Las contraseñas no coinciden");
                isCamposObligatorios = true;
            }
            // The trimmed length must be between 5 and 10 inclusive. For example, "abcd" (4) is
            // rejected, "abcde" (5) passes and an 11-character value is rejected.
            if (etPassword.getText().toString().trim().length() >= 5 && etPassword.getText().toString().trim().length() <= 10) {

            } else {
                etPassword.setError("Contraseña no Válida");
                errores.add("Recuerda que la longitud minima de una contraseña es de 5 caracteres y maximo de 10.");
                isCamposObligatorios = true;
            }
        }
        // The email is checked on every submit, even when it was not edited, so a stored invalid
        // email blocks every update.
        if (validarEmail(etEmail.getText().toString()) == false) {
            errores.add("Campo Email no Válido.");
            etEmail.setError("Email no válido");
            isCamposObligatorios = true;
        }


        // The no-change check compares against the values loaded in onCreate, so listLogin[2] and
        // [3] must be non-null here. A new photo or any password text counts as a change.
        if (etNombreCompleto.getText().toString().equals(listLogin[2].toString()) &&
                etEmail.getText().toString().equals(listLogin[3].toString()) &&
                etPassword.getText().length() == 0 &&
                isFoto == false) {
            errores.add("No ha registrado cambios en la app.");
            isCamposObligatorios = true;
        }
        // All collected messages are shown together in a single dialog, not one at a time.
        if (isCamposObligatorios) {
            AlertDialogHelper.alertaCamposObligatorios(this, errores, null);

        }


        return isCamposObligatorios;
    }


    /**
     * METODO PARA VALIDAR EMAIL
     */
    private boolean validarEmail(String target) {
        // An empty string does not match EMAIL_ADDRESS, so a blank email always fails validation.
        return Patterns.EMAIL_ADDRESS.matcher(target).matches();
    }


    /**
     * METODO PARA ACTUALIZAR EL FOTO SI EXISTE
     */
    private void cargarFotoExistente() {
        //OBTENEMOS EL SERVIDOR DE CONFIGURACION
        String url = (String) preferences.obtenerValor("ServerResponse", "Configuracion", "String") +
                (String) preferences.obtenerValor("Proyecto", "Configuracion", "String") +
                AppConfig.URL_IMG +
                ImagenUsuario;

        // The logo is shown while the image loads and also when it fails, for example for a
        // missing file, so an unreachable server shows no error here.
        Glide.with(context).load(url)
                .placeholder(R.drawable.logo)
                .error(R.drawable.logo)
                .override(50, 50)
                .centerCrop()
                .dontAnimate()
                .bitmapTransform(new CircleTransform(context))
                .into(ivPerfil);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * MOSTRAR INFORMACION AL CLIENTE
     */
    @Override
    public void VerRespuesta(boolean error, String response, JSONObject rpta) {


        // The follow-up work runs in onDismiss, after the snackbar closes, so the user can read
        // the message before the screen changes.
        SnackbarManager.show(Snackbar.with(context)
                .text(response)
                .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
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


                        List<String> listFile = new ArrayList<>();

                        // URIs are turned into strings because the service receives them as a
                        // string list extra.
                        for (int i = 0; i < listUri.size(); i++) {
                            listFile.add(listUri.get(i).toString());
                        }
                        // The photo service starts only when at least one capture succeeded. It is
                        // tagged with form "Perfil" and record id "0".
                        if (listUri.size() > 0) {
                            Log.v("FOTO", listFile.toString());
                            Intent intent = new Intent(context, ServiceFotos.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("idRegistro", "0");
                            bundle.putString("Formulario", "Perfil");
                            // The cast holds because listFile was created as an ArrayList.
                            bundle.putStringArrayList("fileUri", (ArrayList<String>) listFile);
                            intent.putExtras(bundle);
                            context.startService(intent);

                        }

                        // On success the local record is overwritten with the current form values
                        // and ImagenUsuario, so the next screen reads the new data. The main menu
                        // is then opened with logout "false" and this activity finishes.
                        if (!error) {
                            //ACTUALIZAR LA BASE DE DATOS LOCAL    BDLogin
                            dataLogin.ActualizarRegistro(etNombreCompleto.getText().toString(),
                                    etEmail.getText().toString(),
                                    ImagenUsuario);

                            Intent mainIntent = new Intent(context, ActivityMainMenu.class);
                            mainIntent.putExtra("logout", "false");
                            startActivity(mainIntent);
                            finish();
                        } else {
                            // On error the screen is made usable again: touches are restored, the
                            // loading card is hidden and the submit button comes back, so the user
                            // can correct the form and resend.
                            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                            cvcarga.setVisibility(View.GONE);
                            btnEnviar.setEnabled(true);
                            btnEnviar.setVisibility(View.VISIBLE);

                        }


                    }

                    @Override
                    public void onDismissByReplace(Snackbar snackbar) {

                    }

                    @Override
                    public void onDismissed(Snackbar snackbar) {

                    }


                }) // EventListener

                , this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Handling depends on isFoto and the camera requestCode. If the file is not there, for
        // example because the capture was cancelled, isFoto is cleared so the update does not
        // report a new photo.
        if (isFoto && requestCode == 1) {
            //VERIFICAMOS SI LA FOTO SE HA CAPTURADO CORRECTAMENTE CON EL ARCHIVO FOTOFILE
            if (fotoFile != null && fotoFile.exists()) {
                Glide.with(context).load(contentUri)
                        .placeholder(R.drawable.logo)
                        .error(R.drawable.logo)
                        .override(50, 50)
                        .centerCrop()
                        .dontAnimate()
                        .bitmapTransform(new CircleTransform(context))
                        .into(ivPerfil);

                // Only captures whose file exists are added, so listUri holds just images that
                // were actually written.
                listUri.add(contentUri);
                ImagenUsuario = fotoFile.getName();
            } else {
                isFoto = false;
            }

        }
    }


    /**
     * OBTENER VALORES PREFERENCIAS    *
     */

    public String obtenerValor(Context contextOut, String key) {

        // Reads from the "ConfigServer" preferences file; a missing key gives an empty string.
        return contextOut.getSharedPreferences(PREFS_KEY, Context.MODE_PRIVATE).getString(key, "");
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();

    }


    //RESPUESTA DEL REGISTRO OFFLINE      * * * *
    @Override
    public void responseRegistroOffline(String response) {


        // Only the exact text "error" counts as a failure. Any other response is shown, and
        // closing the snackbar moves to the main menu.
        if (!response.equals("error")) {

            SnackbarManager.show(Snackbar.with(context)
                    .text(response)
                    .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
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
                            Intent mainIntent = new Intent(context, ActivityMainMenu.class);
                            mainIntent.putExtra("logout", "false");
                            startActivity(mainIntent);
                            finish();
                        }

                        @Override
                        public void onDismissByReplace(Snackbar snackbar) {

                        }

                        @Override
                        public void onDismissed(Snackbar snackbar) {

                        }
                    }), this);

        } else {
            // The failure path shows no message and only makes the window touchable again.
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        }
    }

    @Override
    public void responseFotoOffline(String response) {

    }

    /**
     * These fields are declared below the methods, but instance initializers all run before
     * onCreate, so toolbar, preferences, dataUser and permisosCheck are usable there.
     */
    Boolean logoutactionforce = false;
    /**
     * Two separate Preferences instances are kept: variables serves the session and code values,
     * and preferences serves the connection flag and server settings.
     */
    Preferences variables = new Preferences(this);
    public static Boolean isGPSSOlicitud = false;
    private boolean isWifiAlertEnabled = true;


    String PREFS_KEY = "ConfigServer";
    Activity activity = this;
    Toolbar toolbar;
    String stringFecha = "";
    Preferences preferences = new Preferences(this);


    /**
     * Only permission results with this request code update the GPS flags below.
     */
    private static final int PERMISO_LOCATION = 10;
    /**
     * The GPS flags live in fields and are only ever set to true, so a grant seen in one callback
     * still counts in later ones.
     */
    boolean isPermisoPerfil = true, foregroundGPS = false, backgroundGPS = false;
    String PERMISO_GPS = "GPS Denegado";
    private String[] dataUser;
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);
    Boolean isVisibleRestaurarSesion = false;


    /**
     * RECIBIENDO EL PERMISO QUE EL USUARIO ACEPTO                  * * * * * * * * * * * *
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("GPS", "onRequestPermissionsResult" + grantResults.toString());
        // Each permission is matched to its grantResults entry by index.
        if (requestCode == PERMISO_LOCATION) {
            for (int i = 0; i < permissions.length; i++) {
                //VALIDO SI DIO PERMISO DE GPS PARCIAL
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    //SI NO DIO PERMISO PARCIAL SE DEJA DE REVISAR
                    if (grantResults[i] < 0) {
                        break;
                    }
                    foregroundGPS = true;
                    PERMISO_GPS = "GPS Parcial";
                    //CAMBIAR SI EL SDK 29 O SUPERIOR
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        //MODIFICAR EL ESTATUS BAR
                        Window window = activity.getWindow();
                        //errase el indicador de estado translúcido
                        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                        // borrar el indicador de estado para mostrar el indicador de estado al tono de colores
                        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                        // Establecer color atributos de la barra de estado.
                        window.setStatusBarColor(activity.getResources().getColor(R.color.silver));
                        //modificar el color del toolbar
                        toolbar.setBackgroundColor(activity.getResources().getColor(R.color.silver));
                    }
                } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    //AQUI COMPRUEBO SI ME DIO PERMISO DE BACKGROUND GPS
                    if (grantResults[i] >= 0) {
                        foregroundGPS = true;
                        backgroundGPS = true;
                        PERMISO_GPS = "GPS Total";
                    }
                }
            }

        }

        //*VALIDACION PARA INDICAR SI SE TIENE PERMISO TOTAL                                    * * * * * * * * * * * * * * *
        //ASI SE SABE QUE SE DA PERMISO GPS TOTALMENTE
        if (backgroundGPS && foregroundGPS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //MODIFICAR EL ESTATUS BAR
                Window window = activity.getWindow();
                // errase el indicador de estado translúcido
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // borrar el indicador de estado para mostrar el indicador de estado al tono de colores
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Establecer color atributos de la barra de estado.
                window.setStatusBarColor(activity.getResources().getColor(R.color.primaryColor));
                //modificar el color del toolbar
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.primaryColor));
            }
        }

        Log.v("GPS", "onRequestPermissionsResult:" + backgroundGPS + "-" + foregroundGPS);
        //*VALIDACION PARA INDICAR SI SE DIO PERMISOS                                    * * * * * * * * * * * * * * *
        //PARA EVALUAR SI SE DIO LOS PERMISOS CORRESPONDIENTES    LA VALIDACION ES QUE SI NO SE TIENE NI PARCIAL NI TOTAL SE TIENE DENEGADO EL GPS
        if (!backgroundGPS && !foregroundGPS) {
            //COLOCAR ALERT DIALOG PARA QUE EL CLIENTE SEPA QUE NO ACEPTO EL GPS
            AlertDialogHelper.alertaErrorSimple(
                    this,
                    getResources().getString(R.string.text_permiso_GPS),
                    getResources().getString(R.string.debes_solucionar_yendo_a_permisos_de_aplicacion_gps),
                    (helper, view) -> {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 168);
                    },
                    getResources().getString(R.string.aceptar),
                    false
            );
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                //MODIFICAR EL ESTATUS BAR
                Window window = activity.getWindow();
                // errase el indicador de estado translúcido
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // borrar el indicador de estado para mostrar el indicador de estado al tono de colores
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                // Establecer color atributos de la barra de estado.
                window.setStatusBarColor(activity.getResources().getColor(R.color.silver));
                //modificar el color del toolbar
                toolbar.setBackgroundColor(activity.getResources().getColor(R.color.silver));
            }
        }


    }


    /**
     * METODO PARA MOSTRAR LA OPCION O ITEM DEL MENU QUE SE SELECCIONO
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the event; unknown items fall through to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.action_restaurar_session:
                Intent intent = new Intent(this, ActivityRestaurarSesion.class);
                startActivity(intent);
                return true;

            case R.id.action_backup:
                Utilidad.Strins.INSTANCE.onLlamarActividad(context, ActivityBackup.class.getCanonicalName());
                return true;


            case R.id.action_informacion:
                // The Codigo value is converted with toString, so it must be present in the
                // preferences.
                Utilidad.Strins.INSTANCE.onMostrarInformacion(imei, variables.obtenerValor("Codigo", "Configuracion", "String").toString(), context);
                return true;


            case R.id.action_reset_gps:
                // The static flag is raised before onValidarPermisos runs, so code reading it
                // elsewhere can tell this GPS request came from the menu.
                isGPSSOlicitud = true;
                Utilidad.Strins.INSTANCE.onValidarPermisos(activity, toolbar);
                return true;

            case R.id.action_logout:
                // logoutactionforce is false at this point, and the helper receives the offline
                // visit and GPS stores together with the user record.
                Utilidad.Strins.INSTANCE.DesloguearUsuario(logoutactionforce,
                        dataVisitasOffline,
                        dataGPS,
                        dataUser,
                        context,
                        activity,
                        imei);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }

    }


}

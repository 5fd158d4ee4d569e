/*
 * Screen that lists the current user's pending offline photos and visits in two tabs and lets them
 * start the background upload, delete stored GPS tracking, use the toolbar menu, and react to
 * location permission results. onCreate loads the login record, whose element 5 is the user id for
 * every query and fragment and whose element 2 is the toolbar name, then builds the tabs and
 * button handlers. postDataOffline relies on isVisibleRestaurarSesion, which is filled in only
 * when onCreateOptionsMenu runs. It then checks connectivity, then visits and GPS, then photos,
 * before starting ServiceDataOffline. Permission callbacks recolour the status bar and toolbar
 * according to what was granted.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.View;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.carlosmuvi.segmentedprogressbar.SegmentedProgressBar;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSafetytrack;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.OfflineService.ServiceDataOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.RestaurarSesion.ActivityRestaurarSesion;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter.FragmentAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Fragment.FragmentPendientesFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Fragment.FragmentPendientesVisitasOffline;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.backup.ActivityBackup;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import java.util.ArrayList;
import java.util.List;

public class ActivityOfflinePendientes extends AppCompatActivity {
    /**
     * Static, so it is shared by every instance; onCreateOptionsMenu inflates the menu only while
     * it is 0, and nothing in this class changes it.
     */
    public static  int navItemIndex = 0;
    private Toolbar toolbar;
    private BottomNavigationView navigationView;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private ImageButton btnEnviar, btnDelete;
    private ImageView ivNotificaciones;
    private FragmentAdapter adapter;
    private View alertLayout;
    private Utilidades util = new Utilidades(this,this);
    private SegmentedProgressBar mBarra;
    private BoxLoaderView mLoader;
    private TextView tvCantidad;

    Thread thread;

    String imei;
    Activity activity = this;
    Context context = this;
    private String [] dataUser;
    BDVisitasOffiline dataVisitasOffline;
    BDFotosOffline  dataFotosOffline;
    BDGPS dataGPS;
    /**
     * Field initializers run when the activity is constructed, before onCreate, with the activity
     * itself as the context.
     */
    BDLogin          dataLogin = new BDLogin(context);
    BDSafetytrack dataPrincipial = new BDSafetytrack(this);

    List<FotosPendietesPojo> fotosPendietesPojos = new ArrayList<>();
    List<Uri> uriList = new ArrayList<>();
    boolean isPermisoPerfil = true;
    /**
     * Static flag raised when the reset-GPS menu item is chosen, just before the permission check
     * runs.
     */
    public static Boolean isGPSSOlicitud = false;
    boolean logoutactionforce = false;
    PermisosCheck        permisosCheck = PermisosCheck.Companion.getInstance(this);

    /**
     * True means the stored session is not active; while true, postDataOffline refuses to upload
     * and the restore-session menu item is shown.
     */
    Boolean isVisibleRestaurarSesion = false;
    Preferences          variables = new Preferences(this);

    /**
     * These accumulate across permission callbacks and are never cleared here, so a grant from an
     * earlier callback still counts in later ones.
     */
    boolean foregroundGPS = false, backgroundGPS = false;
    /**
     * Starts as denied and moves to "GPS Parcial" or "GPS Total" as grants arrive in
     * onRequestPermissionsResult.
     */
    String PERMISO_GPS = "GPS Denegado";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline_pendientes);

        // The cast unboxes the stored value, so it assumes the "AccesoPerfil" entry holds a
        // Boolean; the result is later passed to every bottom-navigation selection.
        isPermisoPerfil = (boolean) variables.obtenerValor("AccesoPerfil","Configuracion","Boolean");
        permisosCheck.validarPermisos();
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        btnEnviar  = (ImageButton) findViewById(R.id.idBtnUpdate);
        btnDelete  = (ImageButton) findViewById(R.id.idBtnDelete);
        ivNotificaciones = (ImageView)findViewById(R.id.idToolbarIconNotificacion);
        ivNotificaciones.setVisibility(View.GONE);
        //Botton Navigation
        navigationView  = (BottomNavigationView) findViewById(R.id.nav_view);
        // The item is selected before the listener is attached, so this call does not trigger
        // navigation.
        navigationView.setSelectedItemId(R.id.navPendientes);
        navigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Returning true keeps the tapped item shown as selected while the shared helper
                // handles the move.
                Utilidad.Strins.INSTANCE.onNavigationBottom(context,activity,item,isPermisoPerfil);
                return true;
            }
        });
        // Must be loaded before the badge call and configToolbar, since both read from dataUser.
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffline = new BDVisitasOffiline(context);
        dataFotosOffline   = new BDFotosOffline(context);
        dataGPS = new BDGPS(context);
        // Gives the helper all three offline stores plus the user id so it can set the Pendientes
        // item's icon.
        Utilidad.Strins.INSTANCE.onCargarIconocItemPendiente(navigationView,dataVisitasOffline,dataFotosOffline,dataGPS,context,dataUser[5],dataPrincipial);
        configToolbar();
        // One bundle is shared by both fragments and carries only the user id under "idUser".
        Bundle bundle = new Bundle();
        bundle.putString("idUser",dataUser[5]);
        adapter = new FragmentAdapter(getSupportFragmentManager());
        // The order of addFragment fixes the tab order: Fotos first, Visitas second, and
        // setupWithViewPager takes the tab titles from the adapter.
        adapter.addFragment(new FragmentPendientesFotosOffline(),"Fotos",bundle);
        adapter.addFragment(new FragmentPendientesVisitasOffline(),"Visitas",bundle);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Despite the field name, this holds the Settings.Secure ANDROID_ID, which is later used
        // by the info dialog and logout.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postDataOffline();
            }
        });

        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Nothing is deleted until the user accepts. Accepting removes the stored GPS
                // points and then restarts this activity, so both tabs rebuild from the
                // updated data.
                AlertDialogHelper.alertaErrorSimple(ActivityOfflinePendientes.this,getString(R.string.eliminacion_tracking_gps),
                        getString(R.string.estas_seguro_eliminar_todo_tracking),
                        (dialog, which) -> {
                        dialog.dismiss();
                        dataGPS.borrarGPSAll();
                        Intent i = new Intent(context,ActivityOfflinePendientes.class);
                        startActivity(i);
                        finish();
                }, getString(R.string.aceptar), false);

            }
        });
    }

    //Metodo para subir visitas al server
    public void postDataOffline()
    {
          // Checks run in a fixed order: session, connection, visits plus GPS, then photos; the
          // first one that fails decides which dialog is shown. If the menu has not been created
          // yet, the flag is still false and the session check passes.
          if (!isVisibleRestaurarSesion) {
            // A status of 0 counts as offline; any other value is treated as connected.
            if (NetworkUtil.getConnectionStatus(context) != 0)
            {
                // Runs on every online attempt, before the pending list is read.
                dataVisitasOffline.ActualizarEstadoTodo();
                List<VisitasPendientesPojo> listaVisitasPendientes = new ArrayList<>();
                listaVisitasPendientes = dataVisitasOffline.getDataAllVisitas(dataUser[5]);
                Log.v("GPS", "" + dataGPS.getCantidadVisitas(dataUser[5]));

                // However many GPS entries are stored, a positive count adds exactly one item to
                // the list. For example, 0 visits and a count of 4 gives a list of size 1, so the
                // upload still starts.
                if (dataGPS.getCantidadVisitas(dataUser[5]) > 0) {
                    listaVisitasPendientes.add(dataGPS.obtenerGPS(dataUser[5]));
                }

                // The list only decides whether to upload; the same service is started in both
                // branches and reads its own data.
                if (listaVisitasPendientes.size() > 0) {
                    // ServiceDataOffline.subiendo is a static flag. When no upload is running, any
                    // existing service instance is stopped first, so the following start creates
                    // it again.
                    if (!ServiceDataOffline.subiendo) {

                        Intent intent = new Intent(context, ServiceDataOffline.class);
                        context.stopService(intent);

                        Intent intent1 = new Intent(context, ServiceDataOffline.class);
                        context.startService(intent1);
                        AlertDialogHelper.alertaSubiendoSegundoPlano(ActivityOfflinePendientes.this,true);

                    } else {

                        // An upload is already in progress, so the user is told it is syncing and
                        // no second start is issued.
                        AlertDialogHelper.alertaSincronizandoPendientes(ActivityOfflinePendientes.this);
                    }
                } else {

                    // Photos are checked only when no visits or GPS data are pending.
                    fotosPendietesPojos = dataFotosOffline.getDataAllFotosOffline(dataUser[5]);
                    if (fotosPendietesPojos.size() > 0) {
                        if (!ServiceDataOffline.subiendo) {
                            Intent intent = new Intent(context, ServiceDataOffline.class);
                            context.stopService(intent);

                            Intent intent1 = new Intent(context, ServiceDataOffline.class);
                            context.startService(intent1);
                            AlertDialogHelper.alertaSubiendoSegundoPlano(ActivityOfflinePendientes.this, true);
                        } else {

                            AlertDialogHelper.alertaSincronizandoPendientes(ActivityOfflinePendientes.this);
                        }
                    } else
                    {
                        // Reached only when visits, GPS and photos are all empty for this user.
                        AlertDialogHelper.alertaNoHayPendientes(ActivityOfflinePendientes.this);
                    }
                }

            } else {

                // The no-connection dialog is shown instead of starting any work.
                AlertDialogHelper.alertaNoTienesConexion(ActivityOfflinePendientes.this,getString(R.string.este_modulo_no_funciona_sin_internet));
            }

         } else
        {

         // Inactive session: accepting the dialog goes back to the main menu with logout set to
         // "false" and closes this screen.
         AlertDialogHelper.alertaErrorSimple(ActivityOfflinePendientes.this,getString(R.string.tu_sesion_no_esta_activa),
                    getString(R.string.no_tienes_sesion),
                    (dialogLogout, which) -> {
                    dialogLogout.dismiss();

                    Intent  intent = new Intent(context,ActivityMainMenu.class);
                            intent.putExtra("logout","false");
                            startActivity(intent);
                            finish();
        }, getString(R.string.aceptar), false);

        }
    }

//Metodo para el titulo del actionbar
    public void configToolbar()
    {
        toolbar    = (Toolbar)findViewById(R.id.toolbar);
        // The title is "Bienvenido " followed by the name at element 2 of the login record.
        toolbar.setTitle("Bienvenido "+(dataUser[2]!=""?dataUser[2]:""));
        setSupportActionBar(toolbar);
        Preferences   variables = new Preferences(this);
        boolean conected = true;
        try {
            // If reading the value throws, the exception is ignored and conected stays true, so
            // the toolbar is shown in its online state.
            conected = (boolean) variables.obtenerValor("Conectado","Conexion","Boolean");
        } catch (Exception e) {
        }
        NetworkUtil.showMessageOfflineOnline(conected,toolbar,this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if( navItemIndex == 0) {
            getMenuInflater().inflate(R.menu.activity_menu, menu);

            try {
                // Any stored value is turned into a string first, so a missing value becomes
                // "null", which parses as false; negated, that gives true, which shows the restore
                // item and blocks uploads.
                isVisibleRestaurarSesion = !Boolean.valueOf(String.valueOf(variables.obtenerValor("Sesion","Conexion","Boolean")));
            } catch (Exception e) {
                Log.v("MENU Excep","" + isVisibleRestaurarSesion);
                e.printStackTrace();
                // A failed read leaves the session treated as active.
                isVisibleRestaurarSesion = false;
            }
            Log.v("MENU","" + isVisibleRestaurarSesion);
            MenuItem restaurar = menu.findItem(R.id.action_restaurar_session);
            // The restore-session item is shown only when the session is inactive.
            restaurar.setVisible(isVisibleRestaurarSesion);
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back always goes to a new main menu with logout "false" and closes this screen, instead
        // of returning to the previous screen.
        Intent intent = new Intent(context, ActivityMainMenu.class);
        intent.putExtra("logout", "false");
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {

            case R.id.action_informacion:
                // The stored "Codigo" value is converted with toString, so it has to be present
                // for this item to work.
                Utilidad.Strins.INSTANCE.onMostrarInformacion(imei,variables.obtenerValor("Codigo", "Configuracion", "String").toString(),context);
                return true;
            case R.id.action_logout:
                // logoutactionforce is passed as it stands, and it is false in the shown code.
                Utilidad.Strins.INSTANCE.DesloguearUsuario(logoutactionforce,dataVisitasOffline,dataGPS,dataUser,context,activity,imei);
                return true;
            case R.id.action_restaurar_session:
                Intent intent   = new Intent(this, ActivityRestaurarSesion.class);
                startActivity(intent);
                return true;
            case R.id.action_backup:
                Utilidad.Strins.INSTANCE.onLlamarActividad(context, ActivityBackup.class.getCanonicalName());
                return true;
            case R.id.action_reset_gps:
                // The flag is set before the permission check so that later code can tell this
                // request was started by the reset-GPS item.
                isGPSSOlicitud = true;
                Utilidad.Strins.INSTANCE.onValidarPermisos(activity, toolbar);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.v("GPS", "onRequestPermissionsResult" + grantResults.toString());

        // Only results for the GPS permission request are read; other codes skip straight to the
        // colour and dialog checks below.
        if (requestCode == Utilidad.Strins.INSTANCE.getREQUEST_CODE_RESETEAR_PERMISOS_GPS()) {
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so >= 0 means granted.
                    if (grantResults[i] >= PackageManager.PERMISSION_GRANTED) {
                        foregroundGPS = true;
                        PERMISO_GPS = "GPS Parcial";
                        // On Android 10 and above, a partial grant turns the status bar and
                        // toolbar silver.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            Window window = activity.getWindow();
                            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                            window.setStatusBarColor(this.activity.getResources().getColor(R.color.silver));
                            toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.silver));
                        }
                    }else {
                        // A denied fine-location grant ends the loop, so any background-location
                        // result after it in the array is never read.
                        break;
                    }
                } else if (permissions[i].equalsIgnoreCase(Manifest.permission.ACCESS_BACKGROUND_LOCATION)) {
                    // A background-location grant sets both flags, because it is treated as full
                    // GPS access.
                    if (grantResults[i] >= PackageManager.PERMISSION_GRANTED) {
                        foregroundGPS = true;
                        backgroundGPS = true;
                        PERMISO_GPS = "GPS Total";
                    }
                }
            }
        }

        // When both flags are set, the primary colour replaces the silver set above, even when
        // both grants arrive in the same callback.
        if (backgroundGPS && foregroundGPS) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.activity.getResources().getColor(R.color.primaryColor));
                toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.primaryColor));
            }
        }

        Log.v("GPS", "onRequestPermissionsResult:" + backgroundGPS + "-" + foregroundGPS);
        // Reached only when neither flag has ever been set. The dialog sends the user to this
        // app's system settings page with request code 168, and the bars are turned silver.
        if (!backgroundGPS && !foregroundGPS) {
            AlertDialogHelper.alertaErrorSimple(ActivityOfflinePendientes.this,getString(R.string.text_permiso_GPS),
                    getString(R.string.debes_solucionar_yendo_a_permisos_de_aplicacion_gps),
                    (dialog, which) -> {
                        Intent intent;
                        intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + getPackageName()));
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivityForResult(intent, 168);

                    }, getString(R.string.aceptar), false);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Window window = activity.getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.setStatusBarColor(this.activity.getResources().getColor(R.color.silver));
                toolbar.setBackgroundColor(this.activity.getResources().getColor(R.color.silver));
            }
        }
    }

}

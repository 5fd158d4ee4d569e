/*
 * Shows the commercial agenda list. It first loads the cached calendar rows from BDCalendario into
 * an AdapterAgenda. When a network is up, it wipes that cache, shows a blocking loader and asks
 * the presenter to download the agenda. The reply arrives in VerRespuesta, which closes the
 * loader, rewrites the table and refreshes the adapter. The search view filters rows by start date
 * text; the day button, the clear button and the date picker all work by setting that query, and
 * onClickActualizar repeats the download on demand.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.View;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.congfandi.simpledatepicker.Picker;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalendarioModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCalendario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Interface.AgendaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Model.AgendaModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Presenter.AgendaComercialPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;

import de.mateware.snacky.Snacky;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ActivityAgendaComercial extends AppCompatActivity implements AgendaComercial.View , SearchView.OnQueryTextListener, DatePickerDialog.OnDateSetListener {

    Context context = this;
    AgendaComercial.Presenter agendaPresenter;

    private Utilidades util = new Utilidades(this, this);
    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    private AdapterAgenda adapterAgenda;
    RecyclerView rvCalendario;

    AppCompatButton btnFiltroDia;
    SearchView svAgenda;

    LinearLayout SeccionNoDatabase;

    List<AgendaModel> listAgenda;

    BDCalendario dataCalendario = new BDCalendario(this);
    BDPermisos datapermisos = new BDPermisos(this);
    GetFecha fecha = new GetFecha();

    View parentLayout;

    /**
     * These belong to this instance; VerRespuesta dismisses the dialog this screen created.
     */
    BoxLoaderView mLoader;
    AlertDialog.Builder alert;
    AlertDialog dialog;

    String imei = "";

    boolean filtrado = false;



    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agenda_comercial);
        configToolbar();
        permisosCheck.validarPermisos();
        // The value sent with each agenda request is the secure ANDROID_ID, kept in the field
        // named imei; the HardwareIds suppression on this method covers this read.
        imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        parentLayout = findViewById(android.R.id.content);

        rvCalendario = (RecyclerView) findViewById(R.id.idRecyclerViewCalendario);
        btnFiltroDia = (AppCompatButton) findViewById(R.id.idTxtViewFiltroDia);
        svAgenda = (SearchView) findViewById(R.id.idSearchViewAgenda);
        SeccionNoDatabase = (LinearLayout) findViewById(R.id.idLinearLayoutDatabase);

        btnFiltroDia.setText(fecha.getDiaActual());

        svAgenda.setOnQueryTextListener(this);

        // Cached rows are shown first, so the list has content even offline, and this same list
        // object is handed to the adapter below.
        listAgenda = dataCalendario.ObtenerCalendario();

        rvCalendario.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvCalendario.setLayoutManager(layoutManager);
        adapterAgenda= new AdapterAgenda(listAgenda, context, this);
        rvCalendario.setAdapter(adapterAgenda);

        // The presenter must exist before actualizarAgenda is called in the online branch.
        agendaPresenter = new AgendaComercialPresenter(this, context);


        // Online only: the cached table and the shared list are emptied before the download, so if
        // it fails the screen has no rows until a later refresh succeeds.
        if(isOnline(context)){
            dataCalendario.BorrarCalendario();
            listAgenda.clear();

            LayoutInflater inflater = ((AppCompatActivity)context).getLayoutInflater();
            View vistaLoader = inflater.inflate(R.layout.alertacarga, null);

            mLoader = (BoxLoaderView) vistaLoader.findViewById(R.id.blv);
            mLoader.setSpeed(20);

            alert = new AlertDialog.Builder(context);
            alert.setView(vistaLoader);
            // Not cancelable, so the loader stays until VerRespuesta or onDestroy dismisses it.
            alert.setCancelable(false);
            dialog = alert.create();
            dialog.show();

            agendaPresenter.actualizarAgenda(imei);
        }





    }

    /**
     * Takes the toolbar title from the first permission title stored for this class's simple name,
     * so that list must not be empty. If reading the connection preference throws, the flag stays
     * true. NetworkUtil then shows the offline or online message on the toolbar from that flag.
     */
    public void configToolbar(){
        List<String> Titulo = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(Titulo.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        boolean conectado = true;
        Preferences pref = new Preferences(this);
        try{
            conectado = (boolean)pref.obtenerValor("Conectado", "Conexion", "Boolean");
        }catch (Exception e){

        }

        NetworkUtil.showMessageOfflineOnline(conectado, toolbar, this);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // When util.ItemOnbackPressed reports the item handled, the event is consumed here;
        // otherwise the default handling runs.
        if(util.ItemOnbackPressed(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Back does not call super; it goes to AlertDialogHelper.alertaIrAtras with the main
        // menu's canonical class name.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    protected void onDestroy() {
        // Dismisses a loader that is still showing, so the dialog does not outlive the activity's
        // window.
        if(dialog != null && dialog.isShowing()){
            dialog.dismiss();
        }
        super.onDestroy();
    }

    public void onClickActualizar(View view){
        if(isOnline(context)){
            dataCalendario.BorrarCalendario();
            listAgenda.clear();
            // Clearing listAgenda empties the adapter only while the adapter still holds the list
            // from its constructor. After any setFilter call, the adapter keeps its own copy until
            // the reply replaces it.
            adapterAgenda.notifyDataSetChanged();

            LayoutInflater inflater = ((AppCompatActivity)context).getLayoutInflater();
            View vistaLoader = inflater.inflate(R.layout.alertacarga, null);

            mLoader = (BoxLoaderView) vistaLoader.findViewById(R.id.blv);
            mLoader.setSpeed(20);

            alert = new AlertDialog.Builder(context);
            alert.setView(vistaLoader);
            alert.setCancelable(false);
            dialog = alert.create();
            dialog.show();
            agendaPresenter.actualizarAgenda(imei);
        }else{
            // Offline: nothing is cleared, and a short snackbar with StringConfig.errorConexion is
            // shown.
            Snackbar snackbar2 = Snackbar.with(context).text(StringConfig.errorConexion).duration(Snackbar.SnackbarDuration.LENGTH_SHORT);
            SnackbarManager.show(snackbar2);
        }
    }

    public void onClickRemoverFiltro(View view){
        // Setting an empty query runs onQueryTextChange, which restores the full list; false means
        // the query is not submitted.
        svAgenda.setQuery("", false);
        Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor)).info().setText("Filtros restablecidos").show();
    }

    public void onClickFiltrarDia(View view){
        // Filters to today using GetFecha's formatted day, which must appear inside a row's
        // start_date text for that row to stay.
        svAgenda.setQuery(fecha.getDiaActualFormat(), false);
        Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor)).info().setText("Se ha seleccionado la fecha "+fecha.getDiaActualFormat()).show();
    }

    public void onClickFiltrarCalendario(View view){
        Picker picker = new Picker();
        picker.show(getSupportFragmentManager(), null);
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Returning false leaves submit to the SearchView default; filtering already happens on
        // each text change.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {

        // Filtering always runs against listAgenda, the full list, not the adapter's current rows.
        List<AgendaModel> agendaModels = filtroAgenda(listAgenda, newText);

        // A non-empty query shows the matches, or the empty section when none match. An empty
        // query restores the full list when there is one and always shows the list view.
        if(newText.length() > 0){
            adapterAgenda.setFilter(agendaModels);
            if(agendaModels.isEmpty()){
                filtrado = false;
                SeccionNoDatabase.setVisibility(View.VISIBLE);
                rvCalendario.setVisibility(View.GONE);
            }else{
                SeccionNoDatabase.setVisibility(View.GONE);
                rvCalendario.setVisibility(View.VISIBLE);
                filtrado = true;
            }
        }else{
            if(!listAgenda.isEmpty()){
                agendaModels.clear();
                adapterAgenda.setFilter(listAgenda);
            }
            SeccionNoDatabase.setVisibility(View.GONE);
            rvCalendario.setVisibility(View.VISIBLE);
            filtrado = true;
        }

        return false;
    }

    /**
     * Keeps each row whose start_date text contains the query as a substring, copying every match
     * into a new AgendaModel. A full yyyy-MM-dd day keeps that day's rows, while a partial query
     * such as "-0" matches many more. Lowercasing only affects letters. An exception ends the loop
     * and returns the matches found so far.
     */
    private List<AgendaModel> filtroAgenda(List<AgendaModel> agendaModels, String texto) {
        List<AgendaModel> filteredAgendaModels = new ArrayList<>();

        try{
            texto = texto.toLowerCase();
            for (AgendaModel model : agendaModels) {
                if (model.getStart_date().toString().contains(texto)) {
                    filteredAgendaModels.add(new AgendaModel(model.getId(),
                            model.getStart_date(),
                            model.getStart_time(),
                            model.getEnd_date(),
                            model.getEnd_Time(),
                            model.getTitulo(),
                            model.getId_Cliente(),
                            model.getId_sede(),
                            model.getObservacion(),
                            model.getTipo_visita()
                    ));
                }
            }
        }catch (Exception e){

        }
        return filteredAgendaModels;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // Month and day are zero-padded so the query matches the stored yyyy-MM-dd start_date.
        String dateFinal = year+"-"+fecha.convertirformatoMes(month)+"-"+(dayOfMonth < 10 ? "0" : "")+dayOfMonth;
        // With dayOfMonth 7 the day part becomes "07", and with 15 it stays "15"; setting the
        // query runs the same filter as typing it.
        svAgenda.setQuery(dateFinal, false);
        Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor)).info().setText("Se ha seleccionado la fecha "+dateFinal).show();
    }

    @Override
    public void VerRespuesta(String message, boolean descargado, Object object) {
        // Posted to the UI thread because the dialog, the adapter and the views may only be
        // touched there, whichever thread the presenter calls from.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Assumes the dialog was created by a refresh; a callback without one would
                // throw.
                dialog.dismiss();

                if(descargado){
                    // The table is cleared again before inserting, so a reply replaces every
                    // stored row instead of appending to them.
                    dataCalendario.BorrarCalendario();

                    List<CalendarioModel> calendario = new ArrayList<>();
                    // On success, object must be a Collection of CalendarioModel. The cast checks
                    // only that it is a Collection; an element of another type throws a
                    // ClassCastException when its getters are called below.
                    calendario.addAll((Collection<CalendarioModel>) object);

                    for (int i = 0; i <calendario.size() ; i++) {
                        dataCalendario.AnadirRegistro(
                                calendario.get(i).getId(),
                                calendario.get(i).getStart_date(),
                                calendario.get(i).getStart_time(),
                                calendario.get(i).getEnd_date(),
                                calendario.get(i).getEnd_Time(),
                                calendario.get(i).getTitulo(),
                                calendario.get(i).getId_Cliente(),
                                calendario.get(i).getId_sede(),
                                calendario.get(i).getObservacion(),
                                calendario.get(i).getTipo_visita()
                        );
                    }

                    if(calendario.size()==0){
                        SeccionNoDatabase.setVisibility(View.VISIBLE);
                        rvCalendario.setVisibility(View.GONE);
                    }else{
                        SeccionNoDatabase.setVisibility(View.GONE);
                        rvCalendario.setVisibility(View.VISIBLE);
                    }

                    // Rows are read back from the table so the adapter shows the stored
                    // AgendaModel form; setFilter gives the adapter its own copy of this list.
                    listAgenda = dataCalendario.ObtenerCalendario();
                    adapterAgenda.setFilter(listAgenda);

                    Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor)).info().setText("Se ha actualizado la base de datos").show();
                }else{
                    // On failure the table, already emptied before the request, is left as is, and
                    // the empty section is shown with an alert-colored message.
                    SeccionNoDatabase.setVisibility(View.VISIBLE);
                    rvCalendario.setVisibility(View.GONE);
                    Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.alertColor)).info().setText("No se ha descargado Información").show();
                }

            }
        });
    }

    /**
     * Returns false when there is no active network. Otherwise it returns true only when the Wi-Fi
     * or mobile network reports connected, so other transports count as offline. Each type lookup
     * can return null on devices without that radio, which is why both are null-checked.
     */
    public boolean isOnline(Context context) {
        ConnectivityManager conn =  (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info == null){
            return false;
        }
        ConnectivityManager connManager1 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mWifi = connManager1.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        ConnectivityManager connManager2 = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mMobile = connManager2.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // Check for network connections
        if ( (mWifi != null && mWifi.isConnected()) || (mMobile != null && mMobile.isConnected()) ){
            return true;

        }
        else {
            return false;
        }
    }

}

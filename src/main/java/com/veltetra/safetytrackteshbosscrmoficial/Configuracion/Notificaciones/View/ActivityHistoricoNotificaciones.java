/*
 * Lists the stored notification history. onCreate loads the list BDNotificaciones returns once,
 * gives it to rvAdapterNotificacion inside a vertical RecyclerView, then sets up the toolbar with
 * an up arrow and an online or offline message from saved preferences. Entries saved while the
 * screen is open show up only when it is created again. The back button hands off to
 * AlertDialogHelper with the main menu's class name instead of closing directly.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View;

import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.Model.HistoricoNotificacionModel;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import java.util.ArrayList;
import java.util.List;

public class ActivityHistoricoNotificaciones extends AppCompatActivity {
    Context context = this;
    RecyclerView rvNotificaciones;
    private List<HistoricoNotificacionModel> listNotificaciones = new ArrayList<>();
    /**
     * Field initializers run in order, so context already holds this activity when the database
     * helper is built, before onCreate.
     */
    BDNotificaciones dataNotificaciones = new BDNotificaciones(context);
    public rvAdapterNotificacion AdapterNotificacion;
    private Utilidades util = new Utilidades(this, this);
    View parentLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notificaciones);

        rvNotificaciones = (RecyclerView) findViewById(R.id.idRecyclerViewNotificaciones);

        rvNotificaciones.setHasFixedSize(true);

        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvNotificaciones.setLayoutManager(llm);

        // Replaces the empty initial list; the adapter keeps this exact reference, so later edits
        // to it need a notify call before they are drawn.
        listNotificaciones = dataNotificaciones.ObtenerNotificaciones();
        AdapterNotificacion = new rvAdapterNotificacion(listNotificaciones);
        rvNotificaciones.setAdapter(AdapterNotificacion);

        parentLayout = findViewById(android.R.id.content);

        configToolbar();
    }

    //METODO QUE CONFIGURA EL TOOLBAR
    public void configToolbar() {
        // Defaults to true: if the stored value is missing or not a Boolean, the cast or unboxing
        // throws, the catch keeps true and the toolbar shows the online state.
        boolean conectado = true;
        Toolbar toolbar = findViewById(R.id.idtoolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        Preferences prefe = new Preferences(this);

        try {
            conectado = (Boolean)prefe.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e){}

        NetworkUtil.showMessageOfflineOnline(conectado, toolbar, this);
    }

    // ACCION DE LA FLECHA
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns true when Utilidades consumes the item, ending handling here; otherwise the
        // framework default runs.
        if(util.ItemOnbackPressed(item)){
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * super is not called, so the activity is not finished here; whether it leaves depends on
     * AlertDialogHelper.
     */
    @Override
    public void onBackPressed() {
        // código que se ejecute cuando se presione hacia atrás
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

}

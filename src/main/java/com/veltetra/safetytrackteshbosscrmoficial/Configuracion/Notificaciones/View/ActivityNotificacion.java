/*
 * Displays one notification in the mensaje_validacion layout using the "titulo", "cuerpo" and
 * "remitente" extras of the starting Intent, and appends a sign-off line naming the sender to the
 * body. The accept button closes the screen.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

public class ActivityNotificacion extends AppCompatActivity {
    Context context=this;
    TextView titulo, contenido;
    Button aceptar;
    String cuerpo_, titulo_, remitente_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mensaje_validacion);

        // A missing extra is null: setText then shows an empty title, but the concatenation below
        // prints a null body or sender as the word null.
        titulo_ = getIntent().getStringExtra("titulo");
        cuerpo_ = getIntent().getStringExtra("cuerpo");
        remitente_ = getIntent().getStringExtra("remitente");

        titulo = (TextView) findViewById(R.id.idTextTituloAlerta);
        contenido = (TextView) findViewById(R.id.idTextMensajeAlerta);
        aceptar = (Button) findViewById(R.id.idbtnAceptarAlerta);

        titulo.setText(titulo_);
        // Example: body "Hola" and sender "Soporte" give "Hola", then blank lines, then "
        // Atentamente, Soporte" and a final newline.
        contenido.setText(cuerpo_+"\n \n \n Atentamente, " + remitente_ +"\n ");

        aceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Sets the toolbar as the action bar with navigation and the default title hidden, shows the
     * notification title string in its own TextView, and sets the online message from the saved
     * Conectado flag, which stays true when reading it fails.
     */
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.idtoolbar);
        TextView mTitle = findViewById(R.id.idTextToolbar);
        boolean conectado = true;

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setHomeButtonEnabled(false);
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }
        mTitle.setText(getResources().getString(R.string.text_toolbar_notificacion));

        Preferences prefe = new Preferences(this);

        try {
            conectado = (Boolean)prefe.obtenerValor("Conectado", "Conexion", "Boolean");
        } catch (Exception e){}

        NetworkUtil.showMessageOfflineOnline(conectado, toolbar, this);
    }
}

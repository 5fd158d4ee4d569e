/*
 * Runs a supervision form for a guard at a client site and sends it through the presenter. The
 * user picks a client and then one of its sites from local tables, rates five items from 1 to 5 or
 * N/A, writes observations, and can add gallery photos plus one photo per rated item.
 * onClickEnviar checks the form with validarCampos, packs ratings, observations and photo names
 * into JSON arrays, and calls insertarFormulario. The presenter then calls VerRespuesta, which
 * either uploads the queued photos through postDataFotos or returns to the main menu;
 * responsePostDataFoto then returns to the menu. Camera captures share NombreFoto, fotoFile,
 * contentUri and the TomaFotografia flags, which onActivityResult reads to decide where each photo
 * goes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.View;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Menu.other.CircleTransform;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Interface.Supervision;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision.Presenter.SupervisionPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;

import de.mateware.snacky.Snacky;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySupervision extends AppCompatActivity implements RemoveClickListner.OnRemoveClickFotos, Supervision.View {
	
	/*INICIO VARIABLES PARA CAPTURAR FOTOS*/
	private String NombreFoto = "sinfoto.jpg";
	/**
	 * Photo paths are formed as this directory string followed directly by the file name, with no
	 * separator added in this class.
	 */
	private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();
	/**
	 * varFecha supplies the code that starts each photo file name; context is this activity and is
	 * passed to the presenter, Glide, FileProvider and intents.
	 */
	GetFecha varFecha = new GetFecha(); Context context = this;
	/**
	 * URI of the file the camera was last told to write; set before each launch and read in
	 * onActivityResult, where per-item photos also queue it for upload.
	 */
	private Uri contentUri;
	private File fotoFile;
	/**
	 * Time in milliseconds when the camera was last launched; deleteLatest leaves any file
	 * modified before this moment untouched.
	 */
	private long inicioCaptura;
	private GaleryAdapter galeryAdapter;
	/**
	 * Gallery photos shown in the RecyclerView; their names form the "Foto" array sent with the
	 * form and their URLs join listUri for upload after saving.
	 */
	private ArrayList<GaleryModel> galeryModelArrayList = new ArrayList<>();
	/**
	 * Logged-in user row from BDLogin, loaded at the end of onCreate; element 0 is appended to
	 * every photo file name.
	 */
	private String[] dataUser;
	/*FIN VARIABLES PARA CAPTURAR FOTOS*/
	
	View parentLayout;
	/**
	 * imei holds the ANDROID_ID read in onCreate and is the first argument of insertarFormulario;
	 * gps is created only when the form is sent.
	 */
	String imei = ""; GPSTracker gps;
	/**
	 * Set by the spinner listeners; picking a new client resets isSede to false, so a site chosen
	 * under the previous client no longer passes validation.
	 */
	private boolean isCliente = false,isSede = false;
	/**
	 * Each turns true once any position of its toggle has been chosen, including N/A;
	 * validarCampos requires all five.
	 */
	private boolean isPP=false,isEA=false,isEM=false,isCC=false,isM=false;
	/**
	 * True while the matching rating is 1, 2 or 3, which shows that item's observation section and
	 * makes its text mandatory in validarCampos.
	 */
	private boolean isPP_obs=false,isEA_obs=false,isEM_obs=false,isCC_obs=false,isM_obs=false;
	/*INICIO INSTANCIAS BASE DE DATOS*/
	BDProyectos dataClientes = new BDProyectos(this);
	/**
	 * Site lookups: sites of a client, plus each site's city code and address used for the info
	 * section.
	 */
	BDSede dataSedes = new BDSede(this);
	BDCiudades dataCiudades = new BDCiudades(this);
	/**
	 * Supplies the toolbar title, looked up by this activity's simple class name in configToolbar.
	 */
	BDPermisos datapermisos = new BDPermisos(this);
	BDLogin dataLogin; BDVisitasOffiline dataVisitasOffiline;
	/*FIN INSTANCIAS BASE DE DATOS*/
	/*INICIO Variables de Controlde insercion Visista*/
	Supervision.Presenter supervisionPresenter;
	/*FIN Variables de Controlde insercion Visista*/
	
	/*INICIO VARIABLES COMPONENTES Y SPINNERS*/
	Spinner spCliente, spSede; Model oClienteSeleccionado, oSedeSeleccionada;
	/**
	 * Backing lists for the two spinners; listSede is cleared and refilled on every client choice.
	 */
	List<Model> listClientes = new ArrayList<>(),listSede = new ArrayList<>();
	/**
	 * SeccionInfo shows the city and address of the chosen site; it is visible only after a site
	 * is picked and hidden again when the client changes.
	 */
	LinearLayout SeccionInfo; TextView tvCiudad, tvDireccion;
	/**
	 * Per-item observation sections holding the text field and photo button; each is shown only
	 * while its rating is 1 to 3.
	 */
	LinearLayout SeccionPresentacionPersonal,SeccionEstadoArma,SeccionEstadoMedio,SeccionConsignas,SeccionMinutas;
	ImageView ivPresentacionPersonal,ivEstadoArma,ivEstadoMedio,ivConsignas,ivMinutas;
	/**
	 * Per-item preview rows, made visible once a photo for that item has been captured.
	 */
	LinearLayout SeccionPP_Foto,SeccionEA_Foto,SeccionEM_Foto,SeccionCC_Foto,SeccionM_Foto;
	MultiStateToggleButton mstbPresentacionPersonal,mstbEstadoArma,mstbEstadoMedio,mstbConsignas,mstbMinutas;
	AppCompatEditText etNombreGuarda, etObservaciones, etObservacionesPP,etObservacionesEA,etObservacionesEM,etObservacionesCC,etObservacionesM;
	/**
	 * Shared labels for every rating toggle: the chosen position picks a label, digits are parsed
	 * to an int and "N/A" becomes 0, so position 2 gives 3 and position 5 gives 0.
	 */
	RecyclerView rvFotografias; CharSequence texts[] = {"1", "2", "3", "4", "5","N/A"};
	/**
	 * URIs uploaded after the form is saved: per-item photos are appended when captured, gallery
	 * URLs are appended in VerRespuesta.
	 */
	CardView cvcarga; BoxLoaderView barraprogreso; Button btnEnviar; List<Uri> listUri = new ArrayList<>();
	/**
	 * Ratings sent with the form, from 0 to 5 with 0 meaning N/A; each stays 0 until its toggle is
	 * used.
	 */
	private int ValorPP,ValorEA,ValorEM,ValorCC,ValorM;
	/**
	 * Set only by onClickAgregarFotos, so onActivityResult adds the capture to the gallery list
	 * rather than to a rated item.
	 */
	private boolean TomaFotografia;
	
	
	/**
	 * Each item's flag is set by its photo button before the camera opens, and onActivityResult
	 * checks and clears it to route the result to that item.
	 */
	boolean TomaFotografiaPP = false;
	boolean TomaFotografiaEA = false;
	boolean TomaFotografiaEM = false;
	boolean TomaFotografiaCC = false;
	boolean TomaFotografiaM = false;
	
	AppCompatImageButton btnFotoPP,btnFotoEA,btnFotoEM,btnFotoCC,btnFotoM;
	/**
	 * Photo file names for the items in the order PP, EA, EM, CC, M; a slot keeps "sinfoto.jpg"
	 * when no photo was taken and is sent as it stands.
	 */
	CharSequence[] fotosObsCalificacion = {"sinfoto.jpg", "sinfoto.jpg", "sinfoto.jpg", "sinfoto.jpg", "sinfoto.jpg"};
	
	/*FIN VARIABLES COMPONENTES Y SPINNERS*/
	
	GetFecha fecha = new GetFecha(); String stringFecha = "";
	
	/**
	 * idCliente is used to load the chosen client's sites; idSede is set on site choice and sent
	 * with the form.
	 */
	String idVisita = "", idSede = "",idCliente = "";
	
	/**
	 * Handles the toolbar home item in onOptionsItemSelected.
	 */
	private Utilidades util = new Utilidades(this,this);
	
	/**
	 * Id returned by the presenter in VerRespuesta, passed to postDataFotos so uploads are tied to
	 * the saved record.
	 */
	String idRegistro = "";
	
	/**
	 * Creates the photo folder, reads the device id, binds every view, then wires the toolbar,
	 * presenter, toggles, spinners, gallery list and listeners; the logged-in user is read last,
	 * so photo buttons depend on onCreate having finished.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supervision);
		// Creates the photo folder when absent so the camera has a place to write the files named
		// later.
		File file = new File(Directorio_Galeria);
		if (!file.exists()) {
			file.mkdirs();
		}
		
		imei = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		// Root content view used as the anchor for Snacky messages.
		this.parentLayout = findViewById(android.R.id.content);
		
		/*INICIO CAMPOS SELECCION CLIENTE y SEDE*/
		spCliente = findViewById(R.id.idSpinnerProyecto);
		spSede = findViewById(R.id.idSpinnerSede);
		SeccionInfo = findViewById(R.id.idLinearLayoutInfo);
		tvCiudad = findViewById(R.id.idTextViewCiudad);
		tvDireccion = findViewById(R.id.idTextViewDireccion);
		
		etNombreGuarda = findViewById(R.id.idEditTextNombreGuarda); etObservaciones = findViewById(R.id.idEditTextObservaciones);
		rvFotografias = findViewById(R.id.idRecyclerViewFotografias);
		cvcarga = findViewById(R.id.cv_loading);
		barraprogreso = findViewById(R.id.blv);
		btnEnviar = findViewById(R.id.idBtnEnviar);
		/*FIN CAMPOS SELECCION CLIENTE y SEDE*/
		
		/*INICIO CAMPOS Presentación Personal*/
		mstbPresentacionPersonal = findViewById(R.id.idMultiTogglePresentacionPersonal);
		SeccionPresentacionPersonal = findViewById(R.id.idLinearLayoutPP);
		etObservacionesPP = findViewById(R.id.idEditTextObservacionesPP);
		btnFotoPP = findViewById(R.id.idButtonFotoPP);
		SeccionPP_Foto = findViewById(R.id.idLinearLayoutPP_Foto);
		ivPresentacionPersonal = findViewById(R.id.idImageniewGaleryPP);
		/*FIN CAMPOS Presentación Personal*/
		
		/*INICIO CAMPOS Estado del Arma*/
		mstbEstadoArma = findViewById(R.id.idMultiToggleEstadoArma);
		SeccionEstadoArma = findViewById(R.id.idLinearLayoutEA);
		etObservacionesEA = findViewById(R.id.idEditTextObservacionesEA);
		btnFotoEA = findViewById(R.id.idButtonFotoEA);
		SeccionEA_Foto = findViewById(R.id.idLinearLayoutEA_Foto);
		ivEstadoArma = findViewById(R.id.idImageniewGaleryEA);
		/*FIN CAMPOS Estado del Arma*/
		
		/*INICIO CAMPOS Estado del Medio de Comunicación*/
		mstbEstadoMedio = findViewById(R.id.idMultiToggleEstadoMedio);
		SeccionEstadoMedio = findViewById(R.id.idLinearLayoutEM);
		etObservacionesEM = findViewById(R.id.idEditTextObservacionesEM);
		btnFotoEM = findViewById(R.id.idButtonFotoEM);
		SeccionEM_Foto = findViewById(R.id.idLinearLayoutEM_Foto);
		ivEstadoMedio = findViewById(R.id.idImageniewGaleryEM);
		/*FIN CAMPOS Estado del Medio de Comunicación*/
		
		/*INICIO CAMPOS Conocimiento de Consignas*/
		mstbConsignas = findViewById(R.id.idMultiToggleConsignas);
		SeccionConsignas = findViewById(R.id.idLinearLayoutCC);
		etObservacionesCC = findViewById(R.id.idEditTextObservacionesCC);
		btnFotoCC = findViewById(R.id.idButtonFotoCC);
		SeccionCC_Foto = findViewById(R.id.idLinearLayoutCC_Foto);
		ivConsignas = findViewById(R.id.idImageniewGaleryCC);
		/*FIN CAMPOS Conocimiento de Consignas*/
		
		/*INICIO CAMPOS Minutas*/
		mstbMinutas = findViewById(R.id.idMultiToggleMinutas);
		SeccionMinutas = findViewById(R.id.idLinearLayoutM);
		etObservacionesM = findViewById(R.id.idEditTextObservacionesM);
		btnFotoM = findViewById(R.id.idButtonFotoM);
		SeccionM_Foto = findViewById(R.id.idLinearLayoutM_Foto);
		ivMinutas = findViewById(R.id.idImageniewGaleryMM);
		/*FIN CAMPOS Minutas*/
		
		//configurar Toolbar
		configToolbar();
		
		/*INICIO SETEO VARIABLES PRESENTER*/
		supervisionPresenter = new SupervisionPresenter(this, context);
		/*FIN SETEO VARIABLES PRESENTER*/
		
		mstbPresentacionPersonal.setElements(texts); mstbEstadoMedio.setElements(texts); mstbEstadoArma.setElements(texts);
		// All five toggles get the same six labels, so a position maps to the same value in every
		// listener.
		mstbConsignas.setElements(texts); mstbMinutas.setElements(texts);
		
		// Clients are read once from the local projects table; there is no reload while the screen
		// is open.
		listClientes.addAll(dataClientes.obtenerObjetosProyectos());
		spCliente.setItems(listClientes);
		
		/*INICIO CARGA ADAPTER PARA FOTOS*/
		rvFotografias.setHasFixedSize(true);
		// Vertical list for gallery photos; the adapter holds the same list instance that later
		// adds and removals change.
		LinearLayoutManager layoutManager = new LinearLayoutManager(this);
		layoutManager.setOrientation(RecyclerView.VERTICAL);
		rvFotografias.setLayoutManager(layoutManager);
		galeryAdapter = new GaleryAdapter(galeryModelArrayList, this);
		rvFotografias.setAdapter(galeryAdapter);
		/*FIN CARGA ADAPTER PARA FOTOS*/
		
		spCliente.setOnItemClickListener((position, oCliente) -> {
			// Picking a client stores it, hides the old site info, and clears both the site list
			// and spinner before loading this client's sites.
			oClienteSeleccionado = oCliente;
			isCliente = true;
			SeccionInfo.setVisibility(LinearLayout.GONE);
			idCliente = String.valueOf(oCliente.getId());
			listSede.clear();
			spSede.clear();
			// Site selection is reset here because the previous site may not belong to the new
			// client.
			isSede = false;
			listSede.addAll(dataSedes.obtenerObjetosSedes(idCliente));
			spSede.setItems(listSede);
			// With no sites the user is warned, but the client stays selected; validation still
			// fails because isSede remains false.
			if(listSede.size() == 0) {
				MensajeAlerta("Mensaje de Alerta", "No tiene Sedes asignadas al cliente");
			}
		});
		
		spSede.setOnItemClickListener((position, oSede) -> {
			isSede = true; SeccionInfo.setVisibility(LinearLayout.VISIBLE);
			// seleccion and idSede hold the same id string.
			String seleccion = idSede = String.valueOf(oSede.getId());
			String ciudad = "";
			// ObtenerCiudad yields either a city code or the text "No Asignado"; a code is turned
			// into a city name via BDCiudades, while "No Asignado" is shown as it stands. On send,
			// the shown name is looked up again to get the city id.
			if (!"No Asignado".equals(dataSedes.ObtenerCiudad(seleccion))) {
				String codigo = dataSedes.ObtenerCiudad(idSede);
				ciudad = dataCiudades.ObtenerNombre(codigo);
			} else {
				ciudad = dataSedes.ObtenerCiudad(idSede);
			}
			tvCiudad.setText(ciudad);
			tvDireccion.setText(dataSedes.ObtenerDireccion(idSede));
			// Confirms the chosen site in a snackbar drawn with the app's primary colour.
			Snacky.builder().setView(parentLayout).setBackgroundColor(getResources().getColor(R.color.primaryColor))
					.info().setText("Haz Seleccionado " + oSede.getValue()).show();
		});
		
		// Rating rule shared by all five items: "2" gives ValorPP 2 and shows the observation
		// section; "4" or "5" hides it; "N/A" gives 0 and hides it. Hiding does not clear the
		// field, and its text is still sent.
		mstbPresentacionPersonal.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
			@Override
			public void onValueChanged(int position) {
				isPP = true;
				if(texts[position].toString().equals("N/A")){
					ValorPP = 0;
				} else {
					ValorPP = Integer.parseInt(texts[position].toString());
				}
				if(ValorPP > 0 && ValorPP < 4){
					SeccionPresentacionPersonal.setVisibility(LinearLayout.VISIBLE);
					isPP_obs = true;
				} else {
					SeccionPresentacionPersonal.setVisibility(LinearLayout.GONE);
					isPP_obs = false;
				}
			}
		});
		
		// Same rule for the weapon item, driving ValorEA, isEA and isEA_obs.
		mstbEstadoArma.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
			@Override
			public void onValueChanged(int position) {
				isEA = true;
				if(texts[position].toString().equals("N/A")){
					ValorEA = 0;
				} else {
					ValorEA = Integer.parseInt(texts[position].toString());
				}
				if(ValorEA > 0 && ValorEA < 4){
					SeccionEstadoArma.setVisibility(LinearLayout.VISIBLE);
					isEA_obs = true;
				} else {
					SeccionEstadoArma.setVisibility(LinearLayout.GONE);
					isEA_obs = false;
				}
			}
		});
		
		// Same rule for the communication device item, driving ValorEM, isEM and isEM_obs.
		mstbEstadoMedio.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
			@Override
			public void onValueChanged(int position) {
				isEM = true;
				if(texts[position].toString().equals("N/A")){
					ValorEM = 0;
				} else {
					ValorEM = Integer.parseInt(texts[position].toString());
				}
				if(ValorEM > 0 && ValorEM < 4){
					SeccionEstadoMedio.setVisibility(LinearLayout.VISIBLE);
					isEM_obs = true;
				} else {
					SeccionEstadoMedio.setVisibility(LinearLayout.GONE);
					isEM_obs = false;
				}
			}
		});
		
		// Same rule for the orders item, driving ValorCC, isCC and isCC_obs.
		mstbConsignas.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
			@Override
			public void onValueChanged(int position) {
				isCC = true;
				if(texts[position].toString().equals("N/A")){
					ValorCC = 0;
				} else {
					ValorCC = Integer.parseInt(texts[position].toString());
				}
				if(ValorCC > 0 && ValorCC < 4){
					SeccionConsignas.setVisibility(LinearLayout.VISIBLE);
					isCC_obs = true;
				} else {
					SeccionConsignas.setVisibility(LinearLayout.GONE);
					isCC_obs = false;
				}
			}
		});
		
		// Same rule for the minutes item, driving ValorM, isM and isM_obs.
		mstbMinutas.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
			@Override
			public void onValueChanged(int position) {
				isM = true;
				if(texts[position].toString().equals("N/A")){
					ValorM = 0;
				} else {
					ValorM = Integer.parseInt(texts[position].toString());
				}
				if(ValorM > 0 && ValorM < 4){
					SeccionMinutas.setVisibility(LinearLayout.VISIBLE);
					isM_obs = true;
				} else {
					SeccionMinutas.setVisibility(LinearLayout.GONE);
					isM_obs = false;
				}
			}
		});
		
		// Each item's photo button sets only its own flag before the shared camera launch; that
		// flag tells onActivityResult which preview and which fotosObsCalificacion slot receive
		// the result.
		btnFotoPP.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				TomaFotografiaPP = true;
				onClickAgregarFotosCalificacion();
			}
		});
		
		btnFotoEA.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				TomaFotografiaEA = true;
				onClickAgregarFotosCalificacion();
			}
		});
		
		btnFotoEM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				TomaFotografiaEM = true;
				onClickAgregarFotosCalificacion();
			}
		});
		
		btnFotoCC.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				TomaFotografiaCC = true;
				onClickAgregarFotosCalificacion();
			}
		});
		
		btnFotoM.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View v) {
				TomaFotografiaM = true;
				onClickAgregarFotosCalificacion();
			}
		});
		
		/*INICIO OBTENER USUARIO LOGUEADO*/
		dataLogin = new BDLogin(this);
		dataUser = dataLogin.ObtenerUsuario();
		dataVisitasOffiline = new BDVisitasOffiline(this);
		/*FIN OBTENER USUARIO LOGUEADO*/
	}
	
	/**
	 * The title is the first entry the permissions table returns for this class name. The
	 * connection state comes from preferences and stays true if reading it throws; NetworkUtil
	 * then marks the toolbar as online or offline.
	 */
	public void configToolbar() {
		List<String> obtenidos = datapermisos.ObtenerPermisosTitulo(this.getClass().getSimpleName());
		Toolbar toolbar = findViewById(R.id.idToolBar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setTitle(obtenidos.get(0));
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);
		boolean conectado = true;
		Preferences prefs = new Preferences(this);
		try{
			conectado = (boolean) prefs.obtenerValor("Conectado", "Conexion", "Boolean");
		}catch (Exception e){
		
		}
		NetworkUtil.showMessageOfflineOnline(conectado,toolbar,this);
	}
	
	/**
	 * The home or up item is handled by Utilidades when it reports true; any other item goes to
	 * the default handling.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(util.ItemOnbackPressed(item)) {
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Sends only when validarCampos reports no errors; otherwise the dialog listing missing
	 * fields, shown from validarCampos, is the only effect.
	 */
	public void onClickEnviar(View view) {
		if (validarCampos() == false) {
			
			JSONArray array = new JSONArray();
			JSONArray arrayCalificaciones = new JSONArray();
			JSONArray arrayFotos = new JSONArray();
			JSONArray arrayObservaciones = new JSONArray();

			// One {"Foto": name} object per gallery photo, in list order; the array is empty when
			// no gallery photos were taken.
			for (int i = 0; i < galeryModelArrayList.size(); i++) {
				JSONObject obj = new JSONObject();
				try {
					obj.put("Foto", galeryModelArrayList.get(i).getNombreFoto());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				array.put(obj);
			}
			// A fresh GPSTracker is made at send time, and its latitude and longitude are read
			// when the presenter call is built.
			gps = new GPSTracker(context);

			// Single object with all five ratings, wrapped in a one-element array; N/A items are
			// sent as 0.
			JSONObject objCalificaciones = new JSONObject();
			try {
				objCalificaciones.put("ValorPP",ValorPP);
				objCalificaciones.put("ValorEA",ValorEA);
				objCalificaciones.put("ValorEM",ValorEM);
				objCalificaciones.put("ValorCC",ValorCC);
				objCalificaciones.put("ValorM",ValorM);
				
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayCalificaciones.put(objCalificaciones);
 
			// Per-item photo names, "sinfoto.jpg" for items without a captured photo.
			JSONObject objFotosObsCalificaciones = new JSONObject();
			try {
				objFotosObsCalificaciones.put("Foto_PP",fotosObsCalificacion[0].toString());
				objFotosObsCalificaciones.put("Foto_EA",fotosObsCalificacion[1].toString());
				objFotosObsCalificaciones.put("Foto_EM",fotosObsCalificacion[2].toString());
				objFotosObsCalificaciones.put("Foto_CC",fotosObsCalificacion[3].toString());
				objFotosObsCalificaciones.put("Foto_M",fotosObsCalificacion[4].toString());
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayFotos.put(objFotosObsCalificaciones);

			// All five observation texts are sent with line breaks converted by ConvertirEnterBr,
			// including those of items whose section is hidden.
			JSONObject objObservaciones = new JSONObject();

			try {
				objObservaciones.put("Obs_PP", Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservacionesPP.getText().toString()));
				objObservaciones.put("Obs_EA",Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservacionesEA.getText().toString()));
				objObservaciones.put("Obs_EM",Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservacionesEM.getText().toString()));
				objObservaciones.put("Obs_CC",Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservacionesCC.getText().toString()));
				objObservaciones.put("Obs_M",Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservacionesM.getText().toString()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			arrayObservaciones.put(objObservaciones);



			String ObservacionGeneral = Utilidad.Strins.INSTANCE.ConvertirEnterBr(etObservaciones.getText().toString());

			// Shows the loader, hides and disables the send button and blocks touches on the
			// window while the presenter works; the flow continues in VerRespuesta.
			cvcarga.setVisibility(View.VISIBLE); btnEnviar.setEnabled(false); btnEnviar.setVisibility(View.GONE); barraprogreso.setSpeed(20);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
			// Client and city are sent as the ids looked up in the local tables from the chosen
			// client name and the displayed city name, while the site id is sent as selected.
			supervisionPresenter.insertarFormulario(imei,
					dataClientes.ObtenerID(oClienteSeleccionado.getValue()), String.valueOf(idSede),
					dataCiudades.ObtenerID(tvCiudad.getText().toString()), tvDireccion.getText().toString(),
					etNombreGuarda.getText().toString(),arrayCalificaciones,arrayObservaciones,arrayFotos,ObservacionGeneral,array,
				    String.valueOf(gps.getLatitude()), String.valueOf(gps.getLongitude()), fecha.getFechaActual());
		}
	}
	
	/**
	 * Stores the returned record id and shows the message. When the snackbar is dismissed, the
	 * next step depends only on whether photos are queued, not on status.
	 */
	@Override
	public void VerRespuesta(boolean status, String message, String id) {
		idRegistro = id;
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
						// Photos are pending if there are gallery items or queued per-item URIs;
						// gallery URLs are appended to listUri so one upload covers both, e.g. two
						// gallery photos plus one item photo give three URIs.
						if (galeryModelArrayList.size() > 0 || listUri.size() > 0) {
							for (int i = 0; i < galeryModelArrayList.size(); i++) {
								listUri.add(galeryModelArrayList.get(i).getUrl());
							}
							// Keeps the window blocked during the photo upload.
							getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
							supervisionPresenter.postDataFotos(listUri, idRegistro, "Supervision_Inspeccion");
						} else {
							// With nothing to upload, opens the main menu with logout "false" and
							// closes this screen.
							Intent intent = new Intent(context, ActivityMainMenu.class);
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
	
	/**
	 * After the upload message is dismissed, always opens the main menu with logout "false" and
	 * closes this screen, whatever the message says.
	 */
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
	
	/**
	 * Builds a name from the date code and user id plus ".jpg", points the camera at that file
	 * through FileProvider, records the launch time and starts the capture with request code 1.
	 */
	public void onClickAgregarFotos(View view) {
		TomaFotografia = true;
		NombreFoto = varFecha.getCodeFoto() + "_" + dataUser[0]+".jpg";
		galeryAdapter.notifyDataSetChanged();
		fotoFile = new File(Directorio_Galeria + NombreFoto);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The authority string must match a FileProvider declared in the app manifest, or
		// getUriForFile throws.
		contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", fotoFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		inicioCaptura = System.currentTimeMillis();
		// Both capture paths use request code 1; onActivityResult checks neither the code nor the
		// result code and routes by the flags instead.
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Same capture as onClickAgregarFotos but sets no gallery flag; callers set their item flag
	 * first so the result goes to that item.
	 */
	public void onClickAgregarFotosCalificacion() {
		
		NombreFoto = varFecha.getCodeFoto()+"_"+dataUser[0]+".jpg";
		galeryAdapter.notifyDataSetChanged();
		fotoFile = new File(Directorio_Galeria + NombreFoto);
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", fotoFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT,contentUri);
		inicioCaptura = System.currentTimeMillis();
		startActivityForResult(intent, 1);
	}
	
	/**
	 * Looks in DCIM/Camera, or else the first DCIM subfolder whose path contains "100", and
	 * deletes the most recently modified file there if it was written after the last capture
	 * started. Returns false if no folder or no such file is found or on any exception.
	 */
	private boolean deleteLatest()
	{
		try {
			File file = new File(Environment.getExternalStorageDirectory()+File.separator + "DCIM/Camera");
			if(!file.exists())
			{
				// Without DCIM/Camera, takes the first DCIM entry whose path contains "100"; if
				// none matches, the missing Camera folder ends the search with false.
				for(File f : new File(Environment.getExternalStorageDirectory()+File.separator + "DCIM").listFiles())
				{
					if(f.getAbsolutePath().contains("100"))
					{
						file = f;
						break;
					}
				}
				if(!file.exists())
					return false;
			}
			
			File[] files = file.listFiles();
			// Picks the newest entry by last-modified time, starting from the first one listed.
			File latest = files[0];
			
			for(int i = 1; i < files.length; i++)
			{
				if(files[i].lastModified() > latest.lastModified())
					latest = files[i];
			}
			
			// A newest file older than the camera launch is kept, so nothing modified before the
			// capture began is ever deleted.
			if (latest.lastModified() < inicioCaptura)
				return false;
			return latest.delete();
			
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Each flagged branch adds its photo only if the expected file exists, so a capture that left
	 * no file adds nothing, yet the flag is still cleared for the next launch.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (TomaFotografia) {
				// The gallery branch checks the file path built from the folder and name, while
				// the item branches below check the content URI's path.
				if (new File(Directorio_Galeria + NombreFoto).exists()) {
					deleteLatest();
					// The gallery entry keeps the path, file, URI and name of this capture; the
					// name later goes in the "Foto" array and the URI is queued for upload in
					// VerRespuesta.
					galeryModelArrayList.add(new GaleryModel(Directorio_Galeria + NombreFoto, fotoFile, contentUri, 0, NombreFoto));
					galeryAdapter.notifyDataSetChanged();
				}
			TomaFotografia = false;
		}
		if (TomaFotografiaPP) {
			if (new File(contentUri.getPath()).exists()) {
				deleteLatest();
				// Loads a 50 by 50 circular thumbnail of the capture into the item's preview, with
				// the logo shown while loading or on error.
				Glide.with(context).load(contentUri).placeholder(R.drawable.logo).error(R.drawable.logo).override(50, 50).centerCrop().dontAnimate().bitmapTransform(new CircleTransform(context)).into(ivPresentacionPersonal);
				// Retaking a photo appends another URI while the slot name is overwritten, so two
				// captures for this item leave two URIs queued and only the second name sent.
				listUri.add(contentUri);
				fotosObsCalificacion[0] = NombreFoto;
				SeccionPP_Foto.setVisibility(LinearLayout.VISIBLE);
			}
			TomaFotografiaPP = false;
		}
		if (TomaFotografiaEA) {
			if (new File(contentUri.getPath()).exists()) {
				deleteLatest();
				Glide.with(context).load(contentUri).placeholder(R.drawable.logo).error(R.drawable.logo).override(50, 50).centerCrop().dontAnimate().bitmapTransform(new CircleTransform(context)).into(ivEstadoArma);
				listUri.add(contentUri);
				fotosObsCalificacion[1] = NombreFoto;
				SeccionEA_Foto.setVisibility(LinearLayout.VISIBLE);
			}
			TomaFotografiaEA = false;
		}
		if (TomaFotografiaEM) {
			if (new File(contentUri.getPath()).exists()) {
				deleteLatest();
				Glide.with(context).load(contentUri).placeholder(R.drawable.logo).error(R.drawable.logo).override(50, 50).centerCrop().dontAnimate().bitmapTransform(new CircleTransform(context)).into(ivEstadoMedio);
				listUri.add(contentUri);
				fotosObsCalificacion[2] = NombreFoto;
				SeccionEM_Foto.setVisibility(LinearLayout.VISIBLE);
			}
			TomaFotografiaEM = false;
		}
		if (TomaFotografiaCC) {
			if (new File(contentUri.getPath()).exists()) {
				deleteLatest();
				Glide.with(context).load(contentUri).placeholder(R.drawable.logo).error(R.drawable.logo).override(50, 50).centerCrop().dontAnimate().bitmapTransform(new CircleTransform(context)).into(ivConsignas);
				listUri.add(contentUri);
				fotosObsCalificacion[3] = NombreFoto;
				SeccionCC_Foto.setVisibility(LinearLayout.VISIBLE);
			}
			TomaFotografiaCC = false;
		}
		if (TomaFotografiaM) {
			if (new File(contentUri.getPath()).exists()) {
				deleteLatest();
				Glide.with(context).load(contentUri).placeholder(R.drawable.logo).error(R.drawable.logo).override(50, 50).centerCrop().dontAnimate().bitmapTransform(new CircleTransform(context)).into(ivMinutas);
				listUri.add(contentUri);
				fotosObsCalificacion[4] = NombreFoto;
				SeccionM_Foto.setVisibility(LinearLayout.VISIBLE);
			}
			TomaFotografiaM = false;
		}
	}
	
	// en este método comprobamos que todos los campos esten llenos
	private boolean validarCampos() {
		boolean error = false; List<String> detalles = new ArrayList<>();
		if (!isCliente) { detalles.add(getString(R.string.campo_x_no_seleccionado, "Cliente")); error = true; }
		if (!isSede) { detalles.add(getString(R.string.campo_x_no_seleccionado, "Sede")); error = true; }
		if (!isPP) { detalles.add("Campo Presentacion Personal no Calificado."); error = true; }
		if (!isEA) { detalles.add("Campo Estado del Arma no Calificado."); error = true; }
		if (!isEM) { detalles.add("Campo Estado del Medio de Comunicación no Calificado."); error = true; }
		if (!isCC) { detalles.add("Campo Conomiento de Consignas no Calificado."); error = true; }
		if (!isM) { detalles.add("Campo Minuta no Calificado."); error = true; }
		// An item's observation is required only while its rating is 1 to 3, as tracked by the
		// matching _obs flag.
		if(isPP_obs){ if (etObservacionesPP.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Descripción Presentacion Personal")); error = true; } }
		if(isEA_obs){ if (etObservacionesEA.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Descripción Estado Del Arma")); error = true; } }
		if(isEM_obs){ if (etObservacionesEM.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Descripción Estado del Medio de Comunicación")); error = true; } }
		if(isCC_obs){ if (etObservacionesCC.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Descripción Conocimiento Consignas")); error = true; } }
		if(isM_obs){ if (etObservacionesM.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Descripción Minutas")); error = true; } }
		// The general observation is required in every case.
		if (etObservaciones.getText().length() <= 0) { detalles.add(getString(R.string.campo_x_vacio, "Descripción")); error = true; }
		if (error) { //si hay algun error en los campos
		AlertDialogHelper.alertaCamposObligatorios(this,detalles,null);
		}
		return error;
	}
	
	// Método que maneja el evento que devuelve a la pagina anterior.
	
	public void onBackHome(View view) {
		// Asks for confirmation before leaving towards the main menu, the same dialog used by
		// onBackPressed.
		AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
	}
	
	/**
	 * Hardware back goes through the same confirmation as onBackHome instead of closing the screen
	 * at once.
	 */
	@Override
	public void onBackPressed() {
		AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
	}
	
	/*INICIO MENSAJES DE ALERTA*/
	private void MensajeAlerta(String Titulo, String Mensaje) {
		// Plain alert with left-aligned text, used when the chosen client has no sites.
		AlertDialogHelper.alertaSimple(this,Titulo,Mensaje,AlertDialogHelper.Companion.getGRAVITY_LEFT());
	}
	
	/**
	 * Removes the gallery entry at the adapter's position and refreshes the adapter; the image
	 * file itself is not deleted here.
	 */
	@Override
	public void OnRemoveClickFotos(int position) {
		galeryModelArrayList.remove(position);
		galeryAdapter.notifyData(galeryModelArrayList);
	}
	/*FIN MENSAJES DE ALERTA*/
	
}

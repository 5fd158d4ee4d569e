/*
 * Drives a form for recording a meeting: project, topic, objectives, agenda and detail, plus
 * attendees who draw a signature saved as a JPEG, commitments entered in a dialog, camera photos
 * and recipient email addresses. The attendee, commitment, photo and email lists live in this
 * activity and are handed by reference to their adapters, which call back into the remove methods
 * here. Submission runs every required text field and the project choice through
 * camposObligatorios, turns the lists into JSON arrays and posts them through the presenter. The
 * presenter answers in VerRespuesta, which then uploads the signature and photo files through
 * postDataFotos before returning to the main menu.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.FirebaseApp;
import com.nispok.snackbar.Snackbar;
import com.nispok.snackbar.SnackbarManager;
import com.nispok.snackbar.listeners.EventListener;
import com.fenroren.spinner.Model;
import com.fenroren.spinner.Spinner;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.GPS.GPSTracker;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Utilidades;
import com.veltetra.safetytrackteshbosscrmoficial.Menu.View.ActivityMainMenu;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter.AsistentesAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter.CompromisoAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter.CorreosAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Adapter.GaleryAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface.ActaReunionInterfaces;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface.RemoveClickListner;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.CompromisoModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.GaleryModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Presenter.ActaReunionPresenter;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.PermisosCheck;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.Utilidad;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.provider.Settings.Secure.ANDROID_ID;

/**
 * Acts as the view for the presenter's VerRespuesta and responsePostDataFoto callbacks. Also
 * receives per-row remove clicks from the attendee, commitment and photo adapters.
 */
public class ActivityActaReunion extends AppCompatActivity implements RemoveClickListner.OnRemoveClickAsistentesAndCompromisoAndFotos, ActaReunionInterfaces.ActaReunionView {

    //Clase y variables para el dialog de la firma
    String nameAsistente;
    /**
     * Name field of the attendee dialog; it is bound again each time addAsistentes inflates a
     * fresh dialog layout.
     */
    private TextInputLayout editxtAsistente;
    Button btnFirmar,btnCancelar;
    AlertDialog.Builder builder;
    /**
     * One dialog field shared by the attendee and commitment dialogs. Both are built
     * non-cancelable, so only the one created last is open, and their Cancel and Accept handlers
     * close whichever is stored here.
     */
    AlertDialog dialog;
    /**
     * Last signature file written by addJpgSignatureToGallery; the Save handler reads its name
     * right after that call returns true.
     */
    File firmaFile;
    String photoNmaeFirma,pathNameFirmaAsistente;
    private SignaturePad mSignaturePad;
    private Button mSaveButton, mClearButton, mCompressButton;
    LinearLayout linearLayoutAddNameAsistente;
    RelativeLayout relativeLayoutFirma;
    private Button btnBackSignature,btnSaveSignature,btnClearSignature;
    //Fin variables

    private boolean galeryPhotoToma;
    /**
     * Wall-clock millis when the camera was launched; deleteLatest leaves alone any camera-folder
     * file last modified before this moment.
     */
    private long inicioCaptura;
    File galeryPhotoFile;
    String galeryPhotoName,galeryPhotoNameDir,galeryPhotoPath;

    Button btnAceptar;
    private CorreosAdapter correosAdapter;
    RecyclerView rvCorreos;
    private ImageButton btnAddCompromiso, btnAddAsistente;
    ImageButton btnCam;

    private GaleryAdapter galeryAdapter;
    private CompromisoAdapter compromisoAdapter;
    private AsistentesAdapter mRecyclerAdapter;
    private RecyclerView mRecyclerView, recyclerViewGalery, recyclerViewCompromiso;
    /**
     * These lists are the adapters' backing data. Each change here is followed by a notify call on
     * the matching adapter so the RecyclerView redraws.
     */
    ArrayList<Asistentes> asistentesArrayList = new ArrayList<>();
    ArrayList<GaleryModel> galeryModels = new ArrayList<>();
    ArrayList<CompromisoModel> compromisoModels = new ArrayList<>();
    List<String> listCorreos = new ArrayList<>();

    /**
     * FileProvider URI of the most recently prepared file, overwritten by both addPhoto and
     * scanMediaFile. Each is read right after it is set, so every attendee or photo record keeps
     * the URI of its own file.
     */
    Uri contentUri;

    private TextInputLayout editTextTema, editTextObjetivos, editTextAgenda, editTextDetalle, editTextCorreos, editTextDescipcion, editTextResponsable;

    private String textCompromisoDescripcion = "";
    private String textCompromisoResponsable = "";
    /**
     * User row from the login table; element 0 goes into every photo file name.
     */
    private String[] dataUser;
    String idVisita = "";
    Context context = this;

    BDLogin dataLogin;
    BDVisitasOffiline dataVisitasOffiline;

    GetFecha fecha = new GetFecha();

    Spinner spinnerProyecto;
    CheckBox copyEmail;
    /**
     * Holds the device's ANDROID_ID string, sent to the presenter as the imei argument.
     */
    public String imei;
    GPSTracker gpsTracker;
    View parentLayout;

    /**
     * Fields that camposObligatorios must check. Callers append to it, and the alert's close
     * callback empties it.
     */
    ArrayList<TextInputLayout> arrayvalidacion = new ArrayList<>();
    ArrayList<String> stringvalidacion = new ArrayList<>();

    List<Model> listProyectos = new ArrayList<>();
    /**
     * Set together with oProyectoSeleccionado by the spinner listener and never reset here. While
     * it is true, oProyectoSeleccionado is not null.
     */
    private boolean isProyecto = false;

    private ConstraintLayout constraintLayout;

    //the objecto to get all permition for a View
    BDProyectos dataProyectos = new BDProyectos(this);
    BDPermisos datapermisos = new BDPermisos(this);

    ActaReunionInterfaces.ActaReunionPresenter actaReunionPresenter;
    Model oProyectoSeleccionado;
    List<Uri> uriList = new ArrayList<>();

    AlertDialogPreLoad alertDialogPreLoad = new AlertDialogPreLoad(this);

    /**
     * File names are appended to this string by plain concatenation, so the value is expected to
     * end with a path separator.
     */
    private String Directorio_Galeria = Utilidad.Strins.INSTANCE.getDIR_APP();

    String textProyecto, textTema, textObjetivos, textAgenda, textCorreo, textDetalle, stringfecha, checkSelectCopyEmai;

    PermisosCheck permisosCheck = PermisosCheck.Companion.getInstance(this);

    /**
     * Server id of the saved record, received in VerRespuesta and passed to postDataFotos so the
     * uploaded files attach to that record.
     */
    String idRegistro = "";

    //NewUtilities
    private Utilidades util = new Utilidades(this, this);


    @SuppressLint("HardwareIds")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_acta_reunion);
        // Starts the runtime permission check before any camera or storage use later on this
        // screen.
        permisosCheck.validarPermisos();
        // ANDROID_ID is a per-device identifier string that stays the same across app restarts.
        imei = Settings.Secure.getString(getContentResolver(), ANDROID_ID);

        FirebaseApp.initializeApp(this);

        configToolbar();

        // Makes sure the photo directory exists, because the camera writes straight into a file
        // inside it.
        File file = new File(Directorio_Galeria);
        boolean isCreada = file.exists();
        if (!isCreada)
            file.mkdirs();

        // The presenter gets this activity as its view, so its replies come back through
        // VerRespuesta and responsePostDataFoto.
        actaReunionPresenter = new ActaReunionPresenter(this, context);
        parentLayout = findViewById(android.R.id.content);
        dataLogin = new BDLogin(this);
        dataUser = dataLogin.ObtenerUsuario();
        dataVisitasOffiline = new BDVisitasOffiline(this);
        spinnerProyecto = (Spinner) findViewById(R.id.idSpinerProyecto);
        editTextTema = (TextInputLayout) findViewById(R.id.idEditTextTemaHint);
        editTextObjetivos = (TextInputLayout) findViewById(R.id.idEditTextObjetivosHint);
        editTextAgenda = (TextInputLayout) findViewById(R.id.idEditTextAgendaHint);
        editTextDetalle = (TextInputLayout) findViewById(R.id.idEditTextDesarrolloHint);
        editTextCorreos = (TextInputLayout) findViewById(R.id.idEditTextEmailHint);
        copyEmail = (CheckBox) findViewById(R.id.idCheckBoxCopyEmail);
        btnAddCompromiso = (ImageButton) findViewById(R.id.idAddCompromiso);
        btnAddAsistente = (ImageButton) findViewById(R.id.idAddAsistente);
        mRecyclerView = (RecyclerView) findViewById(R.id.idRecyclerViewAsistente);
        recyclerViewGalery = (RecyclerView) findViewById(R.id.idRecyclerViewGalaryPhoto);
        recyclerViewCompromiso = (RecyclerView) findViewById(R.id.idRecyclerViewCompromiso);
        rvCorreos = (RecyclerView) findViewById(R.id.idRecyclerViewCorreos);
        btnCam = (ImageButton) findViewById(R.id.idBtnCam);
        btnCancelar = (Button) findViewById(R.id.idBtnCancelar);
        constraintLayout = (ConstraintLayout) findViewById(R.id.idConstraintLayoutActaReunion);

        // Choosing a project flips isProyecto and stores the item; camposObligatorios rejects
        // every form and dialog until this has run once.
        spinnerProyecto.setOnItemClickListener((index, item) -> {
            isProyecto = true;
            oProyectoSeleccionado = item;
        });

        //region Config Recyclers
        //Para Recycler Asistentes
        mRecyclerView.setHasFixedSize(true);
        // Each RecyclerView gets its own LinearLayoutManager, since one layout manager cannot be
        // attached to two RecyclerViews at the same time.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
        ((LinearLayoutManager) mLayoutManager).setOrientation(RecyclerView.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerAdapter = new AsistentesAdapter(asistentesArrayList, this);
        mRecyclerView.setAdapter(mRecyclerAdapter);
        //-----

        //Para Recycler Galery Photo
        recyclerViewGalery.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewGalery.setLayoutManager(linearLayoutManager);
        galeryAdapter = new GaleryAdapter(galeryModels, this);
        recyclerViewGalery.setAdapter(galeryAdapter);


        //Para Recycler Compromiso
        recyclerViewCompromiso.setHasFixedSize(true);
        LinearLayoutManager LayoutManager = new LinearLayoutManager(this);
        LayoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerViewCompromiso.setLayoutManager(LayoutManager);
        compromisoAdapter = new CompromisoAdapter(compromisoModels, this);
        recyclerViewCompromiso.setAdapter(compromisoAdapter);

        //Para el Objeto de proyecto.
        listProyectos.addAll(dataProyectos.obtenerObjetosProyectos());
        // Fills the project spinner from the local project table; the chosen item's id is later
        // sent as the project.
        spinnerProyecto.setItems(listProyectos);

        //Para Correo
        rvCorreos.setHasFixedSize(true);
        LinearLayoutManager CorreosLayoutManager = new LinearLayoutManager(this);
        CorreosLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvCorreos.setLayoutManager(CorreosLayoutManager);
        // The email adapter takes no callback, so emails are only ever added through addCorreos.
        correosAdapter = new CorreosAdapter(listCorreos);
        rvCorreos.setAdapter(correosAdapter);
        //endregion

        alertDialogPreLoad.createAlertDialogPreLoad();
    }

    /**
     * Inflates the two-step attendee dialog. The name panel is shown first; a valid "Firmar" tap
     * swaps it for the signature pad, and saving the drawing adds an Asistentes row.
     */
    public void addAsistentes(View view) {
        final View dialoglayout = getLayoutInflater().inflate(R.layout.layout_firma_asistente, null);
        constraintLayout.clearFocus();
        editxtAsistente = (TextInputLayout) dialoglayout.findViewById(R.id.idEditTextAsistenteHint);
        btnFirmar = (Button) dialoglayout.findViewById(R.id.idBtnFirmar);
        // Points the shared btnCancelar field at this dialog's button, replacing whatever it held
        // before.
        btnCancelar = (Button) dialoglayout.findViewById(R.id.idBtnCancelar);
        linearLayoutAddNameAsistente = (LinearLayout) dialoglayout.findViewById(R.id.idLayoutAddNameAsistente);
        relativeLayoutFirma = (RelativeLayout) dialoglayout.findViewById(R.id.idRelativeLayoutFirma);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        btnFirmar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nameAsistente = editxtAsistente.getEditText().getText().toString();
                // Cleared first so that only the name field, plus the project choice that
                // camposObligatorios always checks, is validated here.
                arrayvalidacion.clear();
                arrayvalidacion.add(editxtAsistente);
                // Validates the attendee name field plus the project selection.
                if (!camposObligatorios(arrayvalidacion)) {
                    // Hides the name panel and the soft keyboard, then reveals the pad in the same
                    // dialog and wires its buttons.
                    linearLayoutAddNameAsistente.setVisibility(LinearLayout.GONE);
                    InputMethodManager imm =
                            (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    relativeLayoutFirma.setVisibility(RelativeLayout.VISIBLE);
                    firmarAsistente(dialoglayout);

                } else {
                    btnFirmar.setEnabled(true);
                }
            }
        });


        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        // With cancel disabled, the dialog can only be closed by its Cancel button or by a
        // successful save.
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();
    }

    /**
     * Wires the pad inside the given dialog layout. The Save, Clear and back buttons stay enabled
     * only while the pad holds a stroke.
     */
    public void firmarAsistente(final View view) {
        mSignaturePad = (SignaturePad) view.findViewById(R.id.signature_pad);
        btnClearSignature = (Button) view.findViewById(R.id.clear_button);
        btnSaveSignature = (Button) view.findViewById(R.id.save_button);
        btnBackSignature = (Button) view.findViewById(R.id.compress_button);

        mSignaturePad.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {

            }

            @Override
            public void onSigned() {
                // Fires once the user has drawn something, so Save can no longer write an empty
                // signature.
                btnSaveSignature.setEnabled(true);
                btnClearSignature.setEnabled(true);
                btnBackSignature.setEnabled(true);
            }

            @Override
            public void onClear() {
                // Clearing the pad, by the Clear or the back button, disables all three buttons
                // again until the next stroke.
                btnSaveSignature.setEnabled(false);
                btnClearSignature.setEnabled(false);
                btnBackSignature.setEnabled(false);
            }
        });
        btnSaveSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The full bitmap is the one written to disk.
                Bitmap signatureBitmap = mSignaturePad.getSignatureBitmap();
                mSignaturePad.getCompressedSignatureBitmap(50);
                // The attendee is added only after the JPEG is written and scanned, which also
                // sets firmaFile and contentUri. On failure a toast is shown and the dialog stays
                // open so the user can retry.
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    asistentesArrayList.add(new Asistentes(firmaFile.getName(), 0,
                            pathNameFirmaAsistente, firmaFile, contentUri, nameAsistente));
                    mRecyclerAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                }
            }
        });

        btnBackSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns to the name panel and wipes the drawing, so a new name can be entered
                // before signing again.
                linearLayoutAddNameAsistente.setVisibility(LinearLayout.VISIBLE);
                relativeLayoutFirma.setVisibility(RelativeLayout.GONE);
                btnFirmar.setEnabled(true);
                mSignaturePad.clear();
            }
        });

        btnClearSignature.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mSignaturePad.clear();
            }
        });

    }

    /**
     * mkdirs also returns false when the folder already exists, so the log line does not by itself
     * mean the folder is missing.
     */
    public File getAlbumStorageDir(String albumName){
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }

        return file;
    }

    /**
     * Throws IOException if the file cannot be opened, which addJpgSignatureToGallery turns into a
     * toast.
     */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // JPEG has no alpha channel, so the signature is drawn over solid white first; otherwise
        // transparent pixels would not come out as a white background.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        // Quality 80 of 100 trades file size against sharpness of the strokes.
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /**
     * Returns true only when the file was written and the scan broadcast was sent. Any IOException
     * yields false plus a toast.
     */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        try {
            // The current millis in the name gives each save its own file, so saves in different
            // milliseconds never overwrite each other.
            firmaFile = new File(Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES), String.format("Signature_%d.jpg", System.currentTimeMillis()));
            saveBitmapToJPG(signature, firmaFile);
            scanMediaFile(firmaFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(this, "No se pudo guardar la firma", Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Builds the content URI for the file, keeps it in the contentUri field for the attendee
     * record, and broadcasts a media-scan request for it.
     */
    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // This authority must match a FileProvider declared for the app, and the file must lie
        // under one of that provider's paths, or getUriForFile throws IllegalArgumentException.
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", photo);
        this.contentUri = contentUri;

        mediaScanIntent.setData(contentUri);
        this.sendBroadcast(mediaScanIntent);
    }

    /**
     * Prepares a target file and launches the camera app to write the full-size picture into it;
     * onActivityResult picks up the result.
     */
    public void addPhoto(View view) {
        constraintLayout.clearFocus();
        btnCam.setEnabled(true);
        galeryPhotoToma = true;
        // The name is a code from GetFecha, an underscore and the user's first login field, plus
        // ".jpg".
        galeryPhotoName = fecha.getCodeFoto() + "_" + dataUser[0] + ".jpg";
        galeryAdapter.notifyDataSetChanged();

        galeryPhotoFile = new File(Directorio_Galeria + galeryPhotoName);

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri contentUri = FileProvider.getUriForFile(context, context.getApplicationContext().getPackageName() + ".APP.GenericFileProvider", galeryPhotoFile);

        this.contentUri = contentUri;

        // With EXTRA_OUTPUT the camera writes the image to this URI instead of returning a
        // thumbnail in the result Intent.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
        // Taken just before launch so deleteLatest can tell the camera's new copy from older
        // pictures.
        inicioCaptura = System.currentTimeMillis();
        startActivityForResult(intent, 1);
    }

    /**
     * Finds the newest file in the device camera folder and deletes it, but only if it was
     * modified at or after inicioCaptura. Any missing folder, empty listing or exception gives
     * false.
     */
    private boolean deleteLatest() {
        try {
            File dir;
            // Tries DCIM/Camera first. If that folder is absent, it takes the first DCIM subfolder
            // whose absolute path contains "100"; if none exists, dir still names the absent
            // folder and the method returns false.
            dir = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM/Camera");
            if (!dir.exists()) {
                File[] files = new File(Environment.getExternalStorageDirectory() + File.separator + "DCIM").listFiles();
                for (File file : files) {
                    if (file.getAbsolutePath().contains("100")) {
                        dir = file;
                        break;
                    }
                }
                if (!dir.exists())
                    return false;
            }
            // listFiles returns null for an unreadable folder, and an empty folder makes index 0
            // invalid. Both throw and end in the catch, which returns false.
            File[] sortedFileList = dir.listFiles();
            // Linear scan for the greatest lastModified; for times 10, 30 and 20 it keeps the file
            // stamped 30.
            File last = sortedFileList[0];
            for (int i = 1; i < sortedFileList.length; i++) {
                if (sortedFileList[i].lastModified() > last.lastModified())
                    last = sortedFileList[i];
            }
            // A newest file older than the capture start belongs to someone else's picture, so it
            // is kept.
            if (last.lastModified() < inicioCaptura) return false;
            return last.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Ignores requestCode and resultCode. A capture counts as successful only if the target file
     * now exists, so a cancelled camera adds nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (galeryPhotoToma) {
            File file = new File(Directorio_Galeria + galeryPhotoName);
            if (file.exists()) {
                // Deletes the newest file in the device camera folder if it was written after the
                // capture began, as the camera app's own copy. The result is ignored.
                deleteLatest();
                // Stores the path, file, the content URI set by addPhoto and the bare name; only
                // the name is later sent in the JSON, and the URI drives the file upload.
                galeryModels.add(new GaleryModel(Directorio_Galeria + galeryPhotoName, galeryPhotoFile, contentUri, 0,
                        galeryPhotoName));
                galeryAdapter.notifyDataSetChanged();
            }
            // Reset even when no file appeared, so a later unrelated result is not treated as a
            // photo.
            galeryPhotoToma = false;
        }

    }

    /**
     * Opens the commitment dialog; on a valid Accept it appends a CompromisoModel stamped with the
     * current date and closes the dialog.
     */
    public void addCompromiso(View view) {
        constraintLayout.clearFocus();
        final View dialoglayout = getLayoutInflater().inflate(R.layout.layout_compromiso, null);
        editTextDescipcion = (TextInputLayout) dialoglayout.findViewById(R.id.idEditTextDescripcionHint);
        editTextResponsable = (TextInputLayout) dialoglayout.findViewById(R.id.idEditTextResponsableHint);
        btnAceptar = (Button) dialoglayout.findViewById(R.id.idBtnAceptar);
        btnCancelar = (Button) dialoglayout.findViewById(R.id.idBtnCancelar);

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.cancel();
            }
        });

        btnAceptar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Disabled for the duration of the check to absorb double taps, and re-enabled
                // only when validation fails.
                btnAceptar.setEnabled(false);
                textCompromisoDescripcion = editTextDescipcion.getEditText().getText().toString();
                textCompromisoResponsable = editTextResponsable.getEditText().getText().toString();
                // Appended without clearing first, so entries left in the list from an earlier
                // validation are checked again along with these two.
                arrayvalidacion.add(editTextDescipcion);
                arrayvalidacion.add(editTextResponsable);

                if (!camposObligatorios(arrayvalidacion)) {
                    compromisoModels.add(new CompromisoModel(textCompromisoDescripcion,
                            textCompromisoResponsable, fecha.getFechaActual()));
                    compromisoAdapter.notifyDataSetChanged();
                    dialog.dismiss();
                } else {
                    btnAceptar.setEnabled(true);
                }
            }
        });

        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        dialog = builder.create();
        dialog.show();

    }

    /**
     * Adds the trimmed address from the email field if it passes the pattern and is not already
     * listed; otherwise sets an error on the field and keeps the text.
     */
    public void addCorreos(View view) {
        boolean isRepetido = false;
        constraintLayout.clearFocus();
        String email = editTextCorreos.getEditText().getText().toString().trim();
        if (!validarEmail(email)) {
            editTextCorreos.getEditText().setError("Email no válido");
        } else {
            for (int i = 0; i < listCorreos.size(); i++) {
                // The comparison ignores letter case, so two addresses that differ only in capital
                // letters count as the same entry.
                if (email.toLowerCase().equals(listCorreos.get(i).toLowerCase().toString())) {
                    isRepetido = true;
                }
            }
            if (!isRepetido) {
                listCorreos.add(email);
                correosAdapter.notifyDataSetChanged();
                // The field is emptied only after a successful add, leaving a rejected entry in
                // place for editing.
                editTextCorreos.getEditText().setText("");
            } else {
                editTextCorreos.getEditText().setError("Email repetido");
            }
        }
    }

    /**
     * Uses the platform's EMAIL_ADDRESS pattern, and the whole string must match.
     */
    private boolean validarEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }


    /**
     * Returns true when something is missing, and false when the form may proceed. Each empty
     * field and an unset project become one line in a single alert, whose close button empties the
     * given list and stringvalidacion.
     */
    public boolean camposObligatorios(ArrayList<TextInputLayout> arraylist) {
        boolean isError = false;
        List<String> arrayListCampos = new ArrayList<String>();
        for (int i = 0; i < arraylist.size(); i++) {
            // matches("") is true only for zero-length text, so a field holding just spaces counts
            // as filled.
            if (arraylist.get(i).getEditText().getText().toString().matches("")) {
                String cadena = arraylist.get(i).getHint().toString();
                cadena = cadena.replace(" ","");
                // The label comes from the field's hint with spaces removed and its last two
                // characters dropped. A hint like "Tema *:" becomes "Tema*:" and then "Tema". A
                // hint shorter than two characters after removing spaces would make substring
                // throw.
                arrayListCampos.add(getString(R.string.campo_x_vacio, cadena.substring(0, cadena.length() - 2)));
                isError = true;
            }
        }
        // The project rule is added on every call, including the attendee and commitment dialogs.
        if(!isProyecto){
            arrayListCampos.add(getString(R.string.campo_x_vacio, "Proyecto"));
            isError = true;
        }
        if (isError) {
            AlertDialogHelper.alertaCamposObligatorios(this, arrayListCampos, (dialog, view) -> {
                if (stringvalidacion != null) {
                    stringvalidacion.clear();
                }
                arraylist.clear();
                dialog.dismiss();
            });
        }
        // Returned right away; the alert shows on its own and does not block the caller.
        return isError;
    }

    /**
     * Gathers the form, turns the four lists into JSON arrays, validates, and if everything is
     * present posts to the presenter with touches blocked. If validation fails, the button is
     * re-enabled and touches are allowed again.
     */
    public void enviarDataActaReunion(View view) {
        JSONArray ArrayAsistentes = new JSONArray();
        JSONArray ArrayCompromiso = new JSONArray();
        JSONArray ArrayGaleriaFotos = new JSONArray();
        JSONArray ArrayCorreo = new JSONArray();

        constraintLayout.clearFocus();
        // The tapped button stays disabled while the request runs; only the validation failure
        // path turns it back on.
        view.setEnabled(false);
        textTema = editTextTema.getEditText().getText().toString();
        textObjetivos = editTextObjetivos.getEditText().getText().toString();
        textAgenda = editTextAgenda.getEditText().getText().toString();
        textDetalle = editTextDetalle.getEditText().getText().toString();

        // The copy-email choice is sent as the string "1" or "0".
        if (copyEmail.isChecked()) {
            checkSelectCopyEmai = "1";
        } else {
            checkSelectCopyEmai = "0";
        }

        //region Array de asistentes
        for (int i = 0; i < asistentesArrayList.size(); i++) {
            JSONObject ObjectAsistente = new JSONObject();
            try {
                // Each attendee object pairs the typed name with the signature's file name; the
                // image itself is sent later by postDataFotos.
                ObjectAsistente.put("NombreAsistente", asistentesArrayList.get(i).getNameAsistente());
                ObjectAsistente.put("NombreFirma", asistentesArrayList.get(i).getNombre());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayAsistentes.put(ObjectAsistente);
        }
        //endregion
        //region Array de Compromisos
        for (int i = 0; i < compromisoModels.size(); i++) {
            JSONObject ObjectCompromisos = new JSONObject();
            try {
                // A JSONException leaves a partly filled object, which is still appended to the
                // array.
                ObjectCompromisos.put("Descripcion", compromisoModels.get(i).getDescripcion());
                ObjectCompromisos.put("Responsable", compromisoModels.get(i).getResponsable());
                ObjectCompromisos.put("Fecha", compromisoModels.get(i).getFecha());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayCompromiso.put(ObjectCompromisos);
        }
        //endregion

        //region Array de Galeria de Fotos
        for (int i = 0; i < galeryModels.size(); i++) {
            JSONObject ObjectFotos = new JSONObject();
            try {
                // Only the photo file name goes into this payload; the image travels through the
                // later file upload keyed by the record id.
                ObjectFotos.put("Foto", galeryModels.get(i).getNombreFoto());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayGaleriaFotos.put(ObjectFotos);
        }
        //endregion

        //region Array de Correos
        for (int i = 0; i < listCorreos.size(); i++) {
            JSONObject ObjectCorreos = new JSONObject();
            try {
                ObjectCorreos.put("Email", listCorreos.get(i).toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ArrayCorreo.put(ObjectCorreos);
        }
        //endregion

        stringfecha = String.valueOf(fecha.getFechaActual());
        // Built at submit time so the coordinates sent reflect where the form is sent from.
        gpsTracker = new GPSTracker(this);

        // Appended after whatever the list already holds; camposObligatorios checks every entry,
        // adding the project rule.
        arrayvalidacion.add(editTextTema);
        arrayvalidacion.add(editTextObjetivos);
        arrayvalidacion.add(editTextAgenda);
        arrayvalidacion.add(editTextDetalle);

        // Only the topic and objectives pass through ConvertirEnterBr. Agenda and detail are sent
        // as typed.
        String textTemaEdit = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textTema);
        String textObjetivosEdit = Utilidad.Strins.INSTANCE.ConvertirEnterBr(textObjetivos);

        if (!camposObligatorios(arrayvalidacion)) {
            // Not null here, because validation passed, which requires isProyecto, and isProyecto
            // is only set along with this field.
            textProyecto = String.valueOf(oProyectoSeleccionado.getId());
            //region ProgressDialog
            alertDialogPreLoad.showDialog();
            //endregion
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

            // The reply arrives in VerRespuesta, which is the only place in this activity where
            // the loading dialog is dismissed.
            actaReunionPresenter.postDataActaReunion(textProyecto, textTemaEdit, textObjetivosEdit, textAgenda, ArrayAsistentes, ArrayCompromiso, ArrayGaleriaFotos, checkSelectCopyEmai,
                    ArrayCorreo, stringfecha, imei, textDetalle, String.valueOf(gpsTracker.getLatitude()), String.valueOf(gpsTracker.getLongitude()));

        } else {
            // Undoes any touch block so the user can fix the fields the alert listed.
            getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            view.setEnabled(true);
        }
    }

    /**
     * Saves the record id and shows the server message. When the snackbar closes, it either
     * uploads the collected file URIs or returns to the main menu.
     */
    @Override
    public void VerRespuesta(boolean error, String message, String idRegistro) {
        this.idRegistro = idRegistro;
        alertDialogPreLoad.dismissDialog();
        SnackbarManager.show(
                Snackbar.with(context)
                        .text(message)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

                            }

                            @Override
                            public void onShown(Snackbar snackbar) {

                            }

                            @Override
                            public void onDismiss(Snackbar snackbar) {
                                // Uploading is needed only when there is at least one signature or
                                // photo file.
                                if (asistentesArrayList.size() > 0 || galeryModels.size() > 0) {
                                    for (int i = 0; i < asistentesArrayList.size(); i++) {
                                        // The URIs go in attendee order first and then photo
                                        // order, all in one list for a single postDataFotos call.
                                        uriList.add(asistentesArrayList.get(i).getUri());
                                    }
                                    for (int i = 0; i < galeryModels.size(); i++) {
                                        uriList.add(galeryModels.get(i).getUrl());
                                    }
                                    // Touches stay blocked during the upload. The next step here
                                    // is responsePostDataFoto, which finishes the activity.
                                    getWindow().setFlags(
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
                                    actaReunionPresenter.postDataFotos(uriList, ActivityActaReunion.this.idRegistro, "Acta Reunion");
                                } else {
                                    // With nothing to upload, it opens the main menu with "logout"
                                    // set to "false" and closes this screen.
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
                        }),
                this);
    }

    /**
     * Shows the upload result, then opens the main menu and finishes, whatever the message says.
     */
    @Override
    public void responsePostDataFoto(String message) {
        SnackbarManager.show(
                Snackbar.with(context)
                        .text(message)
                        .duration(Snackbar.SnackbarDuration.LENGTH_SHORT)
                        .eventListener(new EventListener() {
                            @Override
                            public void onShow(Snackbar snackbar) {

                            }

                            @Override
                            public void onShowByReplace(Snackbar snackbar) {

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
                        }),
                this);
    }

    //region Toolbar
    public void configToolbar() {
        // The title comes from the permission table entry keyed by this class's simple name.
        List<String> listData = datapermisos.ObtenerPermisosTitulo(getClass().getSimpleName());
        Toolbar mToolbar = (Toolbar) findViewById(R.id.idToolbar);
        setSupportActionBar(mToolbar);
        // get(0) needs at least one permission title row for this screen, or it throws.
        getSupportActionBar().setTitle(listData.get(0));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        Preferences preferences = new Preferences(this);
        boolean exist = true;
        try{
            // If the stored flag is missing or of another type, the exception is swallowed and the
            // toolbar shows the online state.
            exist = (boolean) preferences.obtenerValor("Conectado", "Conexion", "Boolean");
        }catch (Exception ignore){ }
        NetworkUtil.showMessageOfflineOnline(exist, mToolbar, this);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //NewUtilities
        boolean isClick = util.ItemOnbackPressed(item);
        // Utilidades handles the toolbar's home and back items; any other item falls through to
        // the default handling.
        if (isClick) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
    //endregion


    @Override
    public void OnRemoveClickAsistente(int position) {
        // The guard only skips an empty list, so position must be a valid index supplied by the
        // adapter.
        if (asistentesArrayList.size() > 0) {
            asistentesArrayList.remove(position);
            mRecyclerAdapter.notifyData(asistentesArrayList);
            // Re-enables the add button, which may have been disabled elsewhere.
            btnAddAsistente.setEnabled(true);
        }
    }

    @Override
    public void OnRemoveClickCompromiso(int position) {
        if (compromisoModels.size() > 0) {
            // Removes the commitment and hands the updated list to the adapter so the row
            // disappears.
            compromisoModels.remove(position);
            compromisoAdapter.notifyData(compromisoModels);
            btnAddCompromiso.setEnabled(true);
        }
    }

    @Override
    public void OnRemoveClickFotosAC(int position) {
        if (galeryModels.size() > 0) {
            galeryModels.remove(position);
            // Removes only the row; the image file stays on disk.
            galeryAdapter.notifyData(galeryModels);
            btnCam.setEnabled(true);
        }
    }

    public void onBackHome(View view) {
        // Asks for confirmation before leaving for the main menu, as the hardware back button also
        // does.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back action, so unsent data is only dropped after the user
        // confirms.
        AlertDialogHelper.alertaIrAtras(this, ActivityMainMenu.class.getCanonicalName());
    }
}

package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.View;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.textfield.TextInputLayout;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

public class LayoutDialogFirma {

    /**
     * These fields are per instance, so each instance's listeners use its own views and activity.
     */
    private SignaturePad firma;
    private Button btnGuardar, btnLimpiar;
    private TextInputLayout etNombre;
    private Activity activity;
    public Context context;
    public LayoutInflater inflater;
    public AlertDialog.Builder alert;
    public AlertDialog dialog;
    public View alertLayout;
    ListenerFirma listener;
    /**
     * Stays at this default until addJpgSignatureToGallery assigns a timestamped name.
     */
    String NameFirma = "sinfoto.jpg";
    File photo;
    Uri contentUri;

    /**
     * The context must be an Activity, because validarCamposAsistentes casts it to Activity when
     * it shows the empty-field alert.
     */
    public LayoutDialogFirma(Context context,Activity activity,ListenerFirma listener) {
        this.context = context;
        this.activity = activity;
        this.listener=listener;
        this.inflater = (LayoutInflater) context.getSystemService (Context.LAYOUT_INFLATER_SERVICE);

        //Creamos una instancia a la configuracion ddel dialog
        this.alertLayout = this.inflater.inflate (R.layout.alert_layout_firma_dinamica, null);
        firma=alertLayout.findViewById(R.id.signature_pad);
        btnGuardar=alertLayout.findViewById(R.id.save_button);
        btnLimpiar=alertLayout.findViewById(R.id.clear_button);
        etNombre=alertLayout.findViewById(R.id.idEditTextItemFirma);
        // Both buttons are enabled when a stroke is finished and disabled when the pad is cleared,
        // so their state follows whether the pad holds a signature.
        firma.setOnSignedListener(new SignaturePad.OnSignedListener () {
            @Override
            public void onStartSigning() {
                Toast.makeText (activity, "Firmando...", Toast.LENGTH_SHORT).show ();
            }

            @Override
            public void onSigned() {
                btnGuardar.setEnabled (true);
                btnLimpiar.setEnabled (true);
            }

            @Override
            public void onClear() {
                btnGuardar.setEnabled (false);
                btnLimpiar.setEnabled (false);
            }
        });

        btnLimpiar.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {
                firma.clear ();
            }
        });
        btnGuardar.setOnClickListener (new View.OnClickListener () {
            @Override
            public void onClick(View v) {

                // validarCamposAsistentes returns true when the name is empty. In that case
                // nothing is saved and the dialog stays open with the alert shown.
                if (!validarCamposAsistentes()){
                    Bitmap firmaBitmap = firma.getCompressedSignatureBitmap (50);

                    boolean guardado = addJpgSignatureToGallery (firmaBitmap);
                    // The result is false only when writing the file threw an IOException, and any
                    // such exception leads to the storage-permission message below.
                    if (guardado) {
                        listener.guardarDatos(getPhoto(),getContentUri(),
                                getNameFirma(),
                                etNombre.getEditText().getText().toString());
                        Toast.makeText (activity, "Se ha Guardado firma", Toast.LENGTH_SHORT).show ();
                    } else {
                        Toast.makeText (activity, "No se han dado permisos de almacenamiento", Toast.LENGTH_SHORT).show ();
                    }
                    // Once the name is present, the dialog closes whether or not the save worked.
                    // Since it is not cancelable, this and the public dismissDialog are what close
                    // it.
                    dismissDialog();
                }

            }
        });

        /**
         * Iniciar AlertDialog
         */
        this.alert = new AlertDialog.Builder (this.context);
        this.alert.setView (this.alertLayout);
        this.alert.setCancelable (false);
        this.dialog = this.alert.create ();

    }

    /**
     * mkdirs also returns false when the folder already exists, so the error is logged on every
     * call after the first. The File is returned either way.
     */
    public File getAlbumStorageDir(String albumName) {
        // Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }
    /* Saving a JPG which uses PNG with transparent background */
    public void saveBitmapToJPG(Bitmap bitmap, File photo) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        OutputStream stream = new FileOutputStream(photo);
        newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    /* Adding the URL to the gallery once the JPG is saved */
    public boolean addJpgSignatureToGallery(Bitmap signature) {
        boolean result = false;
        setNameFirma (String.format("Signature_%d.jpg", System.currentTimeMillis()));
        try {
            setPhoto(new File(getAlbumStorageDir("SignaturePad"), NameFirma));
            saveBitmapToJPG(signature, photo);
            scanMediaFile(photo);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    private void scanMediaFile(File photo) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
         setContentUri (Uri.fromFile (photo));
        mediaScanIntent.setData(getContentUri());
        activity.sendBroadcast(mediaScanIntent);
    }

    public String getNameFirma() {
        return NameFirma;
    }

    public void setNameFirma(String nameFirma) {
        NameFirma = nameFirma;
    }

    /**
     * Writes the SVG text with the platform default charset. It leaves NameFirma and photo
     * unchanged, but scanMediaFile still overwrites contentUri with the SVG's Uri.
     */
    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            File svgFile = new File(getAlbumStorageDir("SignaturePad"), String.format("Signature_%d.svg", System.currentTimeMillis()));
            try (OutputStream stream = new FileOutputStream(svgFile);
                 OutputStreamWriter writer = new OutputStreamWriter(stream)) {
                writer.write(signatureSvg);
                writer.flush();
            }
            scanMediaFile(svgFile);
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public File getPhoto() {
        return photo;
    }

    public void setPhoto(File photo) {
        this.photo = photo;
    }

    public Uri getContentUri() {
        return contentUri;
    }

    public void setContentUri(Uri contentUri) {
        this.contentUri = contentUri;
    }

    /**
     * Methods to show/hide to the @dialog
     */
    public void showDialog() {
        this.dialog.show ();
    }

    public void dismissDialog() {
        this.dialog.dismiss ();
    }
    /**
     * Only the name field is checked. When it is empty, one message is collected, the
     * mandatory-fields alert is shown on the context cast to Activity, and true is returned.
     */
    private boolean validarCamposAsistentes(){
        List<String> listaMensajes=new ArrayList<>();
        boolean hayCamposVacios=false;

        if (etNombre.getEditText().getText().length()==0){
            listaMensajes.add("Campo Nombre Vacio.");
            hayCamposVacios=true;
        }


        if (hayCamposVacios)AlertDialogHelper.alertaCamposObligatorios ((Activity) context, listaMensajes, null);
        return hayCamposVacios;
    }

    public interface ListenerFirma {
        public void guardarDatos(File fotoFile, Uri contentUri, String fotoNombre, String name);




    }
}

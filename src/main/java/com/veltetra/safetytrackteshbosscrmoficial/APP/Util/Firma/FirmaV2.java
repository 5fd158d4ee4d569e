/*
 * Shows a non-cancelable dialog holding a SignaturePad, and on save writes the drawing as a JPEG
 * into a SignaturePad folder under the public Pictures directory. It then hands the file, its URI
 * and its name to the ListenerFirma. The constructor inflates the layout, wires the pad and
 * buttons and builds the dialog, and callers then use showDialog. addJpgSignatureToGallery,
 * getAlbumStorageDir, saveBitmapToJPG and scanMediaFile form the save chain, leaving photo,
 * contentUri and NameFirma set for the getters.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Firma;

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

import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.williamww.silkysignature.views.SignaturePad;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FirmaV2 {

    /**
     * The views, dialog, context and activity are static, so constructing another FirmaV2 rebinds
     * them for every instance, and showDialog on any instance shows the latest dialog.
     */
    private static SignaturePad firma;
    private static Button btnGuardar;
    private static Button btnLimpiar;
    private static Context context;
    private static AlertDialog.Builder alert;
    private static AlertDialog dialog;
    private static LayoutInflater inflater;
    private static View alertLayout;
    private static Activity activity;
    /**
     * Holds this default until a save runs; addJpgSignatureToGallery then overwrites it with a
     * time-stamped name.
     */
    String NameFirma = "sinfoto.jpg";
    File photo;
    Uri contentUri;

    public interface ListenerFirma{
        void guardarDatos(File filefirma, Uri urifirma, String namefirma);
    }

    ListenerFirma listener;

    public FirmaV2(Context context, Activity activity, ListenerFirma listener) {
        FirmaV2.context = context;
        FirmaV2.activity = activity;
        this.listener = listener;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        alertLayout = inflater.inflate(R.layout.alerta_firma, null);
        firma = alertLayout.findViewById(R.id.signature_pad);
        btnGuardar = alertLayout.findViewById(R.id.save_button);
        btnLimpiar = alertLayout.findViewById(R.id.clear_button);
        firma.setOnSignedListener(new SignaturePad.OnSignedListener() {
            @Override
            public void onStartSigning() {
                Toast.makeText(activity, "Firmando...", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSigned() {
                // Completed strokes enable both buttons; onClear below disables them again, so
                // after a clear, save stays off until the next stroke.
                btnGuardar.setEnabled(true);
                btnLimpiar.setEnabled(true);
            }

            @Override
            public void onClear() {
                btnGuardar.setEnabled(false);
                btnLimpiar.setEnabled(false);
            }
        });
        btnLimpiar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                firma.clear();
            }
        });

        btnGuardar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bitmap signatureBitmap = firma.getCompressedSignatureBitmap(50);
                // On success the listener receives the values addJpgSignatureToGallery just set.
                // On any IOException the listener is not called and the storage-permission toast
                // is shown.
                if (addJpgSignatureToGallery(signatureBitmap)) {
                    listener.guardarDatos(getPhoto(),getContentUri(),getNameFirma());
                    Toast.makeText(activity, "Se ha Guardado firma", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(activity, "No se han dado permisos de almacenamiento", Toast.LENGTH_SHORT).show();
                }
                // Dismissed in both branches, so a failed save also closes the dialog and the user
                // must reopen it to retry.
                dismissDialog();
            }
        });
        alert = new AlertDialog.Builder(FirmaV2.context);
        alert.setView(alertLayout);
        // Back presses and outside taps do not close the dialog, leaving the save button or
        // dismissDialog as the ways out.
        alert.setCancelable(false);
        dialog = alert.create();
    }


    public File getAlbumStorageDir(String albumName) {
// Get the directory for the user's public pictures directory.
        File file = new File(Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES), albumName);
        // mkdirs also returns false when the folder already exists, so this log shows on every
        // call after the first. The File is returned either way, and a real failure surfaces later
        // as an IOException on write.
        if (!file.mkdirs()) {
            Log.e("SignaturePad", "Directory not created");
        }
        return file;
    }

    public void saveBitmapToJPG(android.graphics.Bitmap bitmap, java.io.File photo) throws java.io.IOException {
        // Copies the pad bitmap onto an opaque white ARGB_8888 canvas of the same size, because
        // JPEG keeps no alpha, then writes it at quality 80.
        android.graphics.Bitmap newBitmap = android.graphics.Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(newBitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(bitmap, 0, 0, null);
        java.io.OutputStream stream = new java.io.FileOutputStream(photo);
        newBitmap.compress(android.graphics.Bitmap.CompressFormat.JPEG, 80, stream);
        stream.close();
    }

    public boolean addJpgSignatureToGallery(android.graphics.Bitmap signature) {
        boolean result = false;
        // Set before the try, so getNameFirma returns the new name even if the write then fails.
        NameFirma = String.format("Signature_%d.jpg", System.currentTimeMillis());

        try {
            photo = new File(getAlbumStorageDir("SignaturePad"), NameFirma);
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
        contentUri = Uri.fromFile(photo);
        mediaScanIntent.setData(contentUri);
        activity.sendBroadcast(mediaScanIntent);
    }

    public String getNameFirma() {
        return NameFirma;
    }

    public void setNameFirma(String nameFirma) {
        NameFirma = nameFirma;
    }

    public boolean addSvgSignatureToGallery(String signatureSvg) {
        boolean result = false;
        try {
            File svgFile = new File(getAlbumStorageDir("SignaturePad"), String
                    .format("Signature_%d.svg", System.currentTimeMillis()));
            OutputStream stream = new FileOutputStream(svgFile);
            try {
                OutputStreamWriter writer = new OutputStreamWriter(stream);
                writer.write(signatureSvg);
                writer.close();
                stream.flush();
                stream.close();
            } finally {
                // Closes the stream even when write throws; closing an already closed
                // FileOutputStream has no effect.
                stream.close();
            }
            // For SVG only contentUri changes; photo and NameFirma keep their JPEG values.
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

    public void showDialog(){
        dialog.show();
    }

    public void dismissDialog(){
        dialog.dismiss();
    }

}

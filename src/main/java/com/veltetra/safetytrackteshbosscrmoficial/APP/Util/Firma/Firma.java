/*
 * Saves a drawn signature bitmap as a JPEG in the shared Pictures directory and announces it to
 * the media scanner through the owning Activity. addJpgSignatureToGallery drives the work: it
 * picks a time-stamped file, saveBitmapToJPG flattens and writes the bitmap, then scanMediaFile
 * records the file URI. Callers read the results afterwards through getFilefirma and getUrifirma.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Firma;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class Firma {

    Activity activity;

    File filefirma;
    Uri urifirma;

    public Firma(Activity activity) {
        this.activity = activity;
    }


    public Uri getUrifirma() {
        return urifirma;
    }

    public void setUrifirma(Uri urifirma) {
        this.urifirma = urifirma;
    }

    public File getFilefirma() {
        return filefirma;
    }

    public void setFilefirma(File filefirma) {
        this.filefirma = filefirma;
    }

    public boolean addJpgSignatureToGallery(Bitmap signature){
        boolean result = false;
        try {
            // filefirma is assigned before writing, so it points at the new path even when the
            // save fails and false is returned.
            filefirma = new File(Environment.getExternalStoragePublicDirectory
                    (Environment.DIRECTORY_PICTURES), String.format("Signature_%d.jpg",
                    System.currentTimeMillis()));
            saveBitmapToJPG(signature, filefirma);
            scanMediaFile(filefirma);
            result = true;
        }catch (IOException e){
            e.printStackTrace();
        }
        return result;
    }

    public void saveBitmapToJPG(Bitmap signature, File file) throws IOException {
        Bitmap newBitmap = Bitmap.createBitmap(signature.getWidth(),signature.getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(newBitmap);
        // JPEG keeps no alpha channel, so painting the canvas white first makes the transparent
        // pad areas come out white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(signature,0f,0f,null);
        OutputStream stream = new FileOutputStream(file);
        newBitmap.compress(Bitmap.CompressFormat.JPEG,80,stream);
        stream.close();
    }

    private void scanMediaFile(File photoFile) {
        Intent mediaIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // urifirma is only refreshed here, after a successful write, so a failed save leaves the
        // previous URI in place.
        urifirma = Uri.fromFile(photoFile);
        mediaIntent.setData(urifirma);
        activity.sendBroadcast(mediaIntent);
    }
}

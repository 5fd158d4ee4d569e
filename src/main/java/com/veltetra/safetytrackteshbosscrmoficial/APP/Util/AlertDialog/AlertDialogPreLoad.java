package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.BoxLoaderView;
import com.veltetra.safetytrackteshbosscrmoficial.R;

/**
 * All state is static, so every instance shares one dialog; creating a new dialog replaces the
 * reference to the previous one.
 */
public class AlertDialogPreLoad
{
    public static Context context;

    public static AlertDialog.Builder alert;
    public static LayoutInflater inflater;
    public static AlertDialog dialog;
    public static View alertLayout;
    public static BoxLoaderView mLoader;
    private static ImageView ivImagen;

    /**
     * Assigning the static context from the constructor means the last instance created decides
     * which context every instance uses.
     */
    public AlertDialogPreLoad(Context context) {
        this.context = context;
    }

    /**
     * Must run before showDialog or dismissDialog, which use the static dialog and fail if none
     * was created.
     */
    public void createAlertDialogPreLoad()
    {
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflate the custom layout/view
        alertLayout = inflater.inflate(R.layout.alertacarga, null);
        //Obtenemos el objeto de la clase y le indicamos el id del loader indeterminado
        mLoader= (BoxLoaderView) alertLayout.findViewById(R.id.blv);
        //Indicamos la velocidad de la animación
        mLoader.setSpeed(20);
        alert = new AlertDialog.Builder(context);
        //this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);
        //disallow cancel of AlertDialog on click of back button and outside touch
        alert.setCancelable(false);
        // The dialog is built but not shown; showing it is left to showDialog.
        dialog = alert.create();
    }

    public void showDialog()
    {
        dialog.show();
    }

    public void dismissDialog()
    {
        dialog.dismiss();
    }

    //funcion para crear Alertdialog con un layout personalizado
    public void createAlertDialogCustomized(int idLayout)
    {
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflate the custom layout/view
        alertLayout = inflater.inflate(idLayout, null);
        alert = new AlertDialog.Builder(context);
        //this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);
        //no permitimos cancelar la alerta
        alert.setCancelable(false);
        dialog = alert.create();
        // Unlike the other builders, this one shows the dialog immediately, and it cannot be
        // cancelled.
        dialog.show();
    }

    public void createAlertDialogViewImages (String ruta)
    {
        inflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Inflate the custom layout/view
        alertLayout = inflater.inflate(R.layout.alerta_image, null);
        //obtenemos la imagen para colocarla en la parte superior de la alerta
        Bitmap bitmap = BitmapFactory.decodeFile(ruta);
        ivImagen = alertLayout.findViewById(R.id.idImageViewImagen);
        ivImagen.setImageBitmap(bitmap);
        alert = new AlertDialog.Builder(context);
        //this is set the view from XML inside AlertDialog
        alert.setView(alertLayout);
        //permitimos cancelar la alerta
        alert.setCancelable(true);
        // Created but not shown; the caller must call showDialog.
        dialog = alert.create();
    }

}

/*
 * Binds one attendee card and opens an edit dialog for that attendee on long press. The dialog
 * writes into the same PojoAsistentes the adapter lists, so a save changes the entry in place
 * before the listener hears GUARDAR. A delete only clears the form and sends ELIMINAR, leaving
 * removal to the listener. Validation runs before any save, and the dialog closes only through its
 * buttons or the long press on its group view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Holder;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.AlertDialog.AlertDialogPreLoad;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Mantenimiento.Pojo.PojoAsistentes;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import org.jetbrains.annotations.NotNull;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class ViewHolderAsistentes extends RecyclerView.ViewHolder {

    /**
     * Index of the last bind, overwritten each time the holder is reused. The save button reports
     * this value.
     */
    int Position = 0;
    /**
     * Pojo of the last bind. The dialog's save writes the edited fields straight into this object.
     */
    PojoAsistentes item;
    Context context;

    TextView etNombre;
    TextView etTelefono;
    TextView etCorreo;
    CardView cvItem;
    TextView etcargo;

    private final Button btnVer;

    /**
     * Receives a row index with GUARDAR or ELIMINAR when the dialog is saved or deleted.
     */
    ListenerHolder listener;

    //6- Constructor
    public ViewHolderAsistentes(@NonNull @NotNull View itemView,ListenerHolder listener) {
        super(itemView);

        context = itemView.getContext();

        etNombre = itemView.findViewById(R.id.idTxtViewAsistente);
        etTelefono = itemView.findViewById(R.id.idTxtViewTelefono);
        etCorreo = itemView.findViewById(R.id.idTxtViewCorreo);
        cvItem = itemView.findViewById(R.id.idCardViewItem);
        etcargo = itemView.findViewById(R.id.idTxtViewCargo);
        btnVer = itemView.findViewById(R.id.idBtnverFirma);

        this.listener = listener;
    }

    //Metodo para obtener los valores de pojo
    public void setItem(PojoAsistentes pojo, int position){

        item = pojo;

        Position = position;

        etNombre.setText(pojo.getAsistente());
        etTelefono.setText(pojo.getTelefono());
        etCorreo.setText(pojo.getCorreo());
        etcargo.setText(pojo.getCargo());

        // Replaced on every bind, so the dialog opens with the pojo currently bound. Returning
        // false leaves the long press unconsumed.
        cvItem.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                // Name, phone, job title and email are copied into the dialog when it opens, so
                // the form starts from the pojo's current text.
                AlertDialogAsistentes   dialogContactos = new AlertDialogAsistentes(context, pojo.getAsistente(),pojo.getTelefono(),pojo.getCargo(),pojo.getCorreo(), position);
                dialogContactos.createAlertDialogPreLoad();
                dialogContactos.showDialog();


                return false;
            }
        });

        // Hidden on every bind. Its handler would open the stored image only when the pojo has a
        // Uri.
        btnVer.setVisibility(View.GONE);
        btnVer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (pojo.getUri() != null){
                    AlertDialogPreLoad dialogPreLoad = new AlertDialogPreLoad(context);
                    dialogPreLoad.createAlertDialogViewImages(
                            pojo.getUri().getPath());
                    dialogPreLoad.showDialog();

                }
            }
        });

    }


    //Alert Dialog Contactos
    class  AlertDialogAsistentes{

        public Context context;
        public AlertDialog.Builder alert;
        public LayoutInflater inflater;
        public AlertDialog dialog;
        public View alertLayout;
        public String Nombre;
        public String TelefonoContacto;
        public String Cargo;
        public String Correo;

        TextInputLayout etNombre;
        TextInputLayout etTelefonoContacto;
        TextInputLayout etCargo;
        TextInputLayout etCorreoContacto;
        Button BtnAgregar;
        Button BtnEliminar;
        View cvItem;
        CheckBox cbCopia;
        /**
         * Row index fixed when the dialog is built and reported by delete. Save reports the
         * holder's Position field instead.
         */
        public int posicion = 0;

        //Constructor
        public AlertDialogAsistentes(Context context, String nombre, String telefono, String cargo, String correo,int posicion){
            this.context = context;
            this.Nombre = nombre;
            this.TelefonoContacto = telefono;
            this.Cargo = cargo;
            this.Correo = correo;
            this.posicion = posicion;
        }

        /**
         * Must run before showDialog or dismissDialog, because it creates the dialog those methods
         * use. Calling it again inflates a fresh layout and replaces the dialog.
         */
        public void createAlertDialogPreLoad(){

            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            alertLayout = inflater.inflate(R.layout.alert_layout_contactos_asistente, null);

            etNombre = alertLayout.findViewById(R.id.idEditTextNombre);
            etTelefonoContacto = alertLayout.findViewById(R.id.idEditTextTelefono);
            etCargo = alertLayout.findViewById(R.id.idEditTextCargo);
            etCorreoContacto = alertLayout.findViewById(R.id.idEditTextCorreo);
            BtnAgregar = alertLayout.findViewById(R.id.idBtnAgregar);
            BtnEliminar = alertLayout.findViewById(R.id.idBtnEliminar);
            cvItem = alertLayout.findViewById(R.id.idTextViewGrupo);
            cbCopia = alertLayout.findViewById(R.id.idCheckBoxCopia);
            cbCopia.setVisibility(View.GONE);

            // getEditText is used without a null check, so each TextInputLayout in this layout
            // must wrap an EditText.
            etNombre.getEditText().setText(Nombre);
            etTelefonoContacto.getEditText().setText(TelefonoContacto);
            etCargo.getEditText().setText(Cargo);
            etCorreoContacto.getEditText().setText(Correo);


            // Works as a cancel: it clears the form and closes the dialog without calling the
            // listener, so the pojo stays as it was.
            cvItem.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {

                    etCorreoContacto.getEditText().setText("");
                    etTelefonoContacto.getEditText().setText("");
                    etNombre.getEditText().setText("");
                    etCargo.getEditText().setText("");

                    dialog.dismiss();

                    return true;
                }
            });

            BtnAgregar.setText(context.getString(R.string.guardar));
            BtnAgregar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // validarCamposAsistentes returns true when something is wrong, so the save
                    // runs only on false. On errors the dialog stays open with the typed text.
                    if (!validarCamposAsistentes()){

                        // Changes the adapter's entry directly, since both refer to the same pojo.
                        item.setAsistente(etNombre.getEditText().getText().toString());
                        item.setCargo(etCargo.getEditText().getText().toString());
                        item.setTelefono(etTelefonoContacto.getEditText().getText().toString());
                        item.setCorreo(etCorreoContacto.getEditText().getText().toString());

                        dialog.dismiss();

                        etCorreoContacto.getEditText().setText("");
                        etTelefonoContacto.getEditText().setText("");
                        etNombre.getEditText().setText("");
                        etCargo.getEditText().setText("");

                        // Called after the pojo is updated and the dialog dismissed, so the
                        // listener can redraw the row from the new values.
                        listener.ActualizarItem(Position, GUARDAR);

                    }

                }
            });

            BtnEliminar.setVisibility(View.VISIBLE);
            BtnEliminar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    etCorreoContacto.getEditText().setText("");
                    etTelefonoContacto.getEditText().setText("");
                    etNombre.getEditText().setText("");
                    etCargo.getEditText().setText("");

                    dialog.dismiss();

                    // The pojo is left untouched. Taking it out of the list is up to the listener.
                    listener.ActualizarItem(posicion, ELIMINAR);


                }
            });

            alert = new AlertDialog.Builder(context);
            alert.setView(alertLayout);
            // Not cancelable, so the back button and outside taps do not close it.
            alert.setCancelable(false);

            dialog = alert.create();

        }

        public void showDialog(){

            dialog.show();

        }
        public void dismissDialog(){

            dialog.dismiss();
        }

        //Metodo para Validar los campos
        private boolean validarCamposAsistentes(){

            // Each problem adds its own message. For example, with an empty name, an email of abc
            // and the other fields filled, the list holds two entries: the empty-name message and
            // the invalid-email message.
            boolean hayError = false;
            List<String> listaErrores = new ArrayList<String>();

            if (etNombre.getEditText().getText().length() == 0){
                listaErrores.add("Campo Nombre Vacio.");
                hayError = true;
            }
            if (etCargo.getEditText().getText().length() == 0){
                listaErrores.add("Campo Cargo Vacio.");
                hayError = true;
            }
            if (etTelefonoContacto.getEditText().getText().length()== 0){
                listaErrores.add("Campo Telefono Vacio.");
                hayError = true;
            }
            if (etCorreoContacto.getEditText().getText().length()== 0){
                listaErrores.add("Campo Correo Vacio.");
                hayError = true;
            }

            // The format check runs only on a non-empty address, so an empty email yields just the
            // empty-field message.
            if (etCorreoContacto.getEditText().getText().length() > 0){

                if (!validarEmail(etCorreoContacto.getEditText().getText().toString())){
                    listaErrores.add("Campo Correo no V\u00e1lido.");
                    hayError = true;
                }
            }

            if (hayError){
                // The dialog's context is cast to Activity, so the row view must come from an
                // Activity context.
                AlertDialogHelper.alertaCamposObligatorios((Activity) context, listaErrores, null);
            }

            return hayError;
        }

        private boolean validarEmail(String email){
            // Uses the platform EMAIL_ADDRESS pattern with matches, which must cover the whole
            // string, so surrounding spaces fail.
            Pattern pattern = Patterns.EMAIL_ADDRESS;
            return pattern.matcher(email).matches();
        }
    }

    /**
     * Action codes for ActualizarItem: 1 for a saved edit, 2 for a delete request.
     */
    public static final int GUARDAR = 1;
    public static final int ELIMINAR = 2;


    public interface ListenerHolder{

        void ActualizarItem(int position, int action);

        Activity getActivity();

    }


}

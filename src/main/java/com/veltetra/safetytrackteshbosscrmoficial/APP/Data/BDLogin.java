/*
 * Holds the logged-in user's profile as rows of a "login" table in the main database.
 * AnadirRegistro stores a profile, and ObtenerUsuario and ObtenerUsuarioLogin read the first row
 * back as an array or as an EntidadLogin. ActualizarRegistro edits the name, email and photo, and
 * BorrarTablaLogin clears the table. When no user is stored, the readers return empty values
 * instead of null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.EntidadLogin;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

public class BDLogin extends SQLiteOpenHelper {
    public BDLogin(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // As in the sibling helpers, onOpen also runs CREATE IF NOT EXISTS, so this table
        // exists even if another helper created the database file.
        sqLiteDatabase.execSQL("CREATE TABLE login(iduser INTEGER PRIMARY KEY,idperfil TEXT,clienteid TEXT,email TEXT,username TEXT,nombreperfil TEXT,foto TEXT,nombreusuario TEXT)");
    }
    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS login(iduser INTEGER PRIMARY KEY,idperfil TEXT,clienteid TEXT,email TEXT,username TEXT,nombreperfil TEXT,foto TEXT,nombreusuario TEXT)");
    }
    /**
     * Left empty, so a version change keeps the stored profile and this table's columns as they
     * are.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

    }
    public void BorrarTablaLogin(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("login", null, null);
        db.close();
    }
    /**
     * iduser is the primary key, so inserting the same user again leaves the first row in place;
     * calling BorrarTablaLogin first lets a new row replace it.
     */
    public void AnadirRegistro(String iduser,String idperfil,String clienteid,String nombreperfil,String email,String username,String nombreusuario,String foto){
        SQLiteDatabase db= getWritableDatabase();
        ContentValues contentValues= new ContentValues();
        contentValues.put("iduser",iduser);
        contentValues.put("idperfil",idperfil);
        contentValues.put("nombreperfil",nombreperfil);
        contentValues.put("clienteid",clienteid);
        contentValues.put("email",email);
        contentValues.put("username",username);
        contentValues.put("nombreusuario",nombreusuario);
        contentValues.put("foto",foto);
        try {
            db.insert("login",null,contentValues);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        db.close();
    }
    /**
     * The array order is fixed: 0 username, 1 nombreperfil, 2 nombreusuario, 3 email, 4 foto, 5
     * iduser, and callers index by these positions.
     */
    public String[] ObtenerUsuario(){
        SQLiteDatabase db=this.getReadableDatabase();
        String[] usuarios=new String[6];
        Cursor cursor= db.rawQuery("SELECT * FROM login",null);
        // Only the first row is read; if several rows are stored, the rest are ignored.
        if(cursor.moveToFirst()){
            usuarios[0]=cursor.getString(cursor.getColumnIndex("username"));
            usuarios[1]=cursor.getString(cursor.getColumnIndex("nombreperfil"));
            usuarios[2]=cursor.getString(cursor.getColumnIndex("nombreusuario"));
            usuarios[3]=cursor.getString(cursor.getColumnIndex("email"));
            usuarios[4]=cursor.getString(cursor.getColumnIndex("foto"));
            usuarios[5]=cursor.getString(cursor.getColumnIndex("iduser"));
        }else {
            usuarios[0]="";
            usuarios[1]="";
            usuarios[2]="";
            usuarios[3]="";
            usuarios[4]="";
            usuarios[5]="";
        }
        cursor.close();
        db.close();
        return usuarios;
    }
    public EntidadLogin ObtenerUsuarioLogin(){
        SQLiteDatabase db=this.getReadableDatabase();
        EntidadLogin login;
        Cursor cursor= db.rawQuery("SELECT * FROM login",null);
        if(cursor.moveToFirst()){
            // iduser is read as an int while the other fields are read as strings; the last
            // argument is always empty here.
            login= new EntidadLogin(cursor.getInt(cursor.getColumnIndex("iduser")),cursor.getString(cursor.getColumnIndex("idperfil")),cursor.getString(cursor.getColumnIndex("email")),cursor.getString(cursor.getColumnIndex("nombreperfil")),
                    cursor.getString(cursor.getColumnIndex("nombreusuario")),cursor.getString(cursor.getColumnIndex("username")),cursor.getString(cursor.getColumnIndex("foto")),"");
        }else {
            // Id 0 and empty strings stand for "no stored user".
            login= new EntidadLogin(0,"","","","","","","");
        }
        cursor.close();
        db.close();
        return login;
    }
    public void ActualizarRegistro(String nombreusuario, String email, String foto){
        SQLiteDatabase db= getWritableDatabase();
        ContentValues contentValues= new ContentValues();
        contentValues.put("nombreusuario",nombreusuario);
        contentValues.put("email",email);
        contentValues.put("foto",foto);
        try {
            // With no where clause, every row in the table is updated; this matches the single
            // logged-in row only while just one row is stored.
            db.update("login",contentValues,null,null);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        db.close();
    }
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db=this.getReadableDatabase();
        int tamanoregistro=0;
        Cursor c= db.rawQuery("SELECT * FROM login",null);
        if (c.moveToFirst()){
            // Counts all rows, so 0 means no user is stored.
            tamanoregistro=c.getCount();
        }
        c.close();
        db.close();
        return tamanoregistro;
    }

}

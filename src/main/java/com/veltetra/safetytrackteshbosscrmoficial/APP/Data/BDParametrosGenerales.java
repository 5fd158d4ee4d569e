/*
 * Keeps name and value pairs of general settings in a "parametrosgenerales" table of the main
 * database. AnadirRegistros loads a whole list in one transaction. ObtenerValor looks up a value
 * by its name and returns an empty string when the name is missing.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ParametrosModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.List;

public class BDParametrosGenerales extends SQLiteOpenHelper {
    public BDParametrosGenerales(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // The inserts below never set idParametro, so SQLite assigns it as the row id.
        sqLiteDatabase.execSQL("CREATE TABLE parametrosgenerales(idParametro INTEGER PRIMARY KEY,Parametro TEXT,Valor TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS parametrosgenerales(idParametro INTEGER PRIMARY KEY,Parametro TEXT,Valor TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS parametrosgenerales");
        onCreate(sqLiteDatabase);
    }
    public void BorrarParametros(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("parametrosgenerales", null, null);
        db.close();
    }

    /**
     * Parametro is not unique, so adding a name again stores a second row instead of replacing the
     * value.
     */
    public void AnadirRegistro(String Parametro,String valor){
        SQLiteDatabase db= getWritableDatabase();
        ContentValues contentValues= new ContentValues();
        contentValues.put("Valor",valor);
        contentValues.put("Parametro",Parametro);
        try {
            db.insert("parametrosgenerales",null,contentValues);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        db.close();
    }
    public void AnadirRegistros(List<ParametrosModel> parametros){
        SQLiteDatabase db= getWritableDatabase();
        try {
            // If any insert throws, the transaction is not marked successful, and endTransaction
            // rolls back the whole list.
            db.beginTransaction();
            for (int f=0;f<parametros.size();f++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("Valor", parametros.get(f).getValor());
                contentValues.put("Parametro", parametros.get(f).getNombre());
                db.insert("parametrosgenerales", null, contentValues);
            }
            db.setTransactionSuccessful();
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }
    public String ObtenerValor(String parametro){
        String correo="";
        SQLiteDatabase db=this.getReadableDatabase();
        // When a name appears in several rows, only the first row the query returns is used.
        Cursor cursor= db.rawQuery("SELECT * FROM parametrosgenerales where Parametro=?",new String[]{String.valueOf(parametro)});
        if(cursor.moveToFirst()){
            correo=cursor.getString(cursor.getColumnIndex("Valor"));
        }
        cursor.close();
        db.close();
        return correo;
    }
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db=this.getReadableDatabase();
        int tamanoregistro=0;
        Cursor cursor= db.rawQuery("SELECT * FROM parametrosgenerales",null);
        if(cursor.moveToFirst()){
            // getCount of the full select gives the row count; it stays 0 when the table is empty.
            tamanoregistro=cursor.getCount();
        }
        cursor.close();
        db.close();
        return tamanoregistro;
    }
}

/*
 * Keeps a local copy of vehicle parts in the partes_vehiculo table of the app's shared SQLite
 * database, whose name and version come from StringBD. Rows are written one at a time or as one
 * transaction from a list of PartesVehiculoModel. They are read back as ElementoModel id and name
 * pairs, looked up by name, counted or wiped. Each read or write method opens its own database
 * handle and closes it before returning, so callers need no setup beyond constructing the helper.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PartesVehiculoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Pojo.ElementoModel;

import java.util.ArrayList;
import java.util.List;

public class BDPartesVehiculo extends SQLiteOpenHelper {

    public BDPartesVehiculo(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets this statement run again on every open without failing once the table
        // is there.
        db.execSQL("CREATE TABLE IF NOT EXISTS partes_vehiculo(idRegistro INTEGER PRIMARY KEY,Nombre TEXT )");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Several helpers share one database file, and the framework runs onCreate only for the
        // helper that first creates that file, so running it again here makes sure partes_vehiculo
        // exists even when another helper created the database.
        onCreate(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops only this table, discarding its rows, and rebuilds it empty.
        db.execSQL("DROP TABLE IF EXISTS partes_vehiculo");
        onCreate(db);
    }

    public void deleteTables(){
        //Conexion a la base de datos
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null where clause deletes every row but keeps the table itself.
        sqLiteDatabase.delete("partes_vehiculo",null,null);
        sqLiteDatabase.close();
    }

    /**
     * Inserts one part. SQLiteDatabase.insert reports a failed insert, such as a duplicate
     * idRegistro, by returning -1 instead of throwing, so a duplicate leaves the existing row
     * unchanged.
     */
    public void AnadirRegistro(String idRegistro,String Nombe){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues valores = new ContentValues();
        valores.put("idRegistro",idRegistro);
        valores.put("Nombre",Nombe);
        try{
            sqLiteDatabase.insert("partes_vehiculo",null,valores);
        }catch(Exception e){
            e.printStackTrace();
        }
        sqLiteDatabase.close();
    }

    public void AnadirRegistros(List<PartesVehiculoModel> parametrosRequests){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try{
            // All inserts share one transaction: if anything throws mid-loop,
            // setTransactionSuccessful is skipped and endTransaction in finally rolls back the
            // whole batch. Duplicate ids do not throw, so those rows are just skipped while the
            // rest commit.
            sqLiteDatabase.beginTransaction();
            for(int i=0;i<parametrosRequests.size();i++){
                ContentValues valores = new ContentValues();
                valores.put("idRegistro",parametrosRequests.get(i).getId_partes());
                valores.put("Nombre",parametrosRequests.get(i).getParte());
                sqLiteDatabase.insert("partes_vehiculo",null,valores);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.endTransaction();
        }
        sqLiteDatabase.close();
    }

    /**
     * Returns every row as an ElementoModel of id and name, both read as strings; an empty table
     * gives an empty list.
     */
    public List<ElementoModel> getAlls(){
        List<ElementoModel> Lista_Labels = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM partes_vehiculo",null);
        if(cursor.moveToFirst()){
            do{
                ElementoModel elementoModel = new ElementoModel(
                        cursor.getString(cursor.getColumnIndex("idRegistro")),
                        cursor.getString(cursor.getColumnIndex("Nombre"))
                );
                Lista_Labels.add(elementoModel);
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return Lista_Labels;
    }

    /**
     * Walks all rows with the given name and keeps the last one's id, so with duplicate names the
     * result follows cursor order. No match returns the initial empty value, and String.valueOf
     * turns a null name into the text null, which is what gets matched.
     */
    public String getId(String nombre){
        String id = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT idRegistro FROM partes_vehiculo WHERE Nombre = ?",new String[]{String.valueOf(nombre)});
        if(cursor.moveToFirst()){
            do{
                id = cursor.getString(cursor.getColumnIndex("idRegistro"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return id;
    }

    public int obtenerNumeroRegistros(){
        int registros = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM partes_vehiculo",null);
        // moveToFirst fails on an empty table, leaving the count at 0; otherwise getCount gives
        // the row total, so 12 stored parts give 12.
        if (cursor.moveToFirst()) {
            registros = cursor.getCount();
        }
        cursor.close();
        sqLiteDatabase.close();
        return registros;
    }

}

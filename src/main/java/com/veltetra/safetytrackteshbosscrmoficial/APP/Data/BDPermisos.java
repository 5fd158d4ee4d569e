/*
 * Stores per-module app permissions in the permisos table of the shared SQLite database named in
 * StringBD. Rows are inserted one at a time with the permission flag saved as text. The readers
 * filter on that flag being 1 to return enabled entries as PermisosModel objects or as name lists.
 * Other lookups find labels and ids by Nombre_app or tell whether a module id has any enabled row.
 * Each read or write method opens a database handle and closes it before returning.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PermisosModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDPermisos extends SQLiteOpenHelper {

    public BDPermisos(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when this helper is the one that creates the shared file; onOpen covers the
        // case where another helper created it first.
        db.execSQL("CREATE TABLE permisos(idApp INTEGER PRIMARY KEY,Nombre_app TEXT,Label_app TEXT,permiso TEXT,moduloid TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Guarantees the table on every open, since onCreate never runs for this helper when the
        // shared database already existed.
        db.execSQL("CREATE TABLE IF NOT EXISTS permisos(idApp INTEGER PRIMARY KEY,Nombre_app TEXT,Label_app TEXT,permiso TEXT,moduloid TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops only the permissions table and rebuilds it empty, so permissions
        // must be stored again afterwards.
        db.execSQL("DROP TABLE IF EXISTS permisos");
        onCreate(db);
    }

    public void BorrarTablaPermisos(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null where clause removes every permission row while keeping the table.
        sqLiteDatabase.delete("permisos",null,null);
        sqLiteDatabase.close();
    }

    /**
     * The int permiso is stored as its decimal text, so 1 becomes "1". A duplicate idApp makes
     * insert return -1 rather than throw, leaving the existing row in place.
     */
    public void AnadirRegistro(String idApp,String Nombre_app,String Label_app,int permiso,String moduloid){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues valores = new ContentValues();
        valores.put("idApp",idApp);
        valores.put("Nombre_app",Nombre_app);
        valores.put("Label_app",Label_app);
        valores.put("permiso",String.valueOf(permiso));
        valores.put("moduloid",moduloid);
        try{
            sqLiteDatabase.insert("permisos",null,valores);
        }catch(Exception e){
            e.printStackTrace();
        }
        sqLiteDatabase.close();
    }

    public List<PermisosModel> ObtenerPermisos(){

        List<PermisosModel> Lista_permisos = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // The permiso column has TEXT affinity, so SQLite turns the literal 1 into '1' before
        // comparing, which matches the "1" that AnadirRegistro writes for an enabled permission.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM permisos where permiso=1",null);
        if(cursor.moveToFirst()){
            do{
                String nombrelabel = cursor.getString(cursor.getColumnIndex("Label_app"));
                String nombre = cursor.getString(cursor.getColumnIndex("Nombre_app"));
                String label = cursor.getString(cursor.getColumnIndex("Label_app"));
                // getInt converts the stored text flag back into a number for the model.
                Integer permisos = cursor.getInt(cursor.getColumnIndex("permiso"));
                String id = cursor.getString(cursor.getColumnIndex("moduloid"));
                PermisosModel permisosModel = new PermisosModel(nombrelabel,nombre,label,permisos,id);
                Lista_permisos.add(permisosModel);
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return Lista_permisos;
    }

    /**
     * Returns only the Nombre_app of each enabled row, in cursor order; with no enabled rows the
     * list is empty.
     */
    public List<String> ObtenerPermisosChangeTitle(){

        List<String> Lista_permisos = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM permisos where permiso=1",null);
        if(cursor.moveToFirst()){
            do{
                String nombre = cursor.getString(cursor.getColumnIndex("Nombre_app"));
                Lista_permisos.add(nombre);
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return Lista_permisos;
    }

    /**
     * Unlike the readers above, this does not filter on permiso, so labels of disabled rows for
     * that Nombre_app are returned too. String.valueOf makes a null name match the text null.
     */
    public List<String> ObtenerPermisosTitulo(String nombre){

        List<String> Lista_permisos = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM permisos where Nombre_app=?",new String[]{String.valueOf(nombre)});
        if(cursor.moveToFirst()){
            do{
                String nombrelabel = cursor.getString(cursor.getColumnIndex("Label_app"));
                Lista_permisos.add(nombrelabel);
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return Lista_permisos;
    }

    /**
     * Reads only the first matching row, so when several rows share a Nombre_app the id depends on
     * cursor order; no match returns the initial empty value.
     */
    public String ObtenerID(String nombre){
        String nombrelabel = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM permisos where Nombre_app=?",new String[]{String.valueOf(nombre)});
        if(cursor.moveToFirst()){
            nombrelabel = cursor.getString(cursor.getColumnIndex("idApp"));
        }
        cursor.close();
        sqLiteDatabase.close();
        return nombrelabel;
    }

    public boolean ObtenerPermisosModulo(String nombre){
        boolean permiso = false;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // Counts without moving the cursor: one or more enabled rows for the module id give true,
        // while none, or an unknown id, give false.
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM permisos where moduloid=? and permiso='1'",new String[]{String.valueOf(nombre)});
        if(cursor.getCount() > 0){
            permiso = true;
        }
        cursor.close();
        sqLiteDatabase.close();
        return permiso;
    }

    public int obtenerNumeroRegistros(){
        int registros = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM permisos",null);
        // An empty table fails moveToFirst and keeps the result at 0; otherwise getCount is the
        // number of stored permissions.
        if (cursor.moveToFirst()) {
            registros = cursor.getCount();
        }
        cursor.close();
        sqLiteDatabase.close();
        return registros;
    }
}

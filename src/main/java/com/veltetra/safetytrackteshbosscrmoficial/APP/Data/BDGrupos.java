/*
 * Caches pairs of group id and name in a "Grupo" table of the main database and looks up either
 * value from the other. AnadirRegistros loads a downloaded list in one transaction, and
 * BorrarTabla empties the table. The lookup methods return 0 or a fixed text when nothing matches.
 * Other helpers share this database file, so the table is also created in onOpen.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.GruposModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDGrupos extends SQLiteOpenHelper {
    public BDGrupos(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE Grupo(idgrupo INTEGER PRIMARY KEY,Nombre TEXT )");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // onCreate runs only for the helper that first creates the shared file, so each helper
        // creates its own table here if it is missing.
        db.execSQL("CREATE TABLE IF NOT EXISTS Grupo(idgrupo INTEGER PRIMARY KEY,Nombre TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // The stored version is updated once, so only the helper that opens the database first
        // after a version change runs its onUpgrade; the other helpers keep their tables.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Grupo");
        onCreate(sqLiteDatabase);

    }

    public void BorrarTabla(){
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Grupo", null, null);
        db.close();
    }
    /**
     * idgrupo is the primary key, so the list holds at most one name and is empty when the id is
     * unknown.
     */
    public List<String>obetenerRegistrosgrupo(int idgrupo){
        List<String> lstGrupo= new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();
        Cursor cursor= db.rawQuery("SELECT * FROM Grupo WHERE idgrupo = "+idgrupo,null);
        if(cursor.moveToFirst()){
            do{
                lstGrupo.add(cursor.getString(cursor.getColumnIndex("Nombre")));
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return lstGrupo;
    }
    /**
     * Names are not unique: when several rows share a name, the id of the last row read is
     * returned, and 0 is returned when none match.
     */
    public int obtenerIdgrupo(String nombregrupo){
        SQLiteDatabase db=this.getReadableDatabase();
        int idgrupo=0;
        Cursor cursor= db.rawQuery("SELECT idgrupo FROM Grupo WHERE Nombre = ?",new String[]{String.valueOf(nombregrupo)});
        if(cursor.moveToFirst()){
            do{
                idgrupo=cursor.getInt(cursor.getColumnIndex("idgrupo"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return idgrupo;
    }
    public String obtenerNombregrupo(String idgrupo){
        SQLiteDatabase db=this.getReadableDatabase();
        // Returned unchanged when no row has this id.
        String nombregrupo="Grupo No detectado";
        Cursor cursor= db.rawQuery("SELECT *  FROM Grupo WHERE idgrupo = ?",new String[]{String.valueOf(idgrupo)});
        if(cursor.moveToFirst()){
            do{
                nombregrupo=cursor.getString(cursor.getColumnIndex("Nombre"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return nombregrupo;
    }

    public void AnadirRegistro(String idgrupo,String nombre){
        SQLiteDatabase db= getWritableDatabase();
        ContentValues contentValues= new ContentValues();
        contentValues.put("idgrupo",idgrupo);
        contentValues.put("Nombre",nombre);
        try {
            // A repeated idgrupo breaks the primary key, so that row is not added.
            db.insert("Grupo",null,contentValues);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        db.close();
    }
    public void AnadirRegistros(List<GruposModel> grupomodel){
        SQLiteDatabase db= getWritableDatabase();
        try {
            // All the inserts commit together; if an exception is thrown, setTransactionSuccessful
            // is skipped and endTransaction rolls back every row of this call.
            db.beginTransaction();
            for (int f=0;f<grupomodel.size();f++) {
                ContentValues contentValues = new ContentValues();
                contentValues.put("idgrupo", grupomodel.get(f).getIdFORM_DINAMICOS_GRUPOS());
                contentValues.put("Nombre", grupomodel.get(f).getNombreGrupo());
                db.insert("Grupo", null, contentValues);
            }
            db.setTransactionSuccessful();
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db=this.getReadableDatabase();
        int tamanoregistro=0;
        Cursor c= db.rawQuery("SELECT * FROM Grupo",null);
        if (c.moveToFirst()){
            // getCount of the full select gives the number of rows; an empty table keeps 0.
            tamanoregistro=c.getCount();
        }
        c.close();
        db.close();
        return tamanoregistro;
    }
}

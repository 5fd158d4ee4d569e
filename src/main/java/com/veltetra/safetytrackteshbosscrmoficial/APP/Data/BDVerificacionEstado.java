/*
 * Stores a local lookup table of verification states, each an integer id with a name. It returns
 * them as a list of names, spinner Model objects, Rondas_Monitoreo VerificacionEstadoModel
 * objects, a name-to-id lookup or a row count. The helper opens the database file named by
 * StringBD.DATABASE_NAME, which BDVisitasOffiline also opens, so the table is created in onOpen as
 * well as in onCreate. Every public method opens its own connection and closes it before
 * returning. Inserting again without BorrarTablaVerificacionEstado keeps the old rows, because a
 * repeated id is rejected rather than replaced.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.VerificacionEstadoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDVerificacionEstado extends SQLiteOpenHelper {

    public BDVerificacionEstado(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    /**
     * onCreate runs only when the shared database file is first created, so it builds this table
     * only if this helper is the first to open that file; onOpen covers the other case.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String scriptSQL = "CREATE TABLE VerifciacionEstado(id INTEGER PRIMARY KEY,Nombre TEXT)";
        db.execSQL(scriptSQL); //ejecuta sql
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // IF NOT EXISTS lets this run on every open without error: it creates the table when
        // another helper created the shared file first, and does nothing once the table exists.
        String scriptSQL = "CREATE TABLE IF NOT EXISTS VerifciacionEstado(id INTEGER PRIMARY KEY,Nombre TEXT)";
        db.execSQL(scriptSQL); //ejecuta sql
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops only this table and its rows, then rebuilds it empty, so the data
        // has to be loaded again afterwards.
        db.execSQL("DROP TABLE IF EXISTS VerifciacionEstado");
        onCreate(db);
    }

    public void BorrarTablaVerificacionEstado() {
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete("VerifciacionEstado", null, null);
        db.close();
    }

    /**
     * idVisitaCargo goes into the integer id column; insert reports a constraint failure such as a
     * repeated id by returning -1 rather than throwing, so a duplicate leaves the existing row
     * unchanged.
     */
    public void AnadirRegistro(String idVisitaCargo, String nombre) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("id", idVisitaCargo);
        values.put("Nombre", nombre);

        try {
            sqLiteDatabase.insert("VerifciacionEstado", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sqLiteDatabase.close();
    }

    public void AnadirRegistros(List<VerificacionEstadoModel> lVerificacionEstados) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        int i = 0;
        try {
            // All inserts share one transaction: if an exception is thrown, endTransaction runs
            // without setTransactionSuccessful and the whole batch is rolled back; a repeated id
            // does not throw, so that row is skipped and the rest commit.
            sqLiteDatabase.beginTransaction();

            for (i = 0; i < lVerificacionEstados.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", lVerificacionEstados.get(i).getIdVerificacionEstado());
                values.put("Nombre", lVerificacionEstados.get(i).getNombre());
                sqLiteDatabase.insert("VerifciacionEstado", null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            sqLiteDatabase.endTransaction();
        }
        sqLiteDatabase.close();
    }

    public List<String> ObtenerVerificacionEstado() {
        List<String> lVerificacionEstados = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "SELECT * FROM VerifciacionEstado";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // moveToFirst is false on an empty table, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                lVerificacionEstados.add(cursor.getString(cursor.getColumnIndex("Nombre")));
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return lVerificacionEstados;
    }

    public List<Model> obtenerObjetosVerificacionEstado() {
        List<Model> lVerificacionEstados = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "SELECT * FROM VerifciacionEstado";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                lVerificacionEstados.add(new Model(cursor.getInt(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("Nombre"))));
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return lVerificacionEstados;
    }

    public String ObtenerID(String nombre) {
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "SELECT * FROM VerifciacionEstado where Nombre=?";
        // String.valueOf turns a null name into the text "null", which is then matched literally.
        Cursor cursor = sqLiteDatabase.rawQuery(query, new String[]{String.valueOf(nombre)});
        String Id = "";
        // With no match the empty string is returned; if several rows share the name, the first
        // row the cursor yields wins.
        if (cursor.moveToFirst()) {
            Id = (cursor.getString(cursor.getColumnIndex("id")));
        }

        cursor.close();
        sqLiteDatabase.close();
        return Id;
    }

    public List<com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model.VerificacionEstadoModel> ObtenerListVerificacionEstado() {
        List<com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model.VerificacionEstadoModel> lVisitaEstados = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "SELECT * FROM VerifciacionEstado";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Same rows as ObtenerVerificacionEstado, but the id is read as text for this
                // model's constructor.
                lVisitaEstados.add(new com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Rondas_Monitoreo.Model.VerificacionEstadoModel(cursor.getString(cursor.getColumnIndex("id")),cursor.getString(cursor.getColumnIndex("Nombre"))));
            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return lVisitaEstados;
    }

    public int obtenerNumeroRegistros() {
        int numero = 0;
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(); //abre bd en modo lectura
        String query = "SELECT * FROM VerifciacionEstado";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // getCount gives the number of rows returned; on an empty table moveToFirst fails and 0 is
        // kept.
        if (cursor.moveToFirst())
            numero = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();
        return numero;
    }
}

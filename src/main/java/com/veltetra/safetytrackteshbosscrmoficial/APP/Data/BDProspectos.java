/*
 * Stores prospect records, each an integer id with a name, phone, address and city id, in a
 * prospecto table inside the database file shared through StringBD. It reads them back as name
 * lists, id/name Model objects, single lookups or a row count. Rows come in singly through
 * AnadirRegistro, or as a batch of ProspectoModel objects in one transaction through
 * AnadirRegistros, and BorrarTablaProspecto empties the table. Each method opens the database,
 * does one operation and closes it again. ObtenerID and ObtenerNombreProspecto translate between a
 * prospect's name and its id.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDProspectos extends SQLiteOpenHelper
{
    public BDProspectos(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when this helper is the one that creates the shared file; onOpen covers a file
        // that another helper created.
        db.execSQL("CREATE TABLE prospecto" +
                "(id INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Runs on every open, so the prospecto table exists even when onCreate ran in a different
        // helper.
        db.execSQL("CREATE TABLE IF NOT EXISTS prospecto" + "(id INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A version change wipes all stored prospects and leaves an empty table to be filled
        // again.
        db.execSQL("DROP TABLE IF EXISTS prospecto");
        onCreate(db);
    }


    public void BorrarTablaProspecto() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every prospect row; the table itself remains.
        db.delete("prospecto", null, null);
        db.close();
    }


    public void AnadirRegistro(String idProspecto, String nombre, String telefono, String direccion, String idCiudad) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // idProspecto is stored in the INTEGER PRIMARY KEY column, so "12" becomes the integer 12,
        // and an id that is already present means no new row is written.
        values.put("id", idProspecto);
        values.put("Nombre", nombre);
        values.put("Telefono", telefono);
        values.put("Direccion", direccion);
        values.put("idCiudad", idCiudad);
        try {

            // A repeated id makes insert return -1 rather than throw, so the stored prospect is
            // kept and the catch is not reached.
            db.insert("prospecto", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
    }


    public void AnadirRegistros(List<ProspectoModel>  vecProspectos)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // The whole list is written in one transaction; a duplicate id only drops that row,
            // because insert returns -1 instead of throwing.
            db.beginTransaction();
            for (int i = 0; i < vecProspectos.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", vecProspectos.get(i).getId());
                values.put("Nombre", vecProspectos.get(i).getNombre());
                values.put("Telefono", vecProspectos.get(i).getTelefono());
                values.put("Direccion", vecProspectos.get(i).getDireccion());
                // The city id comes from getCiudad_idCiudad and is kept in the TEXT column
                // idCiudad.
                values.put("idCiudad", vecProspectos.get(i).getCiudad_idCiudad());
                db.insert("prospecto", null, values);
            }
            // Skipped when an exception leaves the loop, for example a null list or a null
            // element, and endTransaction then rolls back the whole batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        db.close();
    }

    public List<String> ObtenerProspecto() {
        List<String> vecProspectos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM prospecto", null);
        // An empty table gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                vecProspectos.add(cursor.getString(cursor.getColumnIndex("Nombre")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecProspectos;
    }

    public List<Model> obtenerObjetosProspecto() {
        List<Model> vecobjetosProspecto = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM prospecto", null);
        if (cursor.moveToFirst()) {
            do {
                // Pairs the integer id with Nombre; this is the same id that ObtenerID returns as
                // text.
                vecobjetosProspecto.add(new Model(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("Nombre"))));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecobjetosProspecto;
    }

    public String ObtenerID(String Nombre) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // The match is on exact text, and a null name is bound as the text "null"; if several
        // prospects share a name, only the first row the cursor yields counts, and "" is returned
        // when none match.
        Cursor cursor = db.rawQuery("SELECT * FROM prospecto where Nombre=?", new String[]{String.valueOf(Nombre)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();

        return id;
    }

    public String ObtenerNombreProspecto(String id) {
        String nombre = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is bound as text, yet comparing it with the integer primary key converts "12" to
        // 12, so it finds the row stored with id 12; otherwise "" is returned.
        Cursor cursor = db.rawQuery("SELECT * FROM prospecto where id=?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            nombre = cursor.getString(cursor.getColumnIndex("Nombre"));
        }
        cursor.close();
        db.close();

        return nombre;
    }

    public int obtenerNumeroRegistros() {
        int numerofilas = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM prospecto", null);
        if (cursor.moveToFirst()) {
            // This counts every row of the table and stays 0 when the table is empty.
            numerofilas = cursor.getCount();
        }
        cursor.close();
        db.close();

        return numerofilas;
    }
}

/*
 * Caches project rows in a table named Clientes, keyed by idproyecto and holding a name, phone,
 * address and city id, inside the database file shared through StringBD. Both list readers sort by
 * Nombre, and single lookups translate between a name and its idproyecto. The batch writer
 * AnadirRegistros is all-or-nothing, while AnadirRegistro writes one row on its own. Every method
 * opens and closes the database itself.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProyectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDProyectos extends SQLiteOpenHelper
{
    public BDProyectos(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Executed only by whichever helper first creates the shared file; onOpen ensures Clientes
        // exists in every other case.
        db.execSQL("CREATE TABLE Clientes" +
                "(idproyecto INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The table is created on each open if it is missing, because another helper may have
        // created the file without it.
        db.execSQL("CREATE TABLE IF NOT EXISTS Clientes" + "(idproyecto INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A version change drops all cached project rows and recreates an empty Clientes table.
        db.execSQL("DROP TABLE IF EXISTS Clientes");
        onCreate(db);
    }


    public void BorrarTablaLogin() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties Clientes, the only table this helper manages; the table itself stays.
        db.delete("Clientes", null, null);
        db.close();
    }


    public void AnadirRegistro(String idProyecto, String nombre, String telefono, String direccion, String idCiudad)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The project id is written into the INTEGER PRIMARY KEY column, so numeric text such as
        // "8" is stored as 8.
        values.put("idproyecto", idProyecto);
        values.put("Nombre", nombre);
        values.put("Telefono", telefono);
        values.put("Direccion", direccion);
        values.put("idCiudad", idCiudad);
        try {

            // A repeated idproyecto makes insert return -1 without throwing, so the stored row is
            // left as it was.
            db.insert("Clientes", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
    }

    public void AnadirRegistros(List<ProyectoModel>  vecClientes)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();
            for (int i = 0; i < vecClientes.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("idproyecto", vecClientes.get(i).getIdProyecto());
                values.put("Nombre", vecClientes.get(i).getNombre());
                values.put("Telefono", vecClientes.get(i).getTelefono());
                values.put("Direccion", vecClientes.get(i).getDireccion());
                values.put("idCiudad", vecClientes.get(i).getIdCiudad());
                // Unlike insert, insertOrThrow throws on a repeated idproyecto, so control jumps
                // to the catch, setTransactionSuccessful is skipped and endTransaction rolls back
                // the whole batch; for example, a list of 10 whose 7th id is already stored adds
                // no rows at all.
                db.insertOrThrow("Clientes", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }

        db.close();
    }

    public List<String> ObtenerProyectos() {
        List<String> vecClientes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // ORDER BY Nombre gives this list and obtenerObjetosProyectos the same name order, so a
        // position in the name list points to the Model at the same position, except where two
        // names are equal and their order is not fixed.
        Cursor cursor = db.rawQuery("SELECT * FROM Clientes ORDER BY Nombre ASC ", null);
        if (cursor.moveToFirst()) {
            do {
                vecClientes.add(cursor.getString(cursor.getColumnIndex("Nombre")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecClientes;
    }

    public List<Model> obtenerObjetosProyectos() {
        List<Model> vecobjetosClientes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM Clientes ORDER BY Nombre ASC ", null);
        if (cursor.moveToFirst()) {
            do {
                // Each Model carries the integer idproyecto and the Nombre, sorted the same way as
                // ObtenerProyectos.
                vecobjetosClientes.add(new Model(cursor.getInt(cursor.getColumnIndex("idproyecto")), cursor.getString(cursor.getColumnIndex("Nombre"))));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecobjetosClientes;
    }

    public String ObtenerID(String Nombre) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // Only the first row with this exact name is used; a null name is searched as the text
        // "null", and "" means not found.
        Cursor cursor = db.rawQuery("SELECT * FROM Clientes where Nombre=?", new String[]{String.valueOf(Nombre)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("idproyecto"));
        }
        cursor.close();
        db.close();

        return id;
    }

    public String ObtenerNombreProyecto(String id) {
        String nombre = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // The text id is converted to a number when compared with the integer key, so "8" finds
        // project 8.
        Cursor cursor = db.rawQuery("SELECT * FROM Clientes where idproyecto=?", new String[]{String.valueOf(id)});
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
        Cursor cursor = db.rawQuery("SELECT * FROM Clientes", null);
        if (cursor.moveToFirst()) {
            // This is the total number of rows in Clientes; an empty table leaves 0.
            numerofilas = cursor.getCount();
        }
        cursor.close();
        db.close();

        return numerofilas;
    }
}

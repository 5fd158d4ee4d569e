/*
 * Keeps a local SQLite copy of sites in the table sede. The table lives in the database file
 * shared by every helper built on StringBD.DATABASE_NAME and DATABASE_VERSION. Rows are written in
 * bulk from SedeModel lists or one at a time. They are read back filtered by project id, name or
 * site id to feed name lists, spinner Model objects and single-field lookups. Each public method
 * opens the database, does its work and closes it again, so no connection is kept between calls.
 * Lookups that find nothing return an empty string, an empty list or fixed placeholder text.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.SedeModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDSede extends SQLiteOpenHelper {



    /**
     * All helpers share one database name and version. Only the helper whose open first creates
     * the file runs its onCreate, so the others depend on onOpen to add their tables.
     */
    public BDSede(Context contexto) {
        super(contexto, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);

    }

    /**
     * Runs only when the database file does not yet exist. The plain CREATE TABLE would fail if
     * the table were already there.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String query;
        query = "CREATE TABLE sede(id INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT,idProyecto TEXT)";
        db.execSQL(query);
    }

    /**
     * Runs on every open, so the sede table exists even when another helper created the shared
     * file and this onCreate never ran. IF NOT EXISTS makes the repeat harmless.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String query;
        query = "CREATE TABLE IF NOT EXISTS sede(id INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT,idProyecto TEXT)";
        db.execSQL(query);
    }

    /**
     * Called when the stored version is below DATABASE_VERSION. It drops only the sede table and
     * recreates it empty, so cached sites must be loaded again.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query;
        query = "DROP TABLE IF EXISTS sede";
        db.execSQL(query);
        onCreate(db);
    }

    /**
     * Deletes every row but keeps the table, ready for a fresh AnadirRegistros.
     */
    public void BorrarTablaSede() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("sede", null, null);
        db.close();
    }


    public void AnadirRegistro(String id, String nombre, String telefono, String direccion, String idCiudad, String idProyecto) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id column has INTEGER affinity, so a numeric string such as "12" is stored as the
        // integer 12.
        values.put("id", id);
        values.put("Nombre", nombre);
        values.put("Telefono", telefono);
        values.put("Direccion", direccion);
        values.put("idCiudad", idCiudad);
        values.put("idProyecto", idProyecto);

        // insert reports a failed row, such as a duplicate id, by returning -1 and logging rather
        // than by throwing. A duplicate is therefore skipped silently here.
        try {
            db.insert("sede", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    /**
     * Inserts each model without an explicit transaction, so every row commits on its own. An
     * exception stops the loop but keeps the rows already written.
     */
    public void AnadirRegistros(List<SedeModel> sede) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {

            for (int i = 0; i < sede.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", sede.get(i).getIdsede());
                values.put("Nombre", sede.get(i).getNombre());
                values.put("Telefono", sede.get(i).getTelefono());
                values.put("Direccion", sede.get(i).getDireccion());
                values.put("idCiudad", sede.get(i).getIdciudad());
                // The project column is filled from the model's getIdCliente value, which is what
                // ObtenerSedes and obtenerObjetosSedes later filter on.
                values.put("idProyecto", sede.get(i).getIdCliente());

                db.insert("sede", null, values);
            }

            Log.v("DB_SEDE", "FIN TRANSACCION");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            Log.v("DB_SEDE", "Finally");
        }
        db.close();
    }

    /**
     * Returns site names for one project in cursor order, or an empty list when none match.
     * String.valueOf turns a null idProyecto into the text "null", which matches no row unless one
     * stores that text.
     */
    public List<String> ObtenerSedes(String idProyecto) {
        List<String> sedes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sede where idProyecto=?", new String[]{String.valueOf(idProyecto)});
        if (cursor.moveToFirst()) {
            do {
                sedes.add(cursor.getString(cursor.getColumnIndex("Nombre")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sedes;
    }

    /**
     * Uses the same filter as ObtenerSedes, but each row becomes a Model pairing the integer id
     * with the name, so a selection can be mapped back to its id.
     */
    public List<Model> obtenerObjetosSedes(String idProyecto) {
        List<Model> sedes = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sede where idProyecto=?", new String[]{String.valueOf(idProyecto)});
        if (cursor.moveToFirst()) {
            do {
                sedes.add(new Model(
                        cursor.getInt(cursor.getColumnIndex("id")),   // ID de la sede
                        cursor.getString(cursor.getColumnIndex("Nombre")) // Nombre de la sede
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return sedes;
    }

    /**
     * Matches on name alone. If two sites in different projects share a name, the first row the
     * cursor returns wins, and "" means not found.
     */
    public String ObtenerID(String nombre) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sede where Nombre=?", new String[]{String.valueOf(nombre)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Narrows the name match to one project and returns the site's id column; "" when no row
     * matches.
     */
    public String ObtenerIDCliente(String nombre, String Proyecto) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sede where Nombre=? AND idProyecto=?", new String[]{String.valueOf(nombre), String.valueOf(Proyecto)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * A missing row and an empty stored value both become "No Asignado". A NULL column comes back
     * as null from getString and is returned as null, since "".equals(null) is false.
     */
    public String ObtenerCiudad(String id) {
        String ciudad = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sede where id=?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            ciudad = cursor.getString(cursor.getColumnIndex("idCiudad"));
        }
        ciudad = "".equals(ciudad) ? "No Asignado" : ciudad;
        cursor.close();
        db.close();
        return ciudad;
    }

    /**
     * Same rules as ObtenerCiudad, applied to the Direccion column.
     */
    public String ObtenerDireccion(String id) {
        String direccion = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM sede where id=?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            direccion = cursor.getString(cursor.getColumnIndex("Direccion"));
        }
        direccion = "".equals(direccion) ? "No Asignado" : direccion;
        cursor.close();
        db.close();
        return direccion;
    }

    /**
     * Checks getCount before moving the cursor, and answers "No Aplica" when the id has no row.
     */
    public String getNameSede(String id) {
        String nameSede;
        String selectQuery = "SELECT Nombre FROM sede where id=?";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(id)});
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();

            nameSede = cursor.getString(cursor.getColumnIndex("Nombre"));

        } else {

            nameSede = "No Aplica";
        }
        cursor.close();
        db.close();
        return nameSede;
    }

    /**
     * Counts by loading every row. For an empty table moveToFirst fails, so 0 is returned.
     */
    public int obtenerNumeroRegistros() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM sede";
        Cursor cursor = db.rawQuery(query, null);
        int rowCount = 0;
        if (cursor.moveToFirst()) {
            rowCount = cursor.getCount();
        }
        cursor.close();
        db.close();
        return rowCount;
    }

}

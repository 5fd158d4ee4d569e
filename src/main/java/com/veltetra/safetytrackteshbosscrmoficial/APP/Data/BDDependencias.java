/*
 * Caches dependency rows in a local SQLite table named dependencisa, with an id, a department id
 * and a name per row. Rows are loaded from DependenciaModel lists and read back as name lists, as
 * spinner Model items, or by looking up an id or a name. The helper shares its database file name
 * and version with the other helpers in this package. onCreate runs only for whichever helper
 * first creates that file, so onOpen creates this table when it is missing. Each public method
 * opens the database itself and closes it before returning, so callers need no setup or teardown
 * order.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.DependenciaModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

//BASE DE DATOS - DEPENDENCIA
public class BDDependencias extends SQLiteOpenHelper {

    public BDDependencias(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // iddependencia is an INTEGER PRIMARY KEY, so each id can be stored only once. Numeric
        // text such as "12" is kept as the number 12.
        sqLiteDatabase.execSQL("CREATE TABLE " +
                "dependencisa" +
                "(" +
                "iddependencia" + " INTEGER PRIMARY KEY," +
                "iddepto" + " TEXT," +
                "nombredependencia" + " TEXT" +
                ")");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Without this step the table would not exist when another helper created the shared file
        // first, and every query below would fail on the missing table.
        db.execSQL("CREATE TABLE IF NOT EXISTS " +
                "dependencisa" +
                "(" +
                "iddependencia" + " INTEGER PRIMARY KEY," +
                "iddepto" + " TEXT," +
                "nombredependencia" + " TEXT" +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // A version bump drops this table and its cached rows, then rebuilds it empty. It runs only
        // when this helper is the first to open the file after the bump; the other tables keep
        // their rows, and onOpen creates this one if it is missing.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "dependencisa");
        onCreate(sqLiteDatabase);
    }

    /**
     * Removes every row but keeps the table, so later inserts start from an empty cache.
     */
    public void Borrardatos() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("dependencisa", null, null);
        db.close();
    }

    /**
     * All three values arrive as strings and go in one at a time. insert reports a failed row,
     * such as a repeated iddependencia, by returning -1 rather than throwing, so the row already
     * stored under that id stays unchanged.
     */
    public void AnadirRegistro(String _id_dependencia, String _nombre, String _id_departamento) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("iddependencia", _id_dependencia);
        values.put("nombredependencia", _nombre);
        values.put("iddepto", _id_departamento);
        try {
            db.insert("dependencisa", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        db.close();
    }

    /**
     * All rows are inserted in a single transaction. If anything in the loop throws, for example a
     * null list or a null element, setTransactionSuccessful is skipped and every row from this
     * call is rolled back. A single row whose insert fails, such as one with a repeated id, only
     * returns -1, and the other rows are still committed.
     */
    public void AnadirRegistros(List<DependenciaModel> dependenciaModel) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction(); //declaro transaccion
            for (int i = 0; i < dependenciaModel.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("iddependencia", dependenciaModel.get(i).getIdDependencia());
                values.put("nombredependencia", dependenciaModel.get(i).getNombre_Dependencia());
                values.put("iddepto", dependenciaModel.get(i).getIdDepartamento());
                db.insert("dependencisa", null, values);
            }
            db.setTransactionSuccessful(); //confirmo transaccion
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            // endTransaction sits in finally so the transaction is always closed. It commits only
            // when setTransactionSuccessful was reached, and otherwise it rolls back.
            db.endTransaction();
        }
        db.close();
    }

    public List<String> ObtenerNombreDEPENDENCIAes(int idDepartamento) {

        List<String> registros = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // The int is written into the SQL as a quoted literal, so 7 gives iddepto='7' and matches
        // the text stored in iddepto. The result is an empty list when no dependency has that
        // department.
        String query = "SELECT * FROM " + "dependencisa" +
                " WHERE " + "iddepto" + "='" + idDepartamento + "'";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                registros.add(cursor.getString(cursor.getColumnIndex("nombredependencia")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return registros;
    }

    //obtener modelo de spinner
    public List<Model> obtenerObjetosDependencias(int depto_id){

        List<Model> registros = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "dependencisa" +
                " WHERE " + "iddepto" + "='" + depto_id + "'";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                // Uses the same department filter as ObtenerNombreDEPENDENCIAes, but pairs each
                // name with its numeric id for the spinner.
                registros.add(new Model(cursor.getInt(cursor.getColumnIndex("iddependencia")),
                        cursor.getString(cursor.getColumnIndex("nombredependencia"))));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return registros;
    }

    //obtener id por nombre
    public String ObtenerID(String nombre) {

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "dependencisa" + " where " + "nombredependencia" + "=?";
        // When several rows share the name, only the first returned row supplies the id, and ""
        // comes back when none match. A null name becomes the text "null" through String.valueOf.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(nombre)});

        String id = "";
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("iddependencia"));
        }
        cursor.close();
        db.close();

        return id;
    }

    //Obtener nombre dependencia por id
    public String ObtenerNombreDEPENDENCIA(String id_dependencia) {

        // The value is matched against iddependencia. Returns "" when nothing matches.
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "dependencisa" + " where " + "iddependencia" + "=?";
        // The id is bound as text. SQLite applies the column's integer affinity when comparing, so
        // "12" matches the stored 12.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_dependencia)});

        String nombre = "";
        if (cursor.moveToFirst()) {
            nombre = cursor.getString(cursor.getColumnIndex("nombredependencia"));
        }
        cursor.close();
        db.close();

        return nombre;
    }

    public int obtenerNumeroRegistros() {
        int cantidad = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "dependencisa";
        Cursor cursor = db.rawQuery(query, null);
        // The moveToFirst guard leaves cantidad at 0 for an empty table. Otherwise getCount gives
        // the number of all rows.
        if (cursor.moveToFirst()) {
            cantidad = cursor.getCount();
        }
        cursor.close();
        db.close();
        return cantidad;
    }

}

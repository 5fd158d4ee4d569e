/*
 * Caches form groups as idgrupo and Nombre pairs in a SQLite table named Formulario. The class
 * converts between group ids and names and can list every row as FormularioModel objects. It
 * shares one database file and version with the other helpers in this package. For that reason
 * onOpen creates the table when it is missing, and onUpgrade drops the table and its rows when
 * this helper is the one that handles a version change. Each method opens and closes its own
 * connection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.FormularioModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

//BASE DE DATOS - FORMULARIO
public class BDFormulario extends SQLiteOpenHelper {

    public BDFormulario(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // idgrupo is an INTEGER PRIMARY KEY, so there is at most one row per group id. A repeated
        // id fails for that row only.
        sqLiteDatabase.execSQL("CREATE TABLE " +
                "Formulario" +
                "(" +
                "idgrupo" + " INTEGER PRIMARY KEY," +
                "Nombre" + " TEXT " +
                ")");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This is needed because onCreate runs only if this helper created the shared file. The
        // onCreate of the other helpers does not build this table.
        String CREAR_TABLA_FORM = "CREATE TABLE IF NOT EXISTS " +
                "Formulario" +
                "(" +
                "idgrupo" + " INTEGER PRIMARY KEY," +
                "Nombre" + " TEXT " +
                ")";
        db.execSQL(CREAR_TABLA_FORM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "Formulario");
        onCreate(sqLiteDatabase);
    }

    public void BorrarTabla() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("Formulario", null, null);
        db.close();
    }

    public List<String> obetenerRegistrosgrupo(int idFormulario) {

        List<String> registros = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // idgrupo is the primary key, so the list holds at most one name. For example, 3 gives the
        // name of group 3, or an empty list when that group is absent.
        String query = "SELECT * FROM " + "Formulario" + " WHERE " + "idgrupo" + " = " + idFormulario;
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                String regFormularios = cursor.getString(cursor.getColumnIndex("Nombre"));
                registros.add(regFormularios);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return registros;
    }

    public int obtenerIdFormulario(String nombreFormulario) {

        int idForm = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT " + "idgrupo" + " FROM " + "Formulario" +
                " WHERE " + "Nombre" + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(nombreFormulario)});
        // The loop overwrites idForm on every matching row. If several groups share the name, the
        // id of the last row read is returned, and 0 is returned when none match.
        if (cursor.moveToFirst()) {
            do {
                idForm = cursor.getInt(cursor.getColumnIndex("idgrupo"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return idForm;
    }

    public String obtenerNombregrupo(String grupo) {

        String registros = "";

        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * " +
                " FROM " + "Formulario" + " WHERE " + "idgrupo" + " = ?";
        // grupo is bound as text, and SQLite applies the column's integer affinity in the
        // comparison, so "4" matches idgrupo 4. The result is "" when nothing matches.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(grupo)});
        if (cursor.moveToFirst()) {
            do {
                registros = cursor.getString(cursor.getColumnIndex("Nombre"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return registros;
    }

    public void AnadirRegistro(String idDepartamento, String Nombre) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The first argument, whatever its name, becomes the group key. insert returns -1 without
        // throwing when the key already exists, so the existing row is kept.
        values.put("idgrupo", idDepartamento);
        values.put("Nombre", Nombre);
        try {
            db.insert("Formulario", null, values);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<FormularioModel> formulario) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The whole list is one transaction. An exception, such as one from a null element,
            // rolls back every row from this call, while a row that fails on its own is skipped
            // without stopping the rest.
            db.beginTransaction(); //declaro transaccion
            for (int i = 0; i < formulario.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("idgrupo", formulario.get(i).getIdFORM_DINAMICOS_Nombre_Formulario());
                values.put("Nombre", formulario.get(i).getNombreFormulario());
                db.insert("Formulario", null, values);
            }
            db.setTransactionSuccessful(); //confirmo transaccion
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    public List<FormularioModel> ObtenerFormularios() {

        List<FormularioModel> registros = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "Formulario";
        Cursor cursor = db.rawQuery(query, null);
        if (cursor.moveToFirst()) {
            do {
                FormularioModel form = new FormularioModel();

                form.setNombreFormulario(cursor.getString(cursor.getColumnIndex("Nombre")));
                // The integer key is read back as a string, so 5 becomes "5" in the model. The
                // query has no ORDER BY, so the list order is not fixed by this code.
                form.setIdFORM_DINAMICOS_Nombre_Formulario(cursor.getString(cursor.getColumnIndex("idgrupo")));
                registros.add(form);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return registros;
    }

    public int obtenerNumeroRegistros() {
        int cantidad = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "Formulario";
        Cursor cursor = db.rawQuery(query, null);
        // Returns 0 for an empty table through the moveToFirst guard, and otherwise returns the
        // count of all rows.
        if (cursor.moveToFirst()) {
            cantidad = cursor.getCount();
        }
        cursor.close();
        db.close();
        return cantidad;
    }

}

/*
 * Stores specific risk classifications in TipoTipificacionEspecifica, where each row has an id, a
 * name and the name of its group. Lists of TipificacionEspecificaModel are written in one
 * transaction. Reads filter by group name to build name lists or spinner Model objects, then map a
 * chosen name back to its id. BorrarTablaTipoTipificacionEspecifica and Borrardatos both empty the
 * table with the same delete. Each method opens and closes the shared database on its own.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipificacionEspecificaModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDTipificacionEspecifica extends SQLiteOpenHelper {



    /**
     * Uses the same name and version as the other helpers, so onOpen is what guarantees this table
     * exists in a file another helper created.
     */
    public BDTipificacionEspecifica(Context contexto) {
        super(contexto, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query;
        query = "CREATE TABLE TipoTipificacionEspecifica(idRiesgoTipificacion INTEGER PRIMARY KEY,nombreTipificacioncol TEXT ,GrupoTipificacion TEXT)";
        db.execSQL(query);
    }

    /**
     * IF NOT EXISTS lets this run on every open without error.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String query;
        query = "CREATE TABLE IF NOT EXISTS TipoTipificacionEspecifica(idRiesgoTipificacion INTEGER PRIMARY KEY,nombreTipificacioncol TEXT ,GrupoTipificacion TEXT)";
        db.execSQL(query);
    }

    /**
     * A version bump drops and recreates only this table, losing its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query;
        query = "DROP TABLE IF EXISTS TipoTipificacionEspecifica";
        db.execSQL(query);
        onCreate(db);
    }

    public void BorrarTablaTipoTipificacionEspecifica() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("TipoTipificacionEspecifica", null, null);
        db.close();
    }

    public void AnadirRegistro(String idRiesgoTipificacion, String nombreTipificacioncol, String GrupoTipificacion) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // idRiesgoTipificacion is the primary key. A repeated id makes insert return -1, and the
        // row is skipped without an exception.
        values.put("idRiesgoTipificacion", idRiesgoTipificacion);
        values.put("nombreTipificacioncol", nombreTipificacioncol);
        values.put("GrupoTipificacion", GrupoTipificacion);

        try {
            db.insert("TipoTipificacionEspecifica", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }


    public void AnadirRegistros(List<TipificacionEspecificaModel> tipotipificacionespecifica) {
        SQLiteDatabase db = this.getWritableDatabase();

        // One transaction covers the whole list. An exception skips setTransactionSuccessful, and
        // endTransaction then rolls back every insert of this call.
        try {
            // Inicia la transacción
            db.beginTransaction();

            for (int i = 0; i < tipotipificacionespecifica.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("idRiesgoTipificacion", tipotipificacionespecifica.get(i).getIdTipificacionEspecifica());
                values.put("nombreTipificacioncol", tipotipificacionespecifica.get(i).getnombreTipificacioncol());
                // The group column stores the group's name, not an id, so
                // ObtenerTiposTipificacionEspecifica must be called with that name.
                values.put("GrupoTipificacion", tipotipificacionespecifica.get(i).getNombre_GrupoTipificacion());

                // Inserta los datos en la tabla
                db.insert("TipoTipificacionEspecifica", null, values);
            }

            // Marca que la transacción fue exitosa
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Finaliza la transacción
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns the names in the given group. The list is empty when the group has no rows or when
     * Categoria is null, which String.valueOf turns into the text "null".
     */
    public List<String> ObtenerTiposTipificacionEspecifica(String Categoria) {
        List<String> tipostipificaionespecifica = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TipoTipificacionEspecifica WHERE GrupoTipificacion=?", new String[]{String.valueOf(Categoria)});
        if (cursor.moveToFirst()) {
            do {
                tipostipificaionespecifica.add(cursor.getString(cursor.getColumnIndex("nombreTipificacioncol")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tipostipificaionespecifica;
    }

    // Método para obtener los objetos de la base de datos en lugar de los nombres
    public List<Model> obtenerObjetosTiposTipificacionEspecifica(String Categoria) {
        // Each Model pairs the integer id with the name, so a spinner choice keeps its id without
        // a second lookup.
        List<Model> tipostipificaionespecifica = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TipoTipificacionEspecifica WHERE GrupoTipificacion=?", new String[]{String.valueOf(Categoria)});
        if (cursor.moveToFirst()) {
            do {
                tipostipificaionespecifica.add(new Model(
                        cursor.getInt(cursor.getColumnIndex("idRiesgoTipificacion")),  // ID del tipo de tipificación específica
                        cursor.getString(cursor.getColumnIndex("nombreTipificacioncol")) // Nombre del tipo de tipificación específica
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return tipostipificaionespecifica;
    }

    /**
     * Performs the same delete as BorrarTablaTipoTipificacionEspecifica, removing all rows and
     * keeping the table.
     */
    public void Borrardatos() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("TipoTipificacionEspecifica", null, null);
        db.close();
    }

    /**
     * Looks up by name across all groups. If a name repeats in two groups, the first row returned
     * wins; "" when not found.
     */
    public String ObtenerID(String nombre) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM TipoTipificacionEspecifica where nombreTipificacioncol=?", new String[]{String.valueOf(nombre)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("idRiesgoTipificacion"));
        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Counts by loading all rows, and returns 0 for an empty table.
     */
    public int obtenerNumeroRegistros() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM TipoTipificacionEspecifica";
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

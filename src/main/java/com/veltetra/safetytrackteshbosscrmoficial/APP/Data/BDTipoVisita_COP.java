/*
 * Stores visit types in tipo_visita_cop, with id and TipoVisita columns. The table can be emptied
 * with BorrarTablaTipoVisita, filled with AnadirRegistros, and read back as spinner Model items or
 * as a row count. Each method gets its own database handle and closes it at the end. The same file
 * holds other helpers' tables, which is why the table is also created in onOpen.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoVisitaModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for the tipo_visita_cop table, sharing one database file and version with the
 * other helpers.
 */
public class BDTipoVisita_COP extends SQLiteOpenHelper {

    public BDTipoVisita_COP(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE tipo_visita_cop(id INTEGER PRIMARY KEY,TipoVisita TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS tipo_visita_cop(id INTEGER PRIMARY KEY,TipoVisita TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Rebuilds only this table on a version change; its stored visit types are lost and have
        // to be added again.
        db.execSQL("DROP TABLE IF EXISTS tipo_visita_cop");
        onCreate(db);
    }


    public void BorrarTablaTipoVisita() {

        SQLiteDatabase db = getWritableDatabase();

        db.delete("tipo_visita_cop", null, null);
        db.close();
    }

    public void AnadirRegistros(List<TipoVisitaModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                values.put("id",models.get(i).getIdTipoVisita());
                values.put("TipoVisita",models.get(i).getTipoVisita());

                // A failing insert, such as one with a repeated id, returns -1 rather than
                // throwing; an exception from elsewhere in the loop skips
                // setTransactionSuccessful, so endTransaction rolls the whole batch back.
                db.insert("tipo_visita_cop", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        db.close();
    }

    public List<Model> obtenerObjetosTiposVisita() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_visita_cop";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Builds one Model per row from the integer id and the TipoVisita text; an empty
                // table gives an empty list.
                models.add(new Model( c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("TipoVisita"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM tipo_visita_cop";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // getCount is read only after moveToFirst succeeds, so an empty table returns 0.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

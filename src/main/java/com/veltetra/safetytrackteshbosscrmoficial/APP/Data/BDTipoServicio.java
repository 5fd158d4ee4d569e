/*
 * Keeps a local copy of service types in the tipo_Servicio table. AnadirRegistros loads a list in
 * one transaction, BorrarTablaTipoServicio empties the table, and the read methods return the rows
 * as spinner Model items or as a count. Every method opens the database and closes it before
 * returning, so no handle is kept between calls. onOpen creates the table when the file already
 * existed without it, and a version upgrade drops and rebuilds only this table.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for the tipo_Servicio table in the database file shared by all helpers.
 */
public class BDTipoServicio extends SQLiteOpenHelper {

    public BDTipoServicio(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the helper that opens the shared file first creates it, so onOpen must
        // also create this table.
        db.execSQL("CREATE TABLE tipo_Servicio(id INTEGER PRIMARY KEY,TipoServicio TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS tipo_Servicio(id INTEGER PRIMARY KEY,TipoServicio TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS tipo_Servicio");
        onCreate(db);
    }


    public void BorrarTablaTipoServicio() {

        SQLiteDatabase db = getWritableDatabase();

        db.delete("tipo_Servicio", null, null);
        db.close();
    }

    public void AnadirRegistros(List<TipoServicioModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                values.put("id",models.get(i).getIdTipoServicio());
                values.put("TipoServicio",models.get(i).getTipoServicio());

                // insert returns -1 instead of throwing on a duplicate id, so that row is skipped
                // and the rest of the batch still commits.
                db.insert("tipo_Servicio", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        db.close();
    }

    public List<Model> obtenerObjetosTiposServicio() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_Servicio";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Each row becomes a Model of the integer id and the TipoServicio text, in cursor
                // order.
                models.add(new Model( c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("TipoServicio"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM tipo_Servicio";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // Counts every row returned by SELECT *; an empty table leaves moveToFirst false and the
        // result at 0.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

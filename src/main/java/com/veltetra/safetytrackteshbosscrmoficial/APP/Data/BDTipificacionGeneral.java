/*
 * Keeps a local list of risk-group entries, each an integer id and a text name, in one table of
 * the app's shared SQLite database. Rows are added one at a time or as a batch inside a
 * transaction. They can all be cleared, and they are read back as plain names, as id–name pairs,
 * as the id for a given name, or as a row count. Each public method opens the database, does its
 * work and closes it again, so no connection is held between calls and each reopen runs the table
 * check in onOpen again.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipificacionGeneralModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDTipificacionGeneral extends SQLiteOpenHelper {

    public BDTipificacionGeneral(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when this helper is the one that first creates the database file; this
        // statement has no IF NOT EXISTS, so it must not run against a file that already has the
        // table.
        db.execSQL("CREATE TABLE TipoTipificacionGeneral(idRiesgoGrupos INTEGER PRIMARY KEY,RiesgoGrupos TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // The database file is shared by several helpers, so the table may not exist yet
        db.execSQL("CREATE TABLE IF NOT EXISTS TipoTipificacionGeneral(idRiesgoGrupos INTEGER PRIMARY KEY,RiesgoGrupos TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops only this table, so its stored rows are lost when the version changes and must be
        // loaded again.
        db.execSQL("DROP TABLE IF EXISTS TipoTipificacionGeneral");
        onCreate(db);
    }


    public void BorrarTablaTipoTipificacionGeneral() {

        SQLiteDatabase db = getWritableDatabase();

        // A null where-clause deletes every row but keeps the table, so later inserts need no
        // schema step.
        db.delete("TipoTipificacionGeneral", null, null);
        db.close();
    }

    public void AnadirRegistro(String id,String tiposector) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The id arrives as text; the column's INTEGER affinity stores numeric text such as "7" as
        // the integer 7.
        values.put("idRiesgoGrupos",id);
        values.put("RiesgoGrupos",tiposector);

        try {
            // insert returns -1 on a constraint failure such as a repeated id instead of throwing,
            // so the existing row stays unchanged; refreshing the data needs a clear first.
            db.insert("TipoTipificacionGeneral", null, values);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<TipificacionGeneralModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // setTransactionSuccessful is reached only after every insert in the loop has run. A
            // null list throws at size(), the exception is caught, and the transaction ends
            // without commit, so nothing is written.
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                values.put("idRiesgoGrupos",models.get(i).getIdRiesgoGrupos());
                values.put("RiesgoGrupos",models.get(i).getNombre_RiesgoGrupos());

                db.insert("TipoTipificacionGeneral", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            // endTransaction commits if the batch was marked successful and rolls back otherwise;
            // a repeated id inside the list is skipped by insert and does not abort the batch.
            db.endTransaction();
        }
        db.close();
    }

    public List<String> ObtenerTiposTipificacion() {

        List<String> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM TipoTipificacionGeneral";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // moveToFirst is false on an empty table, which gives an empty list; otherwise names
        // follow the cursor's row order.
        if (c.moveToFirst()) {
            do {

                models.add(c.getString(c.getColumnIndex("RiesgoGrupos")));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }


    public List<Model> obtenerObjetosTiposTipificacion() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM TipoTipificacionGeneral";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                models.add(new Model( c.getInt(c.getColumnIndex("idRiesgoGrupos")),c.getString(c.getColumnIndex("RiesgoGrupos"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public String ObtenerID(String tiendatipo) {

        String IDtiendacategoria ="";
        String selectQuery = "SELECT * FROM TipoTipificacionGeneral where RiesgoGrupos=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The name is bound as a parameter and matched exactly. String.valueOf turns a null
        // argument into the text "null", so a null name matches only a row stored with that
        // literal text.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(tiendatipo)});

        // Only the first matching row is read, and with no match the empty string comes back.
        if (c.moveToFirst()) {
            IDtiendacategoria=  c.getString(c.getColumnIndex("idRiesgoGrupos"));

        }

        c.close();
        db.close();

        return IDtiendacategoria;
    }

    public void Borrardatos() {

        SQLiteDatabase db = getWritableDatabase();

        // Has the same effect as BorrarTablaTipoTipificacionGeneral.
        db.delete("TipoTipificacionGeneral", null, null);
        db.close();
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM TipoTipificacionGeneral";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // Every row is loaded only to count it. For a table of 3 rows getCount gives 3, and an
        // empty table keeps 0 because moveToFirst fails.
        int numregistros = 0;
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

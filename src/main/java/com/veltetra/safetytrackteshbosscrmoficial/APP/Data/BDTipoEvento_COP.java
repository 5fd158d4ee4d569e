/*
 * Holds the event-type lookup list as id and TipoEvento text in table tipo_evento_cop of the
 * shared SQLite file. Rows are written singly or from a TipoEventoModel list in one transaction,
 * and they are read as names, id–name Model pairs, a single id looked up by name, or a count.
 * Every method gets its own database handle and closes it before returning, so nothing stays open
 * between calls.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoEventoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDTipoEvento_COP extends SQLiteOpenHelper {

    public BDTipoEvento_COP(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // No IF NOT EXISTS here, because SQLiteOpenHelper calls onCreate only for a freshly
        // created file.
        db.execSQL("CREATE TABLE tipo_evento_cop(id INTEGER PRIMARY KEY,TipoEvento TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // The database file is shared by several helpers, so the table may not exist yet
        db.execSQL("CREATE TABLE IF NOT EXISTS tipo_evento_cop(id INTEGER PRIMARY KEY,TipoEvento TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This drops only tipo_evento_cop, and the recreated table starts empty.
        db.execSQL("DROP TABLE IF EXISTS tipo_evento_cop");
        onCreate(db);
    }


    public void BorrarTablaTipoEvento() {

        SQLiteDatabase db = getWritableDatabase();

        // Clears every event type in one statement; needed before reloading, because inserts never
        // overwrite.
        db.delete("tipo_evento_cop", null, null);
        db.close();
    }

    public void AnadirRegistro(String id,String tiposector) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The id is stored from text; INTEGER affinity turns a value such as "12" into the integer
        // 12.
        values.put("id",id);
        values.put("TipoEvento",tiposector);

        try {
            // A clash on the primary key is reported by insert returning -1, not by an exception,
            // so this catch block does not handle it.
            db.insert("tipo_evento_cop", null, values);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<TipoEventoModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // All inserts share one transaction, so a list of n items is written together, and an
            // exception before setTransactionSuccessful leaves none of them.
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                values.put("id",models.get(i).getIdTipoEvento());
                values.put("TipoEvento",models.get(i).getTipoEvento());

                db.insert("tipo_evento_cop", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            // Runs even after a caught exception; without the success mark it rolls back, and with
            // it the batch commits.
            db.endTransaction();
        }
        db.close();
    }

    public List<String> ObtenerTiposEvento() {

        List<String> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_evento_cop";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // With no rows the do-while never runs and an empty list is returned.
        if (c.moveToFirst()) {
            do {

                models.add(c.getString(c.getColumnIndex("TipoEvento")));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }


    public List<Model> obtenerObjetosTiposEvento() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_evento_cop";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Each row becomes a Model built from the numeric id and the event name.
                models.add(new Model( c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("TipoEvento"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public String ObtenerID(String tiendatipo) {

        String IDtiendacategoria ="";
        String selectQuery = "SELECT * FROM tipo_evento_cop where TipoEvento=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Exact-match lookup by a bound name; a null argument is sent as the text "null".
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(tiendatipo)});

        // Reads only the first match; the default "" is returned when nothing matches.
        if (c.moveToFirst()) {
            IDtiendacategoria=  c.getString(c.getColumnIndex("id"));

        }

        c.close();
        db.close();

        return IDtiendacategoria;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM tipo_evento_cop";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // getCount after loading the whole table gives the row count, for example 5 for five
        // stored types, and 0 if moveToFirst fails.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

/*
 * Keeps the sector-type lookup list as id and TipoSector text in table tipo_sector of the shared
 * SQLite file. Single rows and TipoSectorModel batches are inserted, the latter within one
 * transaction. Reads return names, id–name Model pairs, an id looked up by name, or a row count.
 * Each method opens and closes its own database handle, so no state is kept in the helper between
 * calls.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoSectorModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDTipoSector extends SQLiteOpenHelper {

    public BDTipoSector(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when this helper opens a database file that is still new, which is why this
        // statement needs no IF NOT EXISTS.
        db.execSQL("CREATE TABLE tipo_sector(id INTEGER PRIMARY KEY,TipoSector TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // The database file is shared by several helpers, so the table may not exist yet
        db.execSQL("CREATE TABLE IF NOT EXISTS tipo_sector(id INTEGER PRIMARY KEY,TipoSector TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change only this table is dropped and recreated, and its rows are lost.
        db.execSQL("DROP TABLE IF EXISTS tipo_sector");
        onCreate(db);
    }


    public void BorrarTablaTipoSector() {

        SQLiteDatabase db = getWritableDatabase();

        // Removes every sector type but keeps the table; inserts that follow do not replace rows
        // with an existing id, so clearing comes first when reloading.
        db.delete("tipo_sector", null, null);
        db.close();
    }

    public void AnadirRegistro(String id,String tiposector) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        // The text id is stored by INTEGER affinity, so "3" becomes the integer 3.
        values.put("id",id);
        values.put("TipoSector",tiposector);

        try {
            // A primary-key conflict makes insert return -1 rather than throw, so this catch does
            // not see a duplicate.
            db.insert("tipo_sector", null, values);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<TipoSectorModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // One transaction covers the whole list. If anything throws before
            // setTransactionSuccessful, including size() on a null list, every row of the batch is
            // rolled back.
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                values.put("id",models.get(i).getIdTipoSector());
                values.put("TipoSector",models.get(i).getTipoSector());

                db.insert("tipo_sector", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            // Commits when the success mark was set and rolls back otherwise; this runs whether or
            // not an exception was caught.
            db.endTransaction();
        }
        db.close();
    }

    public List<String> ObtenerTipoSector() {

        List<String> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_sector";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // An empty table returns an empty list, never null.
        if (c.moveToFirst()) {
            do {

                models.add(c.getString(c.getColumnIndex("TipoSector")));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }


    public List<Model> obtenerObjectosTipoSector() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_sector";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Each Model gets the numeric id and the sector name.
                models.add(new Model( c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("TipoSector"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public String ObtenerID(String tiendatipo) {

        String IDtiendacategoria ="";
        String selectQuery = "SELECT * FROM tipo_sector where TipoSector=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The sector name is bound and compared exactly; a null argument becomes the literal text
        // "null".
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(tiendatipo)});

        // Takes the first matching row only; with no match the empty string is returned.
        if (c.moveToFirst()) {
            IDtiendacategoria=  c.getString(c.getColumnIndex("id"));

        }

        c.close();
        db.close();

        return IDtiendacategoria;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM tipo_sector";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // With 6 rows getCount gives 6; an empty table fails moveToFirst and the count stays 0.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

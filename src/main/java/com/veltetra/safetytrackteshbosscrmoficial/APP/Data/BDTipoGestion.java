/*
 * Holds the management-type lookup list as an integer id and a TipoGestion name in table
 * tipo_gestion of the shared database file. Lists of TipoGestionModel are written in one
 * transaction, single rows are inserted directly, and all rows can be deleted at once. Reads
 * return the names, id–name Model pairs, the id for a name, or the row count. Each method opens a
 * handle and closes it before returning, which makes onOpen run its table check on every call.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoGestionModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDTipoGestion extends SQLiteOpenHelper {



    public BDTipoGestion(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Called only when this helper creates the database file; afterwards the table is ensured
        // by onOpen.
        db.execSQL("CREATE TABLE tipo_gestion(id INTEGER PRIMARY KEY,TipoGestion TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // The database file is shared by several helpers, so the table may not exist yet
        db.execSQL("CREATE TABLE IF NOT EXISTS tipo_gestion(id INTEGER PRIMARY KEY,TipoGestion TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This removes all stored management types when the version changes, and onCreate then
        // makes an empty table.
        db.execSQL("DROP TABLE IF EXISTS tipo_gestion");
        onCreate(db);
    }


    public void BorrarTipoGestiones() {

        SQLiteDatabase db = getWritableDatabase();

        // A null where-clause deletes every row and leaves the table in place.
        db.delete("tipo_gestion", null, null);
        db.close();
    }

    public void AnadirRegistro(String id,String TipoGestion) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id",id);
        values.put("TipoGestion",TipoGestion);

        try {
            // A repeated id makes insert return -1 silently, so the new row is dropped and the old
            // one kept.
            db.insert("tipo_gestion", null, values);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<TipoGestionModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Everything in the loop is one unit of work. setTransactionSuccessful is only reached
            // when the loop completes, so a failure part way leaves no partial batch.
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                // The getter's value goes into the INTEGER primary key; a value that cannot be
                // read as a number is stored as given by column affinity.
                values.put("id",models.get(i).getIdTipoGestion());
                values.put("TipoGestion",models.get(i).getTipoGestion());

                db.insert("tipo_gestion", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            // Ends the transaction even on a caught exception, committing only when the success
            // mark was set.
            db.endTransaction();
        }
        db.close();
    }

    public List<String> ObtenerTipoGestiones() {

        List<String> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_gestion";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // An empty table gives an empty list; otherwise the names follow the cursor's row order.
        if (c.moveToFirst()) {
            do {

                models.add(c.getString(c.getColumnIndex("TipoGestion")));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }


    public List<Model> obtenerObjetosTipoGestiones() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM tipo_gestion";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Builds each Model from the numeric id and the management-type name.
                models.add(new Model( c.getInt(c.getColumnIndex("id")),c.getString(c.getColumnIndex("TipoGestion"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public String ObtenerID(String TipoGestion) {

        String IDtiendacategoria ="";
        String selectQuery = "SELECT * FROM tipo_gestion where TipoGestion=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // Exact match on the bound name; String.valueOf turns a null argument into the text "null"
        // instead of passing a null bind argument.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(TipoGestion)});

        // With duplicate names the first row returned decides the id, and with no match "" is
        // returned.
        if (c.moveToFirst()) {
            IDtiendacategoria=  c.getString(c.getColumnIndex("id"));

        }

        c.close();
        db.close();

        return IDtiendacategoria;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM tipo_gestion";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // The count comes from loading all rows, so 4 stored types give 4, and 0 is kept when the
        // table is empty.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

/*
 * Keeps vehicle types in COP_Tipo_Vehiculo, keyed by idCOP_Tipo_Vehiculo with a Nombre column.
 * AnadirRegistros copies each model's getIDTipo and getDetalle into those two columns inside one
 * transaction, BorrarTablaTiposVehiculo deletes every row, and the readers return Model items or a
 * row count. Each call opens the database and closes it before returning. onOpen creates the table
 * when another helper created the shared file first.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TiposVehiculoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for the COP_Tipo_Vehiculo table, sharing one database file and version with the
 * other helpers.
 */
public class BDTiposVehiculo extends SQLiteOpenHelper {

    public BDTiposVehiculo(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE COP_Tipo_Vehiculo(idCOP_Tipo_Vehiculo INTEGER PRIMARY KEY,Nombre TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS COP_Tipo_Vehiculo(idCOP_Tipo_Vehiculo INTEGER PRIMARY KEY,Nombre TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops and rebuilds only this table, losing the stored vehicle types.
        db.execSQL("DROP TABLE IF EXISTS COP_Tipo_Vehiculo");
        onCreate(db);
    }


    public void BorrarTablaTiposVehiculo() {

        SQLiteDatabase db = getWritableDatabase();

        db.delete("COP_Tipo_Vehiculo", null, null);
        db.close();
    }

    public void AnadirRegistros(List<TiposVehiculoModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                // The model's getIDTipo and getDetalle fill the table's id and Nombre columns; a
                // repeated id makes insert return -1, and that row is skipped.
                values.put("idCOP_Tipo_Vehiculo",models.get(i).getIDTipo());
                values.put("Nombre",models.get(i).getDetalle());

                db.insert("COP_Tipo_Vehiculo", null, values);
            }
            // Reached only if no exception left the loop; otherwise endTransaction rolls every
            // insert back.
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        db.close();
    }

    public List<Model> obtenerObjetosTiposVehiculo() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM COP_Tipo_Vehiculo";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // Model items take idCOP_Tipo_Vehiculo as their id and Nombre as their text.
                models.add(new Model( c.getInt(c.getColumnIndex("idCOP_Tipo_Vehiculo")),c.getString(c.getColumnIndex("Nombre"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM COP_Tipo_Vehiculo";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // Row count of SELECT *, or 0 when moveToFirst finds no row.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

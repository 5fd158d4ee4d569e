/*
 * Caches service offerings in the servicio table of the shared app database. Each row holds a
 * modality name, cost texts, and the sector and service-type ids it belongs to. Lists arrive as
 * ServicioModel objects and are written inside one transaction. Reads filter by sector and service
 * type to build name lists or spinner Model objects, then resolve a chosen modality to its id and
 * that id to its monthly total or AIU value. Every method opens and closes the database itself,
 * and costs stay TEXT until read.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDServicios extends SQLiteOpenHelper {

    /**
     * Shares the file name and version with the other helpers, so creating this table also relies
     * on onOpen.
     */
    public BDServicios(Context contexto) {
        super(contexto, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        String query;
        query = "CREATE TABLE servicio(id INTEGER PRIMARY KEY,Modalidad TEXT,Costos_Directos TEXT,AIU TEXT,Total_Mensual TEXT,TipoSectorid TEXT,TipoServicioid TEXT)";
        db.execSQL(query);
    }

    /**
     * Creates the servicio table on each open if it is missing. This covers the case where another
     * helper created the shared file.
     */
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        String query;
        query = "CREATE TABLE IF NOT EXISTS servicio(id INTEGER PRIMARY KEY,Modalidad TEXT,Costos_Directos TEXT,AIU TEXT,Total_Mensual TEXT,TipoSectorid TEXT,TipoServicioid TEXT)";
        db.execSQL(query);
    }

    /**
     * On a version increase, drops and recreates only servicio, discarding the cached services.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        String query;
        query = "DROP TABLE IF EXISTS servicio";
        db.execSQL(query);
        onCreate(db);
    }

    /**
     * Empties the table without dropping it.
     */
    public void BorrarTablaServicio() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("servicio", null, null);
        db.close();
    }


    public void AnadirRegistro(String id, String modalidad, String Costos_Directos, String AIU, String Total_Mensual, String TipoSectorid, String TipoServicioid) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("id", id);
        values.put("Modalidad", modalidad);
        values.put("Costos_Directos", Costos_Directos);
        values.put("AIU", AIU);
        values.put("Total_Mensual", Total_Mensual);
        values.put("TipoSectorid", TipoSectorid);
        values.put("TipoServicioid", TipoServicioid);

        // A duplicate id makes insert return -1 instead of throwing. The catch never sees it, and
        // the row is simply skipped.
        try {
            db.insert("servicio", null, values);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<ServicioModel> servicio) {
        SQLiteDatabase db = this.getWritableDatabase();

        try {
            // All inserts share one transaction. If any throws, setTransactionSuccessful is never
            // reached and endTransaction rolls back every row of this call. Rows that insert
            // itself rejects with -1 do not throw, so the rest still commit.
            db.beginTransaction();
            for (int i = 0; i < servicio.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", servicio.get(i).getIdServicio());
                values.put("Modalidad", servicio.get(i).getModalidad());
                values.put("Costos_Directos", servicio.get(i).getCostos_Directos());
                values.put("AIU", servicio.get(i).getAIU());
                values.put("Total_Mensual", servicio.get(i).getTotal_Mensual());
                values.put("TipoSectorid", servicio.get(i).getTipoSectorid());
                values.put("TipoServicioid", servicio.get(i).getTipoServicioid());

                db.insert("servicio", null, values);
            }
            db.setTransactionSuccessful(); // Marca la transacción como exitosa
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns modality names matching both the sector and the service type, or an empty list when
     * nothing matches.
     */
    public List<String> ObtenerServicios(String TipoSector, String clase) {
        List<String> servicios = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM servicio where TipoSectorid=? and TipoServicioid=?", new String[]{String.valueOf(TipoSector), String.valueOf(clase)});
        if (cursor.moveToFirst()) {
            do {
                servicios.add(cursor.getString(cursor.getColumnIndex("Modalidad")));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return servicios;
    }

    // Devuelve los servicios como objetos Model (id y modalidad)
    public List<Model> obtenerObjetosServicios(String tipoSector, String clase) {
        // Each Model pairs the integer id with the modality, so a spinner choice leads straight to
        // the id used by ObtenerTotalCosto and ObtenerAIU.
        List<Model> servicios = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM servicio where TipoSectorid=? and TipoServicioid=?", new String[]{String.valueOf(tipoSector), String.valueOf(clase)});
        if (cursor.moveToFirst()) {
            do {
                servicios.add(new Model(
                        cursor.getInt(cursor.getColumnIndex("id")),  // ID del servicio
                        cursor.getString(cursor.getColumnIndex("Modalidad"))  // Modalidad del servicio
                ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return servicios;
    }

    /**
     * Needs all three values because the same modality name can appear under several sector and
     * type pairs. Returns "" if none match, and the first row if several do.
     */
    public String ObtenerID(String modalidad, String TipoSector, String clase) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM servicio where Modalidad=? and TipoSectorid=? and TipoServicioid=?", new String[]{String.valueOf(modalidad), String.valueOf(TipoSector), String.valueOf(clase)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("id"));

        }
        cursor.close();
        db.close();
        return id;
    }

    /**
     * Total_Mensual is TEXT, and getDouble converts it: "1500.5" reads as 1500.5, while
     * non-numeric text reads as 0. A missing id also yields 0, so a result of 0 cannot tell a zero
     * cost from "not found".
     */
    public double ObtenerTotalCosto(String id) {
        double cost = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM servicio where id=?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            cost = cursor.getDouble(cursor.getColumnIndex("Total_Mensual"));

        }
        cursor.close();
        db.close();
        return cost;
    }

    /**
     * A missing row or empty AIU text becomes "No Asignado". A NULL column is returned as null.
     */
    public String ObtenerAIU(String id) {
        String aiu = "";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM servicio where id=?", new String[]{String.valueOf(id)});
        if (cursor.moveToFirst()) {
            aiu = cursor.getString(cursor.getColumnIndex("AIU"));
        }
        aiu = "".equals(aiu) ? "No Asignado" : aiu;
        cursor.close();
        db.close();
        return aiu;
    }

    /**
     * Loads every row just to count them, and returns 0 for an empty table.
     */
    public int obtenerNumeroRegistros() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM servicio";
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

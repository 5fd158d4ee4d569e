/*
 * Keeps dashboard report figures in the ReportesDashboard table of the database file that
 * BDPuntoRonda also uses. NuevoRegistro stores the programmed and completed inspection counts as
 * text, together with the client visits written out from a Gson JsonArray. getDatos parses that
 * text back into a JsonArray for each ReportesModel. LimpiarTabla empties the table and
 * obtenerNumeroRegistros counts its rows; each method opens and closes its own handle.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.JsonArray;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ReportesModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDReportes extends SQLiteOpenHelper {
    public BDReportes(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE ReportesDashboard("
                +"idRegistro INTEGER PRIMARY KEY,"
                +"cantInpeccionprogramadas TEXT,"
                +"cantInpeccionRealizadas TEXT,"
                +"visitasClientes TEXT )");


    }

    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // The database file is shared with BDPuntoRonda, so onCreate here may never run; creating
        // the table when it is missing on every open makes sure it exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS ReportesDashboard("
                +"idRegistro INTEGER PRIMARY KEY,"
                +"cantInpeccionprogramadas TEXT,"
                +"cantInpeccionRealizadas TEXT,"
                +"visitasClientes TEXT )");
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS ReportesDashboard");
        // Only this table is dropped and rebuilt; the plain CREATE TABLE in onCreate cannot clash
        // because the drop runs first.
        onCreate(db);
    }

    public void LimpiarTabla(){
        SQLiteDatabase BD = getWritableDatabase();
        BD.delete("ReportesDashboard", null, null);
        BD.close();
    }


    public void NuevoRegistro(String 	CInspeccionProgramas,String CInspeccionR,JsonArray visitas_cliente){
        SQLiteDatabase BD = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("cantInpeccionprogramadas",CInspeccionProgramas);
        values.put("cantInpeccionRealizadas",CInspeccionR);
        // The JsonArray is stored as its JSON text, which getDatos parses back into an array.
        values.put("visitasClientes",visitas_cliente.toString());
        try {
            BD.insert("ReportesDashboard", null, values);
        }catch (Exception e){
            e.printStackTrace();
        }
        BD.close();
    }



    public List<ReportesModel> getDatos(){
        List<ReportesModel> ReporteModel = new ArrayList<>();
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM ReportesDashboard",null);
        if (cursor.moveToFirst()){
            do {
                JsonArray visitas_cl = null;
                try {   String  visitaclie= cursor.getString(cursor.getColumnIndex("visitasClientes"));
                    JsonParser parser = new JsonParser();
                    // The stored text is parsed and cast to JsonArray; if a JsonIOException is
                    // caught, the model is still built, with null visits.
                    visitas_cl = (JsonArray) parser.parse(visitaclie);

                } catch (JsonIOException e) {
                    e.printStackTrace();
                }



                ReporteModel.add(new ReportesModel(cursor.getString(cursor.getColumnIndex("cantInpeccionprogramadas")),cursor.getString(cursor.getColumnIndex("cantInpeccionRealizadas")),visitas_cl));
            }while (cursor.moveToNext());
        }
        cursor.close();
        BD.close();
        return ReporteModel;
    }

    /**
     * Returns 0 for an empty table, because getCount is read only after moveToFirst succeeds.
     */
    public int obtenerNumeroRegistros(){
        int registros=0;
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM ReportesDashboard",null);
        if (cursor.moveToFirst()){
            registros = cursor.getCount();
        }
        cursor.close();
        BD.close();
        return registros;
    }



}

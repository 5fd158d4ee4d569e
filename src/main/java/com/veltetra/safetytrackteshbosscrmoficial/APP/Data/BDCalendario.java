/*
 * Keeps a local SQLite copy of calendar visits in the cqalendario table and hands them back as
 * AgendaModel objects. Several helpers open the same database file named in StringBD, so this
 * table is also created in onOpen in case another helper created the file first. Rows are cleared
 * with BorrarCalendario, written one at a time by AnadirRegistro or in a single transaction by
 * AnadirRegistros, and read back with ObtenerCalendario or counted with obtenerNumeroRegistros.
 * Each public method opens its own connection and closes it before returning.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalendarioModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Model.AgendaModel;

import java.util.ArrayList;
import java.util.List;

public class BDCalendario extends SQLiteOpenHelper {
    public BDCalendario(Context context) {


        // Every helper passes the same name and version, so they share one file and one version
        // number; raising the version runs onUpgrade only for whichever helper opens the file
        // first.
        super(context, StringBD.DATABASE_NAME , null, StringBD.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Runs only when the file is first created, by whichever helper gets there first; ID is an
        // integer primary key and every other column is stored as TEXT.
        sqLiteDatabase.execSQL("CREATE TABLE cqalendario(ID INTEGER PRIMARY KEY,"+
                                "Start_date TEXT ,"+
                                "Start_time TEXT,"+
                                "end_date TEXT,"+
                                "End_Time TEXT,"+
                                "Titulo TEXT,"+
                                "id_Cliente TEXT,"+
                                "id_sede TEXT,"+
                                "Observacion TEXT,"+
                                "tipo_visita TEXT"+
                                ")");


    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);
        // Runs on every open, so the table exists even when the file was created by another helper
        // whose onCreate did not build it.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS cqalendario(ID INTEGER PRIMARY KEY,"+
                "Start_date TEXT ,"+
                "Start_time TEXT,"+
                "end_date TEXT,"+
                "End_Time TEXT,"+
                "Titulo TEXT,"+
                "id_Cliente TEXT,"+
                "id_sede TEXT,"+
                "Observacion TEXT,"+
                "tipo_visita TEXT"+
                ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Drops only this table, so a version change discards all stored calendar rows and
        // onCreate rebuilds the table empty.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS cqalendario");

        onCreate(sqLiteDatabase);

    }

    public void  BorrarCalendario(){

        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table.
        db.delete("cqalendario",null,null);
        db.close();


    }

    public  void  AnadirRegistro(String id,String Start_date,String Start_time,String end_date,String End_time,String Titulo,String id_clinte,String id_sede,String observacion,String tipo_visita){


        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // The id arrives as a string, but the INTEGER PRIMARY KEY column stores numeric text such
        // as "42" as the integer 42.
        values.put("ID", id);
        values.put("Start_date", Start_date);
        values.put("Start_time", Start_time);
        values.put("end_date", end_date);
        values.put("End_Time", End_time);
        values.put("Titulo", Titulo);
        values.put("id_Cliente", id_clinte);
        values.put("id_sede", id_sede);
        values.put("Observacion", observacion);
        values.put("tipo_visita", tipo_visita);

        try{
            // insert reports a constraint failure, such as a duplicate ID, by returning -1 rather
            // than throwing, so the existing row stays and the new one is dropped.
            db.insert("cqalendario", null, values);


        }catch (Exception e){

            e.printStackTrace();


        }
        db.close();

    }

    public void AnadirRegistros(List<CalendarioModel> listaRegistros) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // A single transaction for the whole list avoids a commit per row and lets a failure
            // undo every insert of this call.
            db.beginTransaction(); // comenzamos a realizar transacciones.

            for (int i = 0; i < listaRegistros.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("ID", listaRegistros.get(i).getId());
                values.put("Start_date", listaRegistros.get(i).getStart_date());
                values.put("Start_time",listaRegistros.get(i).getStart_time());
                values.put("end_date",listaRegistros.get(i).getEnd_date());
                values.put("End_Time",listaRegistros.get(i).getEnd_Time());
                values.put("Titulo",listaRegistros.get(i).getTitulo());
                values.put("id_Cliente",listaRegistros.get(i).getId_Cliente());
                values.put("id_sede", listaRegistros.get(i).getId_sede());
                values.put("Observacion", listaRegistros.get(i).getObservacion());
                values.put("tipo_visita", listaRegistros.get(i).getTipo_visita());


                // A duplicate ID makes insert return -1 and skips that row without aborting the
                // transaction.
                db.insert("cqalendario", null, values);

            }
            // This line is reached only if the loop finishes; if anything throws first,
            // endTransaction rolls back every insert.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }  finally {

            db.endTransaction();

        }

        db.close();
    }

    public List<AgendaModel> ObtenerCalendario(){

        List<AgendaModel> ListaSelec_Calendario =new ArrayList<AgendaModel>();

        SQLiteDatabase db = this.getReadableDatabase();

        // Start_date is TEXT, so rows sort as strings; for example "10/03" sorts before "9/12",
        // which matches date order only when every date uses the same fixed-width,
        // largest-unit-first format.
        Cursor c = db.rawQuery("SELECT * FROM cqalendario ORDER BY Start_date", null);

        // An empty table skips the loop, so the caller gets an empty list, never null.
        if (c.getCount() > 0) {
            c.moveToFirst();
            do {

                // The columns are read by name, but they are passed by position, so this sequence
                // must match the parameter order of AgendaModel's constructor.
                ListaSelec_Calendario.add(new AgendaModel(
                        c.getString(c.getColumnIndex("ID")),
                        c.getString(c.getColumnIndex("Start_date")),
                        c.getString(c.getColumnIndex("Start_time")),
                        c.getString(c.getColumnIndex("end_date")),
                        c.getString(c.getColumnIndex("End_Time")),
                        c.getString(c.getColumnIndex("Titulo")),
                        c.getString(c.getColumnIndex("id_Cliente")),
                        c.getString(c.getColumnIndex("id_sede")),
                        c.getString(c.getColumnIndex("Observacion")),
                        c.getString(c.getColumnIndex("tipo_visita"))

                ));

            }while (c.moveToNext());

        }
        c.close();
        db.close();

        // retornar lista
        return ListaSelec_Calendario;

    }


    public int obtenerNumeroRegistros(){
        int cantidad=0;
        // Counts by loading every row and taking the cursor size; moveToFirst fails on an empty
        // table, so cantidad stays 0.
        String countQuery = "SELECT * FROM cqalendario";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        if (cursor.moveToFirst()){

            cantidad=cursor.getCount();}
        cursor.close();
        db.close();
        // return count
        return cantidad;
    }


}

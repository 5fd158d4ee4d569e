/*
 * Stores city id and name pairs in the Ciudades table of the shared database file and converts
 * between ids and names. Lists are filled in bulk by AnadirRegistros inside one transaction or one
 * row at a time by AnadirRegistro. The lists are read back either as plain names or as spinner
 * Model objects that pair the id with the name. ObtenerID and ObtenerNombre translate a single
 * value in either direction and return an empty string when nothing matches.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CiudadModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDCiudades extends SQLiteOpenHelper {



    public BDCiudades(Context context) {


        // Uses the same file and version as the other helpers, so one version bump applies to all
        // their tables at once.
        super(context, StringBD.DATABASE_NAME , null, StringBD.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        sqLiteDatabase.execSQL("CREATE TABLE Ciudades(id INTEGER PRIMARY KEY,"+
                                "NombreCiudad TEXT"+
                                ")");


    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);

        // Makes sure the table exists on every open, because onCreate runs only for the helper
        // that first created the shared file.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS Ciudades(id INTEGER PRIMARY KEY,"+
                "NombreCiudad TEXT"+
                ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Discards only the city rows; onCreate then rebuilds an empty table.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS Ciudades");

        onCreate(sqLiteDatabase);

    }

    public void  BorrarNombreCiudades(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Empties the table but keeps it, ready for a fresh download.
        db.delete("Ciudades",null,null);
        db.close();


    }
    public  void  AnadirRegistro(String id,String Nombre_Ciudad){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("NombreCiudad", Nombre_Ciudad);
        try{
            // A duplicate id makes insert return -1 instead of throwing, so the first stored name
            // for that id is kept.
            db.insert("Ciudades", null, values);
        }catch (Exception e){

            e.printStackTrace();

        }

        db.close();

    }


    public void AnadirRegistros(List<CiudadModel> listaRegistros) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // Wraps the whole list in one transaction so that an exception part-way through leaves
            // none of these rows stored.
            db.beginTransaction(); // comenzamos a realizar transacciones.

            for (int i = 0; i < listaRegistros.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", listaRegistros.get(i).getIdCiudad());
                values.put("NombreCiudad", listaRegistros.get(i).getNombreCiudad());



                db.insert("Ciudades", null, values);


            }
            // Marks the batch for commit only after every row was attempted; endTransaction then
            // commits, or rolls back if this line was never reached.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();

        }
        db.close();

    }


    public List<String> ObtenerNombreCiudades(){

        List<String> ListaSelec_Codigo =new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        // No ORDER BY is applied, so names come back in whatever order SQLite returns them.
        Cursor c = db.rawQuery("SELECT * FROM Ciudades", null);

        if (c.moveToFirst()) {
            do {
                ListaSelec_Codigo.add(c.getString(c.getColumnIndex("NombreCiudad")));
            }while (c.moveToNext());
        }
        c.close();
        db.close();



        // retornar lista
        return ListaSelec_Codigo;

    }

    public List<Model> obtenerObjetosCiudades(){

        List<Model> lista =new ArrayList<Model>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM Ciudades", null);

        if (c.moveToFirst()) {
            do {
                // The id is read as an int here, while ObtenerID returns it as a String.
                Model objeto=new Model(
                        c.getInt(c.getColumnIndex("id")),
                        c.getString(c.getColumnIndex("NombreCiudad")));
                lista.add(objeto);
            }while (c.moveToNext());
        }
        c.close();
        db.close();
        return lista;
    }

    public String ObtenerID(String Nombre_Ciudad){
        String ListaSelec_Codigo = "";

        SQLiteDatabase db = this.getReadableDatabase();

        // This is an exact, case-sensitive match; if several rows share a name, the id of the
        // first row returned wins, and a null argument becomes the text "null".
        Cursor c = db.rawQuery("SELECT * FROM Ciudades where NombreCiudad=?", new String[]{String.valueOf(Nombre_Ciudad)});

        if (c.moveToFirst()) {
            ListaSelec_Codigo=c.getString(c.getColumnIndex("id"));
        }
        c.close();
        db.close();



        return ListaSelec_Codigo;

    }





    public String ObtenerNombre(String IdCiudad){
        String ListaSelec_Ciudad = "";

        SQLiteDatabase db = this.getReadableDatabase();

        // The text argument is compared against the INTEGER column, so "7" still matches id 7
        // through SQLite's type affinity.
        Cursor c = db.rawQuery("SELECT * FROM Ciudades where id=?", new String[]{String.valueOf(IdCiudad)});

        if (c.moveToFirst()) {

          ListaSelec_Ciudad=c.getString(c.getColumnIndex("NombreCiudad"));

        }
        c.close();
        db.close();



        return ListaSelec_Ciudad;

    }

    public int obtenerNumeroRegistros(){
        int cantidad=0;
        // Returns the number of rows by counting the full result set, or 0 when the table is
        // empty.
        String countQuery = "SELECT * FROM Ciudades";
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

/*
 * Keeps department id and name pairs in the departamento table of the shared database file and
 * converts between ids and names. Data is written in bulk inside one transaction by
 * AnadirRegistros or one row at a time by AnadirRegistro. It is read back as a list of names, as
 * spinner Model objects, or by single lookups in either direction. Lookups that find nothing
 * return an empty string rather than null.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.DepartamentoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDDepartamentos extends SQLiteOpenHelper {



    public BDDepartamentos(Context context) {


        // Shares the same file and version with the other helpers, so onCreate and onUpgrade fire
        // only for whichever helper first opens the file at a given version.
        super(context, StringBD.DATABASE_NAME , null, StringBD.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // Runs only when the shared file is first created; id is the integer primary key and the
        // name is TEXT.
        sqLiteDatabase.execSQL("CREATE TABLE departamento(id INTEGER PRIMARY KEY,"+
                "Nombre_Departamento TEXT"+
                ")");


    }

    @Override
    public void onOpen(SQLiteDatabase sqLiteDatabase) {
        super.onOpen(sqLiteDatabase);

        // Repeated on every open so that the table appears even when another helper created the
        // file.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS departamento(id INTEGER PRIMARY KEY,"+
                "Nombre_Departamento TEXT"+
                ")");

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {

        // Only this table is dropped on a version change, so all department rows are lost until
        // they are downloaded again.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS departamento");

        onCreate(sqLiteDatabase);

    }

    public void  Borrardatos(){

        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every department row; the schema remains.
        db.delete("departamento",null,null);
        db.close();


    }
    public  void  AnadirRegistro(String id,String Nombre_Departamento){

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();

        values.put("id", id);
        values.put("Nombre_Departamento", Nombre_Departamento);
        try{
            // When the id already exists, insert returns -1 rather than throwing, so the new row
            // is ignored and nothing is printed.
            db.insert("departamento", null, values);
        }catch (Exception e){

            e.printStackTrace();

        }

        db.close();

    }


    public void AnadirRegistros(List<DepartamentoModel> listaRegistros) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // One transaction covers all rows, so an exception from any row, or from the list
            // itself, rolls back the whole batch.
            db.beginTransaction(); // comenzamos a realizar transacciones.

            for (int i = 0; i < listaRegistros.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("id", listaRegistros.get(i).getIdDepartamento());
                values.put("Nombre_Departamento", listaRegistros.get(i).getNombreDepartamento());



                db.insert("departamento", null, values);


            }
            // Reached only after the loop finishes; without it, endTransaction discards every
            // insert made above.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            db.endTransaction();

        }
        db.close();

    }


    public List<String> ObtenerNombreDepartamentoes(){

        List<String> ListaSelec_Codigo =new ArrayList<String>();


        SQLiteDatabase db = this.getReadableDatabase();

        // Names come back unsorted, in the order SQLite yields them.
        Cursor c = db.rawQuery("SELECT * FROM departamento", null);

        if (c.moveToFirst()) {
            do {
                ListaSelec_Codigo.add(c.getString(c.getColumnIndex("Nombre_Departamento")));
            }while (c.moveToNext());
        }
        c.close();
        db.close();



        // retornar lista
        return ListaSelec_Codigo;

    }


    /**
     * Builds one Model per row pairing the integer id with its name, for lists that need both.
     */
    public List<Model> obtenerObjetosNombreDepartamentos(){

        List<Model> lista =new ArrayList<Model>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery("SELECT * FROM departamento", null);

        if (c.moveToFirst()) {
            do {
                Model objeto=new Model(
                        c.getInt(c.getColumnIndex("id")),
                        c.getString(c.getColumnIndex("Nombre_Departamento")));
                lista.add(objeto);
            }while (c.moveToNext());
        }
        c.close();
        db.close();
        return lista;
    }
    public String ObtenerID(String Nombre_Departamento){
        String ListaSelec_Codigo = "";

        SQLiteDatabase db = this.getReadableDatabase();

        // Matches the name exactly and case-sensitively; with duplicate names only the first row's
        // id is returned, and a null argument is searched as the text "null".
        Cursor c = db.rawQuery("SELECT * FROM departamento where Nombre_Departamento=?", new String[]{String.valueOf(Nombre_Departamento)});

        if (c.moveToFirst()) {
            ListaSelec_Codigo=c.getString(c.getColumnIndex("id"));
        }
        c.close();
        db.close();



        return ListaSelec_Codigo;

    }



    public String ObtenerNombreDepartamento(String IdDepartamento){
        String ListaSelec_Ciudad = "";

        SQLiteDatabase db = this.getReadableDatabase();

        // The text id is compared with an INTEGER column, so "3" finds id 3 through SQLite's type
        // affinity; no match leaves the empty string.
        Cursor c = db.rawQuery("SELECT * FROM departamento where id=?", new String[]{String.valueOf(IdDepartamento)});

        if (c.moveToFirst()) {

            ListaSelec_Ciudad=c.getString(c.getColumnIndex("Nombre_Departamento"));

        }
        c.close();
        db.close();



        return ListaSelec_Ciudad;

    }




    public int obtenerNumeroRegistros(){
        int cantidad=0;
        // Loads every row only to read the cursor's size; an empty table gives 0.
        String countQuery = "SELECT * FROM departamento";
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

/*
 * Stores round checkpoints in the punto_ronda SQLite table and answers lookups on them by NFC tag,
 * point ID, zone, site or point name. Rows come in one at a time through AnadirRegistro, or as a
 * batch of PuntoRondaModel objects through AnadirRegistros, and BorrarTablaPuntoRonda empties the
 * table. Every method opens its own database handle and closes it before returning, so callers
 * hold no connection between calls. The helper uses the same database name and version as
 * BDReportes, so both tables live in one database file.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PuntoRondaModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDPuntoRonda extends SQLiteOpenHelper {
    public BDPuntoRonda(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    public void onCreate(SQLiteDatabase db) {
        // The StringBD.Tpuntoronda_ID column is an integer primary key that SQLite fills on
        // insert, since neither insert method puts a value in it; the point's own ID is kept as
        // text in idpunto.
        db.execSQL("CREATE TABLE IF NOT EXISTS punto_ronda("
                +StringBD.Tpuntoronda_ID +" INTEGER PRIMARY KEY,"
                +"idpunto TEXT,"
                +"nfc TEXT,"
                +"nombre_punto TEXT,"
                +"punto_supervisor TEXT,"
                +"Riesgo TEXT,"
                +"Zona TEXT,"
                +"Sede TEXT)");

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Running onCreate on every open makes sure punto_ronda exists even when the shared
        // database file was first created by BDReportes, whose onCreate does not build this table;
        // IF NOT EXISTS makes the call harmless when the table is already there.
        onCreate(db);
    }

    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change the table is dropped and rebuilt empty, so every stored point is
        // lost until it is added again.
        db.execSQL("DROP TABLE IF EXISTS punto_ronda");
        onCreate(db);
    }
    public void BorrarTablaPuntoRonda(){
        SQLiteDatabase BD = getWritableDatabase();
        // A null where clause deletes every row but keeps the table itself.
        BD.delete("punto_ronda",null,null);
        BD.close();

    }

    /**
     * Inserts one point from separate strings; the parameters map in order to idpunto, nfc,
     * nombre_punto, punto_supervisor, Riesgo, Zona and Sede.
     */
    public  void AnadirRegistro(String Ipuntos,String nfc,String nombre_punto,String puntosupervicion,String riesgo,String zonas,String sede){
        SQLiteDatabase BD = getWritableDatabase();
        ContentValues values =  new ContentValues();
        values.put("idpunto",Ipuntos);
        values.put("nfc",nfc);
        values.put("nombre_punto",nombre_punto);
        values.put("punto_supervisor",puntosupervicion);
        values.put("Riesgo",riesgo);
        values.put("Zona",zonas);
        values.put("Sede",sede);
        try {
            BD.beginTransaction();
            BD.insert("punto_ronda",null,values);
            BD.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            // endTransaction is called only while a transaction is open, because calling it
            // without one throws; if setTransactionSuccessful was not reached, ending the
            // transaction rolls the insert back.
            if (BD.inTransaction()){
                BD.endTransaction();
            }
        }
        BD.close();
    }
    // Añadir los registros a la base de datos
    public void AnadirRegistros(List<PuntoRondaModel>Punto_Ronda_Modelos){
        SQLiteDatabase BD = getWritableDatabase();
        try {
            // All inserts share one transaction, so if an exception stops the loop before
            // setTransactionSuccessful, endTransaction rolls back every row of the batch; an empty
            // list commits nothing.
            BD.beginTransaction();
            // recoger la informacion por unidades
            for (int i = 0;i<Punto_Ronda_Modelos.size();i++){
                ContentValues values = new ContentValues();
                // envio de los datos a la BD
                values.put("idpunto",Punto_Ronda_Modelos.get(i).getID_Puntos());
                values.put("nfc",Punto_Ronda_Modelos.get(i).getNfc());
                values.put("nombre_punto",Punto_Ronda_Modelos.get(i).getNombre_punto());
                values.put("punto_supervisor",Punto_Ronda_Modelos.get(i).getPunto_supervisor());
                values.put("Riesgo",Punto_Ronda_Modelos.get(i).getRiesgo());
                values.put("Zona",Punto_Ronda_Modelos.get(i).getZonas());
                values.put("Sede",Punto_Ronda_Modelos.get(i).getSede());
                BD.insert("punto_ronda",null,values);
            }

            BD.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            BD.endTransaction();
        }
        BD.close();
    }
    // Obtener los NFC de una zona
    public List<String> ObtenerSedes(String Zonas){
        List<String> nfc =  new ArrayList<>();
        SQLiteDatabase BD = getReadableDatabase();
        // Collects the nfc value of every row whose Zona matches, with duplicates kept; a zone
        // with no rows gives an empty list.
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda where Zona=?",new String[]{String.valueOf(Zonas)});
        if (cursor.moveToFirst()){
            do {
                nfc.add(cursor.getString(cursor.getColumnIndex("nfc")));

            }while (cursor.moveToNext());

        }
        cursor.close();
        BD.close();
        return nfc;
    }
    /**
     * Returns the idpunto of the first row carrying this NFC tag, or an empty string when no row
     * matches.
     */
    public String ObtenerID(String nfc){
        String ID ="";

        String consulta = "SELECT * FROM punto_ronda where nfc=?";
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery(consulta,new String[]{String.valueOf(nfc)});
        if(cursor.moveToFirst()){
            ID = cursor.getString(cursor.getColumnIndex("idpunto"));
        }
        cursor.close();
        BD.close();

        return ID;

    }
    /**
     * Looks up a point by idpunto and returns its Riesgo column; when no row matches, the empty
     * default is replaced by "No Asignado", but a stored null is returned as null because only an
     * empty string triggers the fallback.
     */
    public String ObtenerCiudad(String ID){
        String ciudad ="";

        String consulta = "SELECT * FROM punto_ronda where idpunto=?";
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery(consulta,new String[]{String.valueOf(ID)});
        if(cursor.moveToFirst()){
            ciudad = cursor.getString(cursor.getColumnIndex("Riesgo"));
        }
        String noasignado = "No Asignado";
        if("".equals(ciudad)){ciudad = noasignado;}
        cursor.close();
        BD.close();
        return ciudad;

    }

    /**
     * Returns punto_supervisor for the first row with this idpunto, or "No Asignado" when no row
     * matches; a stored null passes the non-empty check and is returned as null.
     */
    public String Obtenerpunto_supervisor(String ID){
        String Supervisor ="";

        String consulta = "SELECT * FROM punto_ronda where idpunto=?";
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery(consulta,new String[]{String.valueOf(ID)});
        if(cursor.moveToFirst()){
            Supervisor = cursor.getString(cursor.getColumnIndex("punto_supervisor"));
        }
        String noasignado = "No Asignado";
        if(!"".equals(Supervisor)){noasignado = Supervisor;}
        cursor.close();
        BD.close();
        return noasignado;

    }
    public List<String> ObtenerZonas(){
        List<String> zonas =  new ArrayList<>();
        // GROUP BY Zona collapses the table to one row per distinct non-null zone, so each zone
        // appears once in the list.
        String consulta = "SELECT * FROM punto_ronda WHERE Zona is not null  GROUP BY Zona";
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery(consulta,null);
        if (cursor.moveToFirst()){
            do {
                String ciudades = cursor.getString(cursor.getColumnIndex("Zona"));
                zonas.add(""+ciudades);

            }while (cursor.moveToNext());

        }
        cursor.close();
        BD.close();
        return zonas;
    }


    /**
     * Lists the distinct point names stored for a site, with one row per nombre_punto; the
     * getCount check keeps the do-while from reading an empty cursor.
     */
    public List<String> ObtenerZonaSede(String sede){
        List<String> zonaSede =  new ArrayList<>();

        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE Sede =? GROUP BY nombre_punto",new String[]{String.valueOf(sede)});

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                zonaSede.add(cursor.getString(cursor.getColumnIndex("nombre_punto")));
            }while (cursor.moveToNext());

        }
        cursor.close();
        BD.close();

        return zonaSede;
    }



    /**
     * Runs the same query as ObtenerZonaSede, but turns each row into a Model that pairs idpunto,
     * read as an int, with the point name; when several rows share a name, the query does not fix
     * which row's idpunto is returned.
     */
    public List<Model> obtenerObjetosZonaSede(String sede){
        List<Model> zonaSede =  new ArrayList<>();

        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE Sede =? GROUP BY nombre_punto",new String[]{String.valueOf(sede)});

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                zonaSede.add(new Model(cursor.getInt(cursor.getColumnIndex("idpunto")),cursor.getString(cursor.getColumnIndex("nombre_punto"))));
            }while (cursor.moveToNext());

        }
        cursor.close();
        BD.close();

        return zonaSede;
    }
    /**
     * Filters on Zona with the given value and returns the point name of one row per distinct
     * idpunto, so a name shared by several points appears more than once.
     */
    public List<String> ObstenerEscenarios(String Sedes){
        List<String> Escenarios= new ArrayList<>();

        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE Zona =? GROUP BY idpunto",new String[]{String.valueOf(Sedes)});

        if (cursor.getCount() > 0){
            cursor.moveToFirst();
            do {
                Escenarios.add(cursor.getString(cursor.getColumnIndex("nombre_punto")));
            }while (cursor.moveToNext());

        }




        cursor.close();
        BD.close();

        return Escenarios;
    }

    /**
     * Returns each distinct Riesgo value recorded for the given point name; an unknown name gives
     * an empty list.
     */
    public List<String> ObtenerRiesgos(String Nombre_punto){
        List<String> riesgos = new ArrayList<>();
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE nombre_punto =? GROUP BY Riesgo",new String[]{String.valueOf(Nombre_punto)});

        if (cursor.moveToFirst()){
            do {
                riesgos.add(cursor.getString(cursor.getColumnIndex("Riesgo")));

            }while (cursor.moveToNext());



        }
        cursor.close();
        BD.close();

        return riesgos;
    }

    /**
     * Pairs each distinct Riesgo of the named point with an idpunto, read as an int, taken from
     * one row of that group.
     */
    public  List<Model> obtenerObjetosRiesgos(String Nombre_punto){
        List<Model> riesgos = new ArrayList<>();
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE nombre_punto =? GROUP BY Riesgo",new String[]{String.valueOf(Nombre_punto)});

        if (cursor.moveToFirst()){
            do {
                riesgos.add(new Model(cursor.getInt(cursor.getColumnIndex("idpunto")),cursor.getString(cursor.getColumnIndex("Riesgo"))));

            }while (cursor.moveToNext());



        }
        cursor.close();
        BD.close();

        return riesgos;
    }

   /**
    * Returns a two-slot array holding the Zona and then the nombre_punto of the first row with
    * this NFC tag; both slots stay null when the tag is unknown.
    */
   public String[] BuscarNfc(String nfc){
       String []  Zonas_nombres= new String[2];
       SQLiteDatabase BD = getReadableDatabase();
       Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE nfc =?",new String[]{String.valueOf(nfc)});
       if (cursor.getCount()>0){
           cursor.moveToFirst();
               Zonas_nombres[0]=  cursor.getString(cursor.getColumnIndex("Zona"));
               Zonas_nombres[1]=  cursor.getString(cursor.getColumnIndex("nombre_punto"));
       }
       cursor.close();
       BD.close();
       return Zonas_nombres;
    }

    /**
     * True when at least one row carries this NFC tag.
     */
    public boolean Validarfc(String nfc){
        boolean  nfcvalidacion= false;
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE nfc =?",new String[]{String.valueOf(nfc)});
        if (cursor.getCount()>0){
            nfcvalidacion= true;

        }
        cursor.close();
        BD.close();
        return nfcvalidacion;

    }

    /**
     * The filter and the grouping both use Zona, so the list holds at most one entry, the zone
     * itself, and is empty when no row has that zone.
     */
    public List<String> ObtenerZonasNFC( String zonas){
        List<String> zonas_nFC =  new ArrayList<>();
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda WHERE Zona=? GROUP BY Zona",new String[]{String.valueOf(zonas)});
        if (cursor.moveToFirst()){
            do {
                String ciudades = cursor.getString(cursor.getColumnIndex("Zona"));
                zonas_nFC.add(""+ciudades);

            }while (cursor.moveToNext());

        }
        cursor.close();
        BD.close();
        return zonas_nFC;
    }

    /**
     * Counts rows by loading the whole table; on an empty table moveToFirst fails and the count
     * stays 0.
     */
    public int obtenerNumeroRegistros(){
        int registros=0;
        SQLiteDatabase BD = getReadableDatabase();
        Cursor cursor =BD.rawQuery("SELECT * FROM punto_ronda",null);
        if (cursor.moveToFirst()){
            registros = cursor.getCount();
        }
        cursor.close();
        BD.close();
        return registros;
    }

}

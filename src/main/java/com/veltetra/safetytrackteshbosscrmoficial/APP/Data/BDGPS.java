/*
 * Keeps GPS readings queued offline in a "gps" table of the offline database, one row per reading,
 * and packs a user's queued rows into one upload payload. guardarRegistro stores each reading's
 * JSON text as given. obtenerGPS and obtenerGPSLote read that text back, parse each row and wrap
 * the rows in a VisitasPendientesPojo whose JSON envelope holds the device's ANDROID_ID and a
 * "gps" array. Callers delete rows by id with borrarGPS or all at once with borrarGPSAll, and can
 * count rows or spot a reading already queued with getCantidadVisitas and getValidarRegistroGPS.
 * Every method opens the database and closes it before it returns.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.Settings;

import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.GPSPojo;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BDGPS extends SQLiteOpenHelper {

    /**
     * Used only to reach the content resolver when ANDROID_ID is read for the upload envelope.
     */
    Context context;

    public BDGPS(Context context) {
        super(context, StringBD.DATABASE_NAME_OFFLINE,null,StringBD.DATABASE_VERSION);
        this.context=context;
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

        // AUTOINCREMENT stops SQLite from reusing the id of a deleted row, so an id given to one
        // queued reading is not given to a later one after borrarGPS.
        sqLiteDatabase.execSQL("CREATE TABLE gps(id_registro_offline INTEGER PRIMARY KEY AUTOINCREMENT, iduser_visita_offline TEXT, fecha_visita_offline TEXT,valores_visitas_offline TEXT)");

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Any version change of the offline database drops this table, so queued readings that
        // were not sent are lost.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS gps");
        onCreate(sqLiteDatabase);
    }
    public void borrarGPS(String idregistroOffline) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes at most one row, since id_registro_offline is the primary key; an id with no row
        // deletes nothing.
        db.delete("gps", "id_registro_offline" + "=?", new String[]{String.valueOf(idregistroOffline)});
        db.close();
    }
    public void borrarGPSAll()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("gps",null, null);
        db.close();
    }
    /**
     * Returns a status message rather than the new row id; the error text is chosen only when
     * insert throws.
     */
    public String guardarRegistro(String iduserVisita, String fechaVisita, String valoresVisita){
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        String valor = "";
        ContentValues contentValues = new ContentValues();
        contentValues.put("iduser_visita_offline", iduserVisita);
        contentValues.put("fecha_visita_offline", fechaVisita);
        contentValues.put("valores_visitas_offline", valoresVisita);

        try {
            sqLiteDatabase.insert("gps", null, contentValues);
            valor = "GPS Almacenado en Pendientes";
        } catch (Exception e){
            e.printStackTrace();
            valor = "Error al insertar en GPS";
        }

        sqLiteDatabase.close();
        return valor;
    }
    /**
     * Reads every row for the user in table order and returns null when there are none, so callers
     * must check the result before using it.
     */
    public VisitasPendientesPojo obtenerGPS(String idUser)
    {
        JSONObject jsonVisitas=null;
        List<GPSPojo> lstVisitas= new ArrayList<>();
        String sql="SELECT * FROM gps WHERE iduser_visita_offline =?";
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(idUser)});
        VisitasPendientesPojo visitasPendientesPojo = null;
        if (cursor.moveToFirst()){
            do {
                JSONObject jsonObject=null;
                try{
                    // A row whose stored text is not valid JSON is still listed, with a null
                    // object in its place.
                    jsonObject=new JSONObject(cursor.getString(cursor.getColumnIndex("valores_visitas_offline")));
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
                // The third value is a running label built from the list size before the add: the
                // first row gets "1 Registros" and the third gets "3 Registros".
                lstVisitas.add(new GPSPojo(cursor.getString(cursor.getColumnIndex("id_registro_offline")),
                        cursor.getString(cursor.getColumnIndex("iduser_visita_offline")),
                        lstVisitas.size()+1+" Registros",
                        jsonObject));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // The envelope is built only when at least one row was read; otherwise the method returns
        // null.
        if (lstVisitas.size()>0)
        {
            jsonVisitas= new JSONObject();
            try {
                // The "imei" key holds Settings.Secure.ANDROID_ID, read through the context stored
                // by the constructor.
                jsonVisitas.put("imei", Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
                jsonVisitas.put("app","TrackingService");
                jsonVisitas.put("accion","gps_all");
                jsonVisitas.put("versionapp","5.0.3");
                JSONArray jsonArray= new JSONArray();
                for (int f=0; f<lstVisitas.size();f++)
                {
                    jsonArray.put(lstVisitas.get(f).getJsonObject());
                }
                jsonVisitas.put("gps",jsonArray);

            }catch (JSONException ex)
            {
                ex.printStackTrace();
            }
            // The wrapper takes the user and getFechaVisita of the last row read, with "0" as its
            // id and "Gps" as its type.
            visitasPendientesPojo= new VisitasPendientesPojo("0",lstVisitas.get(lstVisitas.size()-1).getIdUser(),"Gps",lstVisitas.get(lstVisitas.size()-1).getFechaVisita(),jsonVisitas,1);
        }
        return visitasPendientesPojo;
    }
    /**
     * Works like obtenerGPS, but the "gps" array holds at most limite entries, taken from the
     * start of the list; no rows are deleted here.
     */
    public VisitasPendientesPojo obtenerGPSLote(String idUser, int limite)
    {
        JSONObject jsonVisitas=null;
        List<GPSPojo> lstVisitas= new ArrayList<>();
        String sql="SELECT * FROM gps WHERE iduser_visita_offline =?";
        SQLiteDatabase db =this.getReadableDatabase();
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(idUser)});
        VisitasPendientesPojo visitasPendientesPojo = null;
        if (cursor.moveToFirst()){
            do {
                JSONObject jsonObject=null;
                try{
                    jsonObject=new JSONObject(cursor.getString(cursor.getColumnIndex("valores_visitas_offline")));
                }
                catch (JSONException ex)
                {
                    ex.printStackTrace();
                }
                lstVisitas.add(new GPSPojo(cursor.getString(cursor.getColumnIndex("id_registro_offline")),
                        cursor.getString(cursor.getColumnIndex("iduser_visita_offline")),
                        lstVisitas.size()+1+" Registros",
                        jsonObject));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if (lstVisitas.size()>0)
        {
            jsonVisitas= new JSONObject();
            try {
                jsonVisitas.put("imei", Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID));
                jsonVisitas.put("app","TrackingService");
                jsonVisitas.put("accion","gps_all");
                jsonVisitas.put("versionapp","5.0.3");
                JSONArray jsonArray= new JSONArray();
                // Only the first "limite" records are sent in this batch
                if(lstVisitas.size()>limite)
                {
                    // With 7 queued rows and limite 5, entries 0 to 4 go into the array and rows 6
                    // and 7 are left out; a limite of 0 or less gives an empty array.
                    for (int f=0; f<limite;f++)
                    {
                        jsonArray.put(lstVisitas.get(f).getJsonObject());
                    }
                }else{
                    for (int f=0; f<lstVisitas.size();f++)
                    {
                        jsonArray.put(lstVisitas.get(f).getJsonObject());
                    }
                }
                jsonVisitas.put("gps",jsonArray);

            }catch (JSONException ex)
            {
                ex.printStackTrace();
            }
            // The wrapper still takes its user and getFechaVisita from the last row read, even
            // when that row was left out of this batch.
            visitasPendientesPojo= new VisitasPendientesPojo("0",lstVisitas.get(lstVisitas.size()-1).getIdUser(),"Gps",lstVisitas.get(lstVisitas.size()-1).getFechaVisita(),jsonVisitas,1);
        }
        return visitasPendientesPojo;
    }
    public int getCantidadVisitas(String iduserLogin)
    {
        int cantidad=0;
        // count(*) always returns one row, so a user with nothing queued gets 0.
        String sql="SELECT count(*) FROM gps WHERE iduser_visita_offline = ?";
        SQLiteDatabase db =getReadableDatabase();
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(iduserLogin)});
        if (cursor.moveToFirst())
        {
            cantidad=cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return cantidad;
    }
    /**
     * Returns true when the user already has a row whose stored text equals location exactly; a
     * reading that differs in any character counts as new.
     */
    public Boolean getValidarRegistroGPS(String idUser, String location)
    {
        SQLiteDatabase db=getReadableDatabase();
        String sql="SELECT id_registro_offline FROM gps WHERE iduser_visita_offline = ?"+" AND valores_visitas_offline = ?";
        Cursor cursor=db.rawQuery(sql,new String[]{String.valueOf(idUser), String.valueOf(location)});
        Boolean registro=false;
        if(cursor.moveToFirst())
        {
            do {
               registro=true;
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return registro;
    }
}

/*
 * Stores received notifications in a "notificaciones" table of the main database and returns them
 * as HistoricoNotificacionModel objects, sorted on echa_Historico in descending order.
 * AnadirRegistro adds rows one at a time, BorrarNotificaciones removes all of them, and
 * obtenerNumeroRegistros counts them.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.Configuracion.Notificaciones.Model.HistoricoNotificacionModel;

import java.util.ArrayList;
import java.util.List;

public class BDNotificaciones extends SQLiteOpenHelper {
    public BDNotificaciones(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE notificaciones(idNotificacion INTEGER PRIMARY KEY,echa_Historico TEXT,Fecha_Titulo TEXT,Fecha_mensaje TEXT,id_emisor TEXT,name_emisor TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Other helpers share this file, so the table is created here if the helper that made the
        // file did not create it.
        db.execSQL("CREATE TABLE IF NOT EXISTS notificaciones(idNotificacion INTEGER PRIMARY KEY,echa_Historico TEXT,Fecha_Titulo TEXT,Fecha_mensaje TEXT,id_emisor TEXT,name_emisor TEXT)");
    }
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // A version change drops the table and every stored notification with it.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS notificaciones");
        onCreate(sqLiteDatabase);
    }
    public void BorrarNotificaciones(){
        SQLiteDatabase db= getWritableDatabase();
        db.delete("notificaciones", null, null);
        db.close();
    }
    /**
     * idNotificacion is the primary key, so adding an id that is already stored does not insert a
     * second row.
     */
    public void AnadirRegistro(String idNotificacion,String echa_Historico,String Fecha_Titulo,String Fecha_mensaje,String id_emisor, String name_emisor){
        SQLiteDatabase db= getWritableDatabase();
        ContentValues contentValues= new ContentValues();
        contentValues.put("idNotificacion",idNotificacion);
        contentValues.put("echa_Historico",echa_Historico);
        contentValues.put("Fecha_Titulo",Fecha_Titulo);
        contentValues.put("Fecha_mensaje",Fecha_mensaje);
        contentValues.put("id_emisor",id_emisor);
        contentValues.put("name_emisor",name_emisor);
        try {
            db.insert("notificaciones",null,contentValues);
        }catch (Exception ex){
            ex.printStackTrace();
        }
        db.close();
    }
    public List<HistoricoNotificacionModel> ObtenerNotificaciones(){
        List<HistoricoNotificacionModel> lstNotificaciones = new ArrayList<>();
        SQLiteDatabase db=this.getReadableDatabase();

        // echa_Historico is TEXT, so rows are sorted by string comparison; the list is newest
        // first only if the stored text sorts that way.
        Cursor cursor= db.rawQuery("SELECT * FROM notificaciones order by echa_Historico DESC",null);
        if(cursor.moveToFirst()){
            do{
                // The constructor arguments follow the column order of the table.
                lstNotificaciones.add(new HistoricoNotificacionModel(cursor.getString(cursor.getColumnIndex("idNotificacion")),
                        cursor.getString(cursor.getColumnIndex("echa_Historico")),
                        cursor.getString(cursor.getColumnIndex("Fecha_Titulo")),
                        cursor.getString(cursor.getColumnIndex("Fecha_mensaje")),
                        cursor.getString(cursor.getColumnIndex("id_emisor")),
                        cursor.getString(cursor.getColumnIndex("name_emisor"))));
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lstNotificaciones;
    }
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db=this.getReadableDatabase();
        int tamanoregistro=0;
        Cursor c= db.rawQuery("SELECT * FROM notificaciones",null);
        if (c.moveToFirst()){
            // Stays 0 when the table is empty.
            tamanoregistro=c.getCount();
        }
        c.close();
        db.close();
        return tamanoregistro;
    }
}

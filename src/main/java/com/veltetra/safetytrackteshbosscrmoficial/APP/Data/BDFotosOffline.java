/*
 * Holds photos stored as pending records in a fotos_offline table, one row per photo, with user
 * id, visit id, record type, photo URI and creation date. addFotosOffline adds a row and returns a
 * status message. The read methods return rows as FotosPendietesPojo objects, filtered by user,
 * visit, type or date. The borrar methods remove rows by URI, by user, type and date together, or
 * all at once. Like the other helpers in this package it shares one database file, so onOpen
 * creates the table when another helper built the file first, and every method opens and closes
 * its own connection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;

import java.util.ArrayList;
import java.util.List;

//BASE DE DATOS - FOTOS OFFLINE
public class BDFotosOffline extends SQLiteOpenHelper {

    public BDFotosOffline(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // id_registro_foto_offline uses AUTOINCREMENT, so each new row gets a key higher than any
        // used before, and deleted keys are not reused. Every other column, including the date, is
        // plain text.
        sqLiteDatabase.execSQL("CREATE TABLE " + "fotos_offline" + "(" +
                "id_registro_foto_offline" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_user_foto_offline" + " TEXT, " +
                "id_visita_foto_offline" + " TEXT, " +
                "tipo_visita_foto_offline" + " TEXT, " +
                "uri_foto_offline" + " TEXT," +
                "fecha_foto_offline" + " TEXT " +
                ")");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Without this the table would be missing whenever a different helper created the shared
        // file, since only that helper's onCreate would run.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + "fotos_offline" + "(" +
                "id_registro_foto_offline" + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_user_foto_offline" + " TEXT, " +
                "id_visita_foto_offline" + " TEXT, " +
                "tipo_visita_foto_offline" + " TEXT, " +
                "uri_foto_offline" + " TEXT," +
                "fecha_foto_offline" + " TEXT " +
                ")");
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // Drops every pending photo row on a version change, but only when this helper is the one
        // that performs the upgrade.
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + "fotos_offline");
        onCreate(sqLiteDatabase);
    }

    /**
     * Deletes the pending photos of every user, not just one.
     */
    public void borrarFotosOffline() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("fotos_offline", null, null);
        db.close();

    }

    public void borrarFotosOfllineUnidad(String uri_foto) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row holding exactly this URI string, across all users and visits. A URI
        // that matches nothing deletes nothing.
        db.delete("fotos_offline", "uri_foto_offline" + "=?", new String[]{String.valueOf(uri_foto)});
        db.close();
    }

    //ADD PHOTO OFFLINE: guarda la info de la foto y devuelve el mensaje del resultado
    public String addFotosOffline(String id_user, String id_verified, String tipo_registro,
                                  String uri_foto, String fecha_creacion) {

        String mensaje = "";
        SQLiteDatabase db = this.getWritableDatabase(); //CONEXION
        ContentValues values = new ContentValues();
        values.put("id_user_foto_offline", id_user);
        // id_verified is stored in the visit column, which the visit filters of the read methods
        // match against.
        values.put("id_visita_foto_offline", id_verified);
        values.put("tipo_visita_foto_offline", tipo_registro);
        values.put("uri_foto_offline", String.valueOf(uri_foto));
        values.put("fecha_foto_offline", fecha_creacion);
        try {
            db.insert("fotos_offline", null, values);

            // The message depends on tipo_registro. StringConfig.tagNovedad selects
            // StringConfig.mensajeInsertFotoNovedadOffline, and any other type gets the generic
            // pending-photos text. The catch block replaces it with the error text.
            if (tipo_registro.equals(StringConfig.tagNovedad))
                mensaje = StringConfig.mensajeInsertFotoNovedadOffline;
            else mensaje = "Fotos Almacenadas en Pendientes";

        } catch (Exception ex) {
            ex.printStackTrace();
            mensaje = "Error al insertar en Pendientes";
        }
        db.close();
        return mensaje;
    }

    //Fotos pendientes del usuario
    public List<FotosPendietesPojo> getDataFotosOfflineSinVisita(String id_user, String id_visita) {
        // Rows are filtered by user and by visit id.
        List<FotosPendietesPojo> lisFotoOff = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "fotos_offline" +
                " WHERE " + "id_user_foto_offline" + " =? AND id_visita_foto_offline =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_user), String.valueOf(id_visita)});
        if (cursor.moveToFirst()) {
            do {
                // Constructor arguments go in this order: visit id, type, URI, user, date.
                // obtenerFotos, getDataAllFotosByIdVisita and getDataFotoVisitaAcomOffline build
                // each object the same way.
                FotosPendietesPojo listPOJO = new FotosPendietesPojo(
                        cursor.getString(cursor.getColumnIndex("id_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("tipo_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("uri_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("id_user_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("fecha_foto_offline"))
                );

                lisFotoOff.add(listPOJO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lisFotoOff;
    }

    //Fotos pendientes por tipo de registro
    public List<FotosPendietesPojo> obtenerFotos(String tipo_registro) {
        List<FotosPendietesPojo> lisFotoOff = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "fotos_offline" +
                " WHERE " + "tipo_visita_foto_offline" + " =?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(tipo_registro)});
        if (cursor.moveToFirst()) {
            do {
                FotosPendietesPojo listPOJO = new FotosPendietesPojo(
                        cursor.getString(cursor.getColumnIndex("id_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("tipo_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("uri_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("id_user_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("fecha_foto_offline"))
                );

                lisFotoOff.add(listPOJO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lisFotoOff;
    }

    //Fotos pendientes de una visita del usuario
    public List<FotosPendietesPojo> getDataAllFotosByIdVisita(String id_user, String id_visita, String tipo_registro) {
        List<FotosPendietesPojo> lisFotoOff = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "fotos_offline" +
                " WHERE " + "id_visita_foto_offline" + " = ?" +
                " AND " + "tipo_visita_foto_offline" + " = ?" +
                " AND " + "id_user_foto_offline" + " = ?";
        // The array order must follow the placeholder order, which is visit, type, then user.
        // Swapping two entries would compare values against the wrong columns and match nothing or
        // the wrong rows.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_visita),
                String.valueOf(tipo_registro), String.valueOf(id_user)});
        if (cursor.moveToFirst()) {
            do {
                FotosPendietesPojo listPOJO = new FotosPendietesPojo(
                        cursor.getString(cursor.getColumnIndex("id_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("tipo_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("uri_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("id_user_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("fecha_foto_offline"))
                );

                lisFotoOff.add(listPOJO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lisFotoOff;
    }

    //Todas las fotos pendientes del usuario, con el id de registro
    public List<FotosPendietesPojo> getDataAllFotosOffline(String id_user) {
        List<FotosPendietesPojo> lisFotoOff = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * FROM " + "fotos_offline" +
                " WHERE " + "id_user_foto_offline" + " = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_user)});
        if (cursor.moveToFirst()) {
            do {
                // Here the first argument is the row key id_registro_foto_offline rather than the
                // visit id. Callers of this method therefore get the key in the slot that the
                // other readers fill with the visit id.
                FotosPendietesPojo listPOJO = new FotosPendietesPojo(
                        cursor.getString(cursor.getColumnIndex("id_registro_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("tipo_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("uri_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("id_user_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("fecha_foto_offline"))
                );

                lisFotoOff.add(listPOJO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lisFotoOff;
    }

    //Eliminar
    public void borrarFotoVisitaAcomOffline(String id_user, String tipo, String fecha_creacion) {

        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every row where user, type and date all match. This is the same filter
        // getDataFotoVisitaAcomOffline reads with, so the same arguments delete exactly the rows
        // that method returned, unless rows were added in between.
        db.delete("fotos_offline",
                "id_user_foto_offline" + "=?" +
                        " AND " + "tipo_visita_foto_offline" + "=?" +
                        " AND " + "fecha_foto_offline" + "=?",
                new String[]{String.valueOf(id_user), String.valueOf(tipo), String.valueOf(fecha_creacion)});
        db.close();

    }

    //Fotos pendientes por usuario, tipo y fecha
    public List<FotosPendietesPojo> getDataFotoVisitaAcomOffline(String id_user, String tipo_registro, String fecha_creacion) {
        List<FotosPendietesPojo> lisFotoOff = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT * " +
                " FROM " + "fotos_offline" +
                " WHERE " + "id_user_foto_offline" + " =?" +
                " AND " + "tipo_visita_foto_offline" + " =?" +
                " AND " + "fecha_foto_offline" + " =?";
        // The date is compared as exact text, so it must be passed in the same format it was
        // stored with in addFotosOffline.
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id_user),
                String.valueOf(tipo_registro), String.valueOf(fecha_creacion)});
        if (cursor.moveToFirst()) {
            do {
                FotosPendietesPojo listPOJO = new FotosPendietesPojo(
                        cursor.getString(cursor.getColumnIndex("id_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("tipo_visita_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("uri_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("id_user_foto_offline")),
                        cursor.getString(cursor.getColumnIndex("fecha_foto_offline"))
                );

                lisFotoOff.add(listPOJO);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return lisFotoOff;
    }

    public int getCantidadRegistros() {
        SQLiteDatabase db = this.getReadableDatabase();
        String query = "SELECT *  FROM " + "fotos_offline";
        Cursor cursor = db.rawQuery(query, null);
        // No moveToFirst guard is needed because getCount returns 0 for an empty result. The count
        // covers the rows of all users.
        int cant = cursor.getCount();

        cursor.close();
        db.close();

        return cant;
    }

}

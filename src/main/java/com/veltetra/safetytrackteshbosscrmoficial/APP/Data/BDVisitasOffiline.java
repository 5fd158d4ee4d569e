/*
 * Keeps a local queue of records saved while offline, each holding a user id, a record type in
 * tabla_nombre, a date, a JSON payload string and an estado flag. addVisitaOffline queues a row
 * with estado 1, and the queries that filter on estado='1' treat such rows as pending.
 * ActualizarEstado moves a single row to another estado, which hides it from those queries while
 * getDataconErrores still returns it; ActualizarEstadoTodo puts every row back to 1. Rows are
 * removed by id, by user, by type and user, or as Gps rows with no user, which
 * getCantidadRegistros purges before counting. Each method opens and closes its own connection.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BDVisitasOffiline extends SQLiteOpenHelper {

    /**
     * Opens the same database file as BDVerificacionEstado, so table creation is repeated in
     * onOpen.
     */
    public BDVisitasOffiline(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    /**
     * Runs only when the shared database file is first created; AUTOINCREMENT keeps ids
     * increasing, so a deleted row's id is not handed out again.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {//se ejecuta la primera vez.

        String scriptSQL = "CREATE TABLE visitas_offline(id_registro_offline INTEGER PRIMARY KEY AUTOINCREMENT, iduser_visita_offline TEXT, tabla_nombre TEXT, fecha_visita_offline TEXT,valores_visitas_offline TEXT,estado TEXT  )";

        db.execSQL(scriptSQL); //ejecuta sql

    }

    /*databases are.opened you should use onOpen to execute SQL such as to populate the database*/
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Creates the queue table when another helper created the shared file first; IF NOT EXISTS
        // makes this do nothing once the table is there.
        String scriptSQL = "CREATE TABLE IF NOT EXISTS visitas_offline(id_registro_offline INTEGER PRIMARY KEY AUTOINCREMENT, iduser_visita_offline TEXT, tabla_nombre TEXT, fecha_visita_offline TEXT,valores_visitas_offline TEXT,estado TEXT  )";
        db.execSQL(scriptSQL); //ejecuta sql
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Any version change discards every queued record, whatever its estado, and recreates the
        // table empty.
        db.execSQL("DROP TABLE IF EXISTS visitas_offline");
        onCreate(db);
    }

    public void ActualizarEstado(String idVisita,int estadoreg){
        Log.d("listo",estadoreg + "/" + idVisita);
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The column has TEXT affinity, so the integer is stored as text: an estadoreg of 1
        // becomes '1' and matches the estado='1' filters, and any other value hides the row from
        // them.
        values.put("estado", estadoreg);
        try {
            // idVisita is matched against id_registro_offline; an id with no row updates nothing.
            database.update("visitas_offline",values, "id_registro_offline=?", new String[]{String.valueOf(idVisita)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }

    public void ActualizarEstadoTodo(){
        SQLiteDatabase database = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("estado", 1);
        try {
            // With no where clause, every row of every user becomes pending again.
            database.update("visitas_offline",values, null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        database.close();
    }
    /**
     * METODO PARA BORRAR UNA VISITA SEGUN IDENTIFICADOR
     */
    public void borrarVisitasOffline(String idVisita){
        Log.v("BD",""+idVisita);
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Deletes at most one row, since id_registro_offline is the primary key; an unknown id
        // deletes nothing.
        sqLiteDatabase.delete("visitas_offline", "id_registro_offline=?", new String[]{String.valueOf(idVisita)});
        sqLiteDatabase.close();
    }

    public void borrarVisitasOfflineUsuario(String idUsuario){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Removes all of that user's rows, pending or not.
        sqLiteDatabase.delete("visitas_offline", "iduser_visita_offline=?", new String[]{String.valueOf(idUsuario)});
        sqLiteDatabase.close();
    }

    /**
     * getCantidadRegistros calls this before counting, so those rows never appear in its total.
     */
    public void borrarVisitasOfflineGps(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // Deletes the Gps rows whose user is null or an empty string.
        sqLiteDatabase.delete("visitas_offline", "tabla_nombre='Gps' AND (iduser_visita_offline isnull OR iduser_visita_offline = '')", null);
        sqLiteDatabase.close();
    }

    /**
     * Metodo para añadir una visita offline en la BD
     */
    public String addVisitaOffline(String idUsuario, String tabla, String fecha, String valoresVisitasOffline){
        // Every new row starts as pending with estado '1'. The returned text is a message for the
        // caller: the novelty message when tabla equals StringConfig.tagNovedad, the generic
        // stored message otherwise, and the error message only when an exception reaches the
        // catch, since insert reports constraint failures by returning -1.
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("iduser_visita_offline", idUsuario);
        values.put("tabla_nombre", tabla);
        values.put("fecha_visita_offline", fecha);
        values.put("valores_visitas_offline", valoresVisitasOffline);
        values.put("estado","1");

        String mensaje;
        try {
            sqLiteDatabase.insert("visitas_offline", null, values);

            if(tabla.equals(StringConfig.tagNovedad)){
                mensaje = StringConfig.mensajeInsertNovedadOffline;
            }else{
                mensaje = "Visita Almacenada en Pendientes" ;
            }
        } catch (Exception e) {
            e.printStackTrace();
            mensaje = "Error al insertar en Pendientes";
        }
        sqLiteDatabase.close();
        return mensaje;
    }

    /**
     * Returns the user's pending rows, at most 1000, in no stated order since the query has no
     * ORDER BY.
     */
    public List<VisitasPendientesPojo> getDataAllVisitas(String idUsuario) {

        List<VisitasPendientesPojo> list = new ArrayList<>();

        String selectQuery = "SELECT * FROM visitas_offline"
                + " WHERE iduser_visita_offline = ?"
                + " AND estado='1'"
                + " LIMIT " + "1000";

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(idUsuario)});
        if (cursor.moveToFirst()) {
            do {
                JSONObject jsonObject = null;

                try {
                    // A payload that is not valid JSON leaves jsonObject null; the row is still
                    // added, so consumers must allow a null payload.
                    jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex("valores_visitas_offline")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // estado is read with getInt, so the stored text '1' comes back as the integer 1.
                list.add(new VisitasPendientesPojo(cursor.getString(cursor.getColumnIndex("id_registro_offline")),
                        cursor.getString(cursor.getColumnIndex("iduser_visita_offline")),
                        cursor.getString(cursor.getColumnIndex("tabla_nombre")),
                        cursor.getString(cursor.getColumnIndex("fecha_visita_offline")),
                        jsonObject, cursor.getInt(cursor.getColumnIndex("estado"))));

            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    /**
     * Unlike getDataAllVisitas, this has no estado filter and no limit: it returns every row of
     * the user, including those moved off estado 1 by ActualizarEstado.
     */
    public List<VisitasPendientesPojo> getDataconErrores(String idUsuario) {

        List<VisitasPendientesPojo> list = new ArrayList<>();
        String selectQuery = "SELECT * FROM visitas_offline"
                + " WHERE iduser_visita_offline = ?";

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(idUsuario)});
        if (cursor.moveToFirst()) {
            do {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex("valores_visitas_offline")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.add(new VisitasPendientesPojo(cursor.getString(cursor.getColumnIndex("id_registro_offline")),
                        cursor.getString(cursor.getColumnIndex("iduser_visita_offline")),
                        cursor.getString(cursor.getColumnIndex("tabla_nombre")),
                        cursor.getString(cursor.getColumnIndex("fecha_visita_offline")),
                        jsonObject, cursor.getInt(cursor.getColumnIndex("estado"))));

            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public String getIdVisita(String IDUsuario, String fechaVisita, String nombreTabla) {

        // StringConfig.RegistroSinimagen is the value returned when no row matches.
        String idVisitaOffline = StringConfig.RegistroSinimagen;
        SQLiteDatabase db = this.getReadableDatabase();

        String selectQuery = "SELECT id_registro_offline"
                + " FROM visitas_offline"
                + " WHERE iduser_visita_offline = ?"
                + " AND fecha_visita_offline = ?"
                + " AND tabla_nombre = ?";

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(IDUsuario), String.valueOf(fechaVisita), String.valueOf(nombreTabla)});
        if (cursor.moveToFirst()) {
            // The loop overwrites on each row, so with several matches the id of the last row the
            // cursor yields is returned.
            do {
                idVisitaOffline = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return idVisitaOffline;
    }

    public int getCantidadVisitas(String idUsuario) {
        String selectQuery = "SELECT count(*) FROM visitas_offline"
                + " WHERE iduser_visita_offline = ?"
                + " AND estado='1'";

        int cantidad = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(idUsuario)});
        // count(*) always yields exactly one row; a user with no pending rows gives 0.
        if (cursor.moveToFirst()) {
            cantidad = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        return cantidad;
    }

    /**
     * Counts pending rows of one record type across all users, unlike getCantidadVisitas, which
     * filters by user.
     */
    public int getCantidadVisitasTipoVisita(String tipoVisita) {
        String selectQuery = "SELECT count(*) FROM visitas_offline"
                + " WHERE tabla_nombre = ?"
                + " AND estado='1'";

        int cantidad = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(tipoVisita)});
        if (cursor.moveToFirst()) {
            cantidad = cursor.getInt(0);
        }
        cursor.close();
        sqLiteDatabase.close();
        return cantidad;
    }

    /**
     * ORDER BY id DESC LIMIT 1 keeps only the newest pending row of that type for the user, so the
     * list holds zero or one element; for example, rows with ids 4 and 9 give just row 9.
     */
    public List<VisitasPendientesPojo> getDataAllVisitasTipo(String tipoVisita, String idUsuario) {

        List<VisitasPendientesPojo> list = new ArrayList<>();

        String selectQuery = "SELECT * FROM visitas_offline"
                + " WHERE iduser_visita_offline = ?"
                + " AND tabla_nombre = ?"
                + " AND estado='1'"
                + " ORDER BY id_registro_offline DESC LIMIT 1";

        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, new String[]{String.valueOf(idUsuario), String.valueOf(tipoVisita)});
        if (cursor.moveToFirst()) {
            do {
                JSONObject jsonObject = null;

                try {
                    jsonObject = new JSONObject(cursor.getString(cursor.getColumnIndex("valores_visitas_offline")));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                list.add(new VisitasPendientesPojo(cursor.getString(cursor.getColumnIndex("id_registro_offline")),
                        cursor.getString(cursor.getColumnIndex("iduser_visita_offline")),
                        cursor.getString(cursor.getColumnIndex("tabla_nombre")),
                        cursor.getString(cursor.getColumnIndex("fecha_visita_offline")),
                        jsonObject, cursor.getInt(cursor.getColumnIndex("estado"))));

            } while (cursor.moveToNext());
        }

        cursor.close();
        sqLiteDatabase.close();
        return list;
    }

    public int getCantidadRegistros() {
        // Purges the Gps rows that have no user first; that call opens and closes its own
        // connection before this one is opened.
        borrarVisitasOfflineGps();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase(); //abre bd en modo lectura
        String query = "SELECT *  FROM visitas_offline";
        Cursor cursor = sqLiteDatabase.rawQuery(query, null);
        // Counts every remaining row, for all users and every estado; getCount needs no
        // moveToFirst.
        int numero = cursor.getCount();
        cursor.close();
        sqLiteDatabase.close();
        return numero;
    }

    /**
     * Deletes every row of that type for the user, regardless of estado.
     */
    public void deleteRegistros(String tipoVisita, String idUsuario) {
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        sqLiteDatabase.delete("visitas_offline", "tabla_nombre=?"
                + " AND iduser_visita_offline = ?", new String[]{String.valueOf(tipoVisita), String.valueOf(idUsuario)});
        sqLiteDatabase.close();

    }
}

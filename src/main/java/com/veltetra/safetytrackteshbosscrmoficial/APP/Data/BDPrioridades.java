/*
 * Keeps a local SQLite copy of priority records, each an integer id with a Prioridad text, in the
 * database file whose name and version come from StringBD. It reads them back as plain name lists,
 * id/name Model objects, single lookups or a row count. Rows arrive one at a time through
 * AnadirRegistro, or as a batch inside one transaction through AnadirRegistros, and
 * BorrarPrioridades empties the table. Every public method opens its own connection and closes it
 * before returning, so no connection is held between calls.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PrioridadesModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDPrioridades extends SQLiteOpenHelper
{
    public BDPrioridades(Context context)
    {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        // Only the helper that first creates the shared database file runs this, so the other
        // helpers build their tables in their own onOpen.
        db.execSQL("CREATE TABLE PQR_Prioridad_requerimiento" + "(id INTEGER PRIMARY KEY,Prioridad TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        // The file may have been created by another helper that knows nothing of this table, so
        // the table is created here on every open; IF NOT EXISTS turns later opens into a no-op.
        db.execSQL("CREATE TABLE IF NOT EXISTS PQR_Prioridad_requerimiento" + "(id INTEGER PRIMARY KEY,Prioridad TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // A version change discards every stored priority and rebuilds an empty table; other
        // tables in the shared file are not touched here.
        db.execSQL("DROP TABLE IF EXISTS PQR_Prioridad_requerimiento");
        onCreate(db);
    }


    public void BorrarPrioridades()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause removes all rows but keeps the table.
        db.delete("PQR_Prioridad_requerimiento", null, null);
        db.close();
    }


    public void AnadirRegistro(String id, String Prioridad)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id text goes into an INTEGER PRIMARY KEY column, so numeric text such as "3" is
        // stored as the integer 3.
        values.put("id", id);
        values.put("Prioridad", Prioridad);
        try
        {

            // insert reports a failed write, such as a repeated id, by returning -1 instead of
            // throwing, so the existing row stays unchanged and this catch does not run for it.
            db.insert("PQR_Prioridad_requerimiento", null, values);

        } catch (Exception e)
        {
            e.printStackTrace();
        }

        db.close();
    }


    public void AnadirRegistros(List<PrioridadesModel> vecprioridades)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            // All inserts share one transaction; a row whose id already exists only makes insert
            // return -1, and that row is skipped while the rest still commit.
            db.beginTransaction();
            for (int i = 0; i < vecprioridades.size(); i++)
            {
                ContentValues values = new ContentValues();
                values.put("id", vecprioridades.get(i).getIdPrioridad_requerimiento());
                values.put("Prioridad", vecprioridades.get(i).getPrioridad());
                db.insert("PQR_Prioridad_requerimiento", null, values);
            }
            // Reached only when the loop finishes; if an exception escapes the loop,
            // endTransaction in the finally block rolls back every insert of the batch.
            db.setTransactionSuccessful();
        } catch (Exception e)
        {
            e.printStackTrace();
        } finally
        {
            db.endTransaction();
        }

        db.close();
    }

    public List<String> ObtenerPrioridades()
    {
        List<String> vecprioridades = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Prioridad_requerimiento", null);
        // moveToFirst is false on an empty table, so the caller gets an empty list, not null.
        if (cursor.moveToFirst())
        {
            do
            {
                vecprioridades.add(cursor.getString(cursor.getColumnIndex("Prioridad")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecprioridades;
    }


    public List<Model> obtenerObjetosPrioridades()
    {
        List<Model> vecobjetosPrioridades = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Prioridad_requerimiento", null);
        if (cursor.moveToFirst())
        {
            do
            {
                // Each Model pairs the integer id with the Prioridad text, the same pair that
                // ObtenerID and ObtenerNombre translate between.
                vecobjetosPrioridades.add(new Model(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("Prioridad"))));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecobjetosPrioridades;
    }

    public String ObtenerID(String Prioridad)
    {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // String.valueOf turns a null argument into the text "null", so the query searches for
        // that literal instead of throwing; with repeated texts only the first row the cursor
        // yields is used, and "" is returned when nothing matches.
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Prioridad_requerimiento where Prioridad=?", new String[]{String.valueOf(Prioridad)});
        if (cursor.moveToFirst())
        {
            id = cursor.getString(cursor.getColumnIndex("id"));
        }
        cursor.close();
        db.close();

        return id;
    }

    public String ObtenerNombre(int idprioridad)
    {
        String nombre = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // The id is quoted as text, but comparing it with an INTEGER PRIMARY KEY column turns '5'
        // back into the number 5, so the row with id 5 is found; "" means no match.
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Prioridad_requerimiento where id='" + idprioridad + "'", null);
        if (cursor.moveToFirst())
        {
            nombre = cursor.getString(cursor.getColumnIndex("Prioridad"));
        }
        cursor.close();
        db.close();

        return nombre;
    }


    public int obtenerNumeroRegistros()
    {
        int numerofilas = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Prioridad_requerimiento", null);
        if (cursor.moveToFirst())
        {
            // getCount is the size of the full-table cursor, for example 4 with four stored
            // priorities; an empty table skips this and keeps 0.
            numerofilas = cursor.getCount();
        }
        cursor.close();
        db.close();

        return numerofilas;
    }
}

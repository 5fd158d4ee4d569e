/*
 * Caches request types in PQR_Tipos_requerimiento, where each row pairs an integer id with its
 * Detalle text. AnadirRegistros writes a whole list in one transaction,
 * BorrarTablaTiposRequerimiento clears it, and the readers return Model items for a spinner, one
 * name looked up by id, or the row count. Each method opens and closes its own database handle.
 * The table is created in onCreate for a new file and in onOpen when another helper created the
 * shared file first.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TiposRequerimientoModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

/**
 * SQLiteOpenHelper for the PQR_Tipos_requerimiento table in the shared database file.
 */
public class BDTiposRequerimiento extends SQLiteOpenHelper
{
    public BDTiposRequerimiento(Context context)
    {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db)
    {
        db.execSQL("CREATE TABLE PQR_Tipos_requerimiento" + "(id INTEGER PRIMARY KEY,Detalle TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db)
    {
        super.onOpen(db);
        db.execSQL("CREATE TABLE IF NOT EXISTS PQR_Tipos_requerimiento" + "(id INTEGER PRIMARY KEY,Detalle TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {
        // Drops only this table; onCreate then makes it again, empty, so its rows must be
        // reloaded.
        db.execSQL("DROP TABLE IF EXISTS PQR_Tipos_requerimiento");
        onCreate(db);
    }


    public void BorrarTablaTiposRequerimiento()
    {
        SQLiteDatabase db = this.getWritableDatabase();
        db.delete("PQR_Tipos_requerimiento", null, null);
        db.close();
    }


    public void AnadirRegistros(List<TiposRequerimientoModel> vectipos)
    {
        SQLiteDatabase db = this.getWritableDatabase();
        try
        {
            db.beginTransaction();
            for (int i = 0; i < vectipos.size(); i++)
            {
                ContentValues values = new ContentValues();
                values.put("id", vectipos.get(i).getIDTipo());
                values.put("Detalle", vectipos.get(i).getDetalle());
                // A duplicate id makes insert return -1 without an exception, so that row is
                // dropped and the others still commit.
                db.insert("PQR_Tipos_requerimiento", null, values);
            }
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


    public List<Model> obtenerObjetosTiposRequerimiento()
    {
        List<Model> vecobjetosTipos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Tipos_requerimiento", null);
        if (cursor.moveToFirst())
        {
            do
            {
                // Each row becomes a Model from id and Detalle, in the order the cursor returns
                // them.
                vecobjetosTipos.add(new Model(cursor.getInt(cursor.getColumnIndex("id")), cursor.getString(cursor.getColumnIndex("Detalle"))));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecobjetosTipos;
    }

    public String ObtenerNombre(int idtipo)
    {
        String nombre = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // The int is bound as text, e.g. 7 as "7"; the integer affinity of the id column makes
        // SQLite compare it as the number 7.
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Tipos_requerimiento where id=?", new String[]{String.valueOf(idtipo)});
        if (cursor.moveToFirst())
        {
            // Only the first matching row is read; with no match the name stays "".
            nombre = cursor.getString(cursor.getColumnIndex("Detalle"));
        }
        cursor.close();
        db.close();

        return nombre;
    }


    public int obtenerNumeroRegistros()
    {
        int numerofilas = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM PQR_Tipos_requerimiento", null);
        if (cursor.moveToFirst())
        {
            // An empty result leaves moveToFirst false, so 0 is returned.
            numerofilas = cursor.getCount();
        }
        cursor.close();
        db.close();

        return numerofilas;
    }
}

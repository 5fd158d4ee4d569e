/*
 * Stores positions in tb_puestos, each an integer id with a name plus the client and site ids it
 * belongs to, inside the database file shared through StringBD. The name list and the Model list
 * are filtered to a single site and client. ObtenerID and ObtenerNombre translate between name and
 * id across the whole table. Rows are written singly or as a transaction of PuestosModel objects,
 * BorrarPrioridades clears the table, and each method opens and closes the database itself.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PuestosModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDPuestos extends SQLiteOpenHelper
{
    public BDPuestos(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only in the helper that first creates the shared file; otherwise onOpen adds this
        // table.
        db.execSQL("CREATE TABLE tb_puestos" + "(idPuesto INTEGER PRIMARY KEY,Nombre TEXT,idCliente TEXT,idsede TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Creates tb_puestos on any open where it is still missing, such as a file that another
        // helper created.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_puestos" + "(idPuesto INTEGER PRIMARY KEY,Nombre TEXT,idCliente TEXT,idsede TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every stored position and recreates an empty tb_puestos.
        db.execSQL("DROP TABLE IF EXISTS tb_puestos");
        onCreate(db);
    }

    public void BorrarPrioridades() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every position, whatever its client or site.
        db.delete("tb_puestos", null, null);
        db.close();
    }


    public void AnadirRegistro(String idPuesto, String Nombre, String idCliente, String idsede) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        // idPuesto goes into the INTEGER PRIMARY KEY column, so "4" is stored as the integer 4,
        // and a repeated id is not written.
        values.put("idPuesto", idPuesto);
        values.put("Nombre", Nombre);
        // idCliente and idsede are TEXT columns, so the filters in the readers compare them as
        // text.
        values.put("idCliente", idCliente);
        values.put("idsede", idsede);
        try {

            // Failures such as a repeated idPuesto come back as -1 from insert rather than as an
            // exception.
            db.insert("tb_puestos", null, values);

        } catch (Exception e) {
            e.printStackTrace();
        }

        db.close();
    }


    public void AnadirRegistros(List<PuestosModel> vecPuestos) {
        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The whole list is written in one transaction; a duplicate id makes insert return -1,
            // so that row is skipped and the others still commit.
            db.beginTransaction();
            for (int i = 0; i < vecPuestos.size(); i++) {
                ContentValues values = new ContentValues();
                values.put("idPuesto", vecPuestos.get(i).getIdPuesto());
                values.put("Nombre", vecPuestos.get(i).getNombre());
                values.put("idCliente", vecPuestos.get(i).getIdCliente());
                values.put("idsede", vecPuestos.get(i).getIdSede());
                db.insert("tb_puestos", null, values);
            }
            // Not reached if an exception leaves the loop, for example on a null element, so
            // endTransaction then rolls back every insert in the batch.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
        db.close();

    }

  public List<String> ObtenerPuestos(String idsede, String idcliente)
  {
      List<String> vecPuestos = new ArrayList<>();
      SQLiteDatabase db = this.getReadableDatabase();
      String query = "SELECT * FROM tb_puestos where idsede=? AND idCliente=?";
      // Only the template with its ? placeholders is logged, not the site and client values.
      Log.v("QUERY",query);
      // Both values are bound as text against TEXT columns, so "7" matches only a stored "7", not
      // "07"; a null argument becomes "null" through String.valueOf, and no match gives an empty
      // list.
      Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(idsede), String.valueOf(idcliente)});
      if (cursor.moveToFirst())
      {
          do
          {
              vecPuestos.add(cursor.getString(cursor.getColumnIndex("Nombre")));

          } while (cursor.moveToNext());
      }
      cursor.close();
      db.close();

      return vecPuestos;
  }

    public List<Model> obtenerObjetosPuestos(String idSede, String idcliente) {
        List<Model> vecobjetosPuestos = new ArrayList<>();
        SQLiteDatabase db = this.getReadableDatabase();
        // Same filter as ObtenerPuestos, so both lists hold the same positions for a given site
        // and client; the query sets no order.
        Cursor cursor = db.rawQuery("SELECT * FROM tb_puestos where idsede=? AND idCliente=?", new String[]{String.valueOf(idSede), String.valueOf(idcliente)});
        if (cursor.moveToFirst()) {
            do {
                vecobjetosPuestos.add(new Model(cursor.getInt(cursor.getColumnIndex("idPuesto")), cursor.getString(cursor.getColumnIndex("Nombre"))));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return vecobjetosPuestos;
    }

    public String ObtenerID(String nombre) {
        String id = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // This looks across all sites and clients, so a name used in two sites returns whichever
        // row the cursor yields first; "" means not found.
        Cursor cursor = db.rawQuery("SELECT * FROM tb_puestos where Nombre=?", new String[]{String.valueOf(nombre)});
        if (cursor.moveToFirst()) {
            id = cursor.getString(cursor.getColumnIndex("idPuesto"));
        }
        cursor.close();
        db.close();

        return id;
    }

    public String ObtenerNombre(int idpuesto) {
        String nombre = "";
        SQLiteDatabase db = this.getReadableDatabase();
        // The quoted id is converted to a number when compared with the integer key, so '4' finds
        // position 4.
        Cursor cursor = db.rawQuery("SELECT * FROM tb_puestos where idPuesto='" + idpuesto + "'", null);
        if (cursor.moveToFirst()) {
            nombre = cursor.getString(cursor.getColumnIndex("Nombre"));
        }
        cursor.close();
        db.close();

        return nombre;
    }


    public int obtenerNumeroRegistros() {
        int numerofilas = 0;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM tb_puestos", null);
        if (cursor.moveToFirst()) {
            // This counts every position in the table, ignoring site and client, and stays 0 when
            // the table is empty.
            numerofilas = cursor.getCount();
        }
        cursor.close();
        db.close();

        return numerofilas;
    }
}

/*
 * Stores the client-category lookup list, an integer id and a category name per row, in its own
 * table inside the database file shared with the other helpers. Batches from TipoClienteModel
 * lists are written in a single transaction, while single rows go straight in. Readers return the
 * names, id–name pairs for Model objects, the id for one name, or how many rows exist. Each call
 * opens and closes the database itself, so onOpen's table check repeats on every call.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenroren.spinner.Model;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoClienteModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;

import java.util.ArrayList;
import java.util.List;

public class BDTipoCliente extends SQLiteOpenHelper {

    public BDTipoCliente(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Only runs when the shared file does not exist yet and this helper opens it first; in
        // other cases the table comes from onOpen.
        db.execSQL("CREATE TABLE Tipo_Cliente(idCategoria_Cliente INTEGER PRIMARY KEY,Categoria TEXT)");
    }

    @Override
    public void onOpen(final SQLiteDatabase db) {
        super.onOpen(db);
        // The database file is shared by several helpers, so the table may not exist yet
        db.execSQL("CREATE TABLE IF NOT EXISTS Tipo_Cliente(idCategoria_Cliente INTEGER PRIMARY KEY,Categoria TEXT)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // On a version change this removes the stored categories, and the table is then rebuilt
        // empty.
        db.execSQL("DROP TABLE IF EXISTS Tipo_Cliente");
        onCreate(db);
    }


    public void BorrarCategoriaes() {

        SQLiteDatabase db = getWritableDatabase();

        // Removes all rows; the table and its schema remain.
        db.delete("Tipo_Cliente", null, null);
        db.close();
    }

    public void AnadirRegistro(String id,String Categoria) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("idCategoria_Cliente",id);
        values.put("Categoria",Categoria);

        try {
            // A duplicate idCategoria_Cliente makes insert return -1 without throwing, so the
            // catch does not see it and the old row remains.
            db.insert("Tipo_Cliente", null, values);
        } catch (Exception e ) {
            e.printStackTrace();
        }
        db.close();
    }

    public void AnadirRegistros(List<TipoClienteModel> models) {

        SQLiteDatabase db = this.getWritableDatabase();
        try {
            // The commit depends on setTransactionSuccessful, which runs only if the whole loop
            // completes. An exception in a getter or a null list skips it, so the batch is rolled
            // back in finally.
            db.beginTransaction();
            for (int i = 0; i <models.size(); i++){
                ContentValues values = new ContentValues();

                // With INTEGER affinity, whatever the getter returns is stored as an integer when
                // it can be read as one.
                values.put("idCategoria_Cliente",models.get(i).getIdCategoria_Cliente());
                values.put("Categoria",models.get(i).getCategoria());

                db.insert("Tipo_Cliente", null, values);
            }
            db.setTransactionSuccessful();
        } catch (Exception e ) {
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        db.close();
    }

    public List<String> ObtenerCategoria() {

        List<String> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM Tipo_Cliente";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        // An empty table leaves the returned list empty rather than null.
        if (c.moveToFirst()) {
            do {

                models.add(c.getString(c.getColumnIndex("Categoria")));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }


    public List<Model> obtenerObjetosCategoria() {

        List<Model> models = new ArrayList<>();
        String selectQuery = "SELECT * FROM Tipo_Cliente";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            do {

                // getInt reads idCategoria_Cliente as a number for the Model constructor, and
                // Categoria is read as text.
                models.add(new Model( c.getInt(c.getColumnIndex("idCategoria_Cliente")),c.getString(c.getColumnIndex("Categoria"))));

            } while (c.moveToNext());
        }

        c.close();
        db.close();

        return models;
    }

    public String ObtenerID(String tiendacategoria) {

        String IDtiendacategoria ="";
        String selectQuery = "SELECT * FROM Tipo_Cliente where Categoria=?";
        SQLiteDatabase db = this.getReadableDatabase();
        // The category text is bound as a parameter, so quotes inside it cannot change the query;
        // a null argument becomes the text "null" through String.valueOf.
        Cursor c = db.rawQuery(selectQuery, new String[]{String.valueOf(tiendacategoria)});

        // If two rows share a category name, only the first row the cursor returns supplies the
        // id, and no match gives "".
        if (c.moveToFirst()) {
            IDtiendacategoria=  c.getString(c.getColumnIndex("idCategoria_Cliente"));

        }

        c.close();
        db.close();

        return IDtiendacategoria;
    }

    public int obtenerNumeroRegistros() {

        String selectQuery = "SELECT * FROM Tipo_Cliente";

        SQLiteDatabase db = this.getReadableDatabase();
        Cursor c = db.rawQuery(selectQuery, null);

        int numregistros = 0;
        // Counts by loading every row; 0 stays when the table is empty.
        if (c.moveToFirst())
            numregistros = c.getCount();

        c.close();
        db.close();


        return numregistros;

    }
}

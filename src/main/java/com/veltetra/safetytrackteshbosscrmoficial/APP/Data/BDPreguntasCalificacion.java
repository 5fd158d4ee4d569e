/*
 * Keeps a local copy of rating questions in the calificacion_preguntas_dina table, each row
 * holding an id, text and visit type. The table lives in the same database file as
 * BDPreguntasActas. It follows the same pattern: bulk delete, single or transactional inserts, a
 * list read filtered by visit type, a text-to-id lookup and a row count. Each method opens and
 * closes its own handle.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalificacionesPreguntaModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Pojo.PojoCalificacion;

import java.util.ArrayList;
import java.util.List;

public class BDPreguntasCalificacion extends SQLiteOpenHelper {


    public BDPreguntasCalificacion(Context context){
        super(context, StringBD.DATABASE_NAME,null,StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calificacion_preguntas_dina(id INTEGER PRIMARY KEY,pregunta TEXT,idTipoVisita TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // This helper shares the database name and version with BDPreguntasActas. If that helper
        // created the file first, this onCreate never runs, so the table only appears through this
        // statement.
        db.execSQL("CREATE TABLE IF NOT EXISTS calificacion_preguntas_dina(id INTEGER PRIMARY KEY,pregunta TEXT,idTipoVisita TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // Drops only this table; the whole cached question set must be loaded again afterwards.
        db.execSQL("DROP TABLE IF EXISTS calificacion_preguntas_dina");
        onCreate(db);
    }

    public void BorrarCategoriaes(){
        SQLiteDatabase db = getWritableDatabase();
        db.delete("calificacion_preguntas_dina",null,null);
        db.close();
    }

    public void AnadirRegistro(String id_pregunta, String pregunta, String tipo_visita){
        SQLiteDatabase db = getWritableDatabase();

        ContentValues valores = new ContentValues();

        valores.put("id",id_pregunta);
        valores.put("pregunta",pregunta);
        valores.put("idTipoVisita",tipo_visita);

        try {
            db.insert("calificacion_preguntas_dina",null,valores);
        }catch (Exception e){
            e.printStackTrace();
        }

        db.close();
    }

    public void AnadirRegistros(List<CalificacionesPreguntaModel> listaCategorias){
        SQLiteDatabase db = getWritableDatabase();

        try {
            // A thrown exception leaves the transaction unmarked, so endTransaction rolls back
            // every insert. A repeated id only makes that one insert return -1, and the rest still
            // commit.
            db.beginTransaction();
            for(int i=0;i<listaCategorias.size();i++){
                ContentValues valores = new ContentValues();

                valores.put("id",listaCategorias.get(i).getIdCOPATEMPI_Preguntas());
                valores.put("pregunta",listaCategorias.get(i).getPregunta());
                valores.put("idTipoVisita",listaCategorias.get(i).getTipo_Visita());

                db.insert("calificacion_preguntas_dina",null,valores);
            }
            db.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            db.endTransaction();
        }
        db.close();
    }

    /**
     * Returns an empty list, not null, when no row has this visit type.
     */
    public List<PojoCalificacion> ObtenerCategoria(int tipo_visita){
        List<PojoCalificacion> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        // The int is not quoted, but the column's TEXT affinity makes SQLite convert it to text
        // before comparing, so visit type 4 still matches rows stored as '4'.
        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas_dina WHERE idTipoVisita="+tipo_visita,null);

        if(cur.moveToFirst()){
            do{
                lista_categorias.add(
                        new PojoCalificacion(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta"))));
            }while (cur.moveToNext());
        }
        cur.close();
        db.close();

        return  lista_categorias;
    }

    /**
     * Returns "0" when the text matches no row, otherwise the first matching row's id as text.
     */
    public String ObtenerID(String descripcion){
        SQLiteDatabase db = getReadableDatabase();
        String id = "0";
        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas_dina where pregunta=?",new String[]{String.valueOf(descripcion)});
        if(cur.moveToFirst()){
            id = cur.getString(cur.getColumnIndex("id"));
        }
        cur.close();
        db.close();

        return id;
    }

    public int obtenerNumeroRegistros(){
        SQLiteDatabase db = getReadableDatabase();
        int numeroRegistros = 0;
        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas_dina",null);
        // With zero rows, moveToFirst is false, so the result stays 0.
        if(cur.moveToFirst()){
            numeroRegistros = cur.getCount();
        }
        cur.close();
        db.close();

        return numeroRegistros;
    }
}

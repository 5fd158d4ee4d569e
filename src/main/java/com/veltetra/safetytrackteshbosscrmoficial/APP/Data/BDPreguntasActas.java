/*
 * Keeps a local copy of question rows in the calificacion_preguntas table, each with an id, text,
 * question type, detail and visit type. BorrarCategoriaes removes rows in bulk, and AnadirRegistro
 * or AnadirRegistros write them. The six Obtener... list methods run one identical filter on visit
 * type and question type and differ only in which pojo they build from id, text and detail.
 * ObtenerID maps question text back to its id, and obtenerNumeroRegistros counts rows. Every
 * public method opens its own database handle and closes it before returning, so no connection is
 * held between calls.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasActasModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntaListaDinamica;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Pojo.PojoPreguntasSiNo;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Pojo.PojoPreguntasNombreCc;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Supervision_Secancol.Pojo.PojoPreguntasActa;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntaListaDinamicaComercial;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo.PojoPreguntasSiNoComercial;

import java.util.ArrayList;
import java.util.List;

public class BDPreguntasActas extends SQLiteOpenHelper {

    /**
     * Shares the database name and version with other helpers such as BDPreguntasCalificacion, so
     * several tables live in one file and onCreate runs only for whichever helper opens that file
     * first.
     */
    public BDPreguntasActas(Context context){
        super(context, StringBD.DATABASE_NAME,null,StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE calificacion_preguntas(id INTEGER PRIMARY KEY,pregunta TEXT,idTipo_Pregunta TEXT,detalle TEXT,idTipoVisita TEXT)");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // When another helper created the file, onCreate is skipped for this one. This IF NOT
        // EXISTS statement runs on every open and is what guarantees the table exists before any
        // query.
        db.execSQL("CREATE TABLE IF NOT EXISTS calificacion_preguntas(id INTEGER PRIMARY KEY,pregunta TEXT,idTipo_Pregunta TEXT,detalle TEXT,idTipoVisita TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int i, int i1) {
        // An upgrade discards all cached questions; they come back only when they are inserted
        // again.
        db.execSQL("DROP TABLE IF EXISTS calificacion_preguntas");
        onCreate(db);
    }

    public void BorrarCategoriaes(){
        SQLiteDatabase db = getWritableDatabase();
        // A null where clause deletes every row, but the table itself stays.
        db.delete("calificacion_preguntas",null,null);
        db.close();
    }

    public void AnadirRegistro(String id_pregunta, String pregunta, String tipo_visita, String tipo_pregunta, String detalle){
        SQLiteDatabase db = getWritableDatabase();

        ContentValues valores = new ContentValues();

        // id is an INTEGER PRIMARY KEY, so numeric text such as "12" is stored as the integer 12.
        valores.put("id",id_pregunta);
        valores.put("pregunta",pregunta);
        valores.put("idTipoVisita",tipo_visita);
        valores.put("idTipo_Pregunta",tipo_pregunta);
        valores.put("detalle",detalle);

        try {
            // SQLiteDatabase.insert reports a constraint failure such as a repeated id by
            // returning -1 rather than throwing. A duplicate therefore leaves the existing row
            // untouched, and no exception reaches this catch.
            db.insert("calificacion_preguntas",null,valores);
        }catch (Exception e){
            e.printStackTrace();
        }

        db.close();
    }

    public void AnadirRegistros(List<PreguntasActasModel> listaCategorias){
        SQLiteDatabase db = getWritableDatabase();

        try {
            // All inserts share one transaction. If any step throws, including size() on a null
            // list, setTransactionSuccessful is skipped and endTransaction rolls every insert
            // back; an empty list commits nothing.
            db.beginTransaction();
            for(int i=0;i<listaCategorias.size();i++){
                ContentValues valores = new ContentValues();

                valores.put("id",listaCategorias.get(i).getId_Pregunta());
                valores.put("pregunta",listaCategorias.get(i).getPregunta());
                valores.put("idTipoVisita",listaCategorias.get(i).getTipo_Visita());
                valores.put("idTipo_Pregunta",listaCategorias.get(i).getTipo_Pregunta());
                valores.put("detalle",listaCategorias.get(i).getDetalle());

                // A duplicate id makes only this insert return -1, which does not abort the
                // transaction, so the remaining rows still commit.
                db.insert("calificacion_preguntas",null,valores);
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
     * Returns an empty list, never null, when nothing matches; the five list methods below use the
     * same query and mapping.
     */
    public List<PojoPreguntasActa> ObtenerCategoria(int id_tipo_visita,int id_tipo_pregunta){
        List<PojoPreguntasActa> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        // The ints are quoted because both columns are TEXT. For visit type 3 and question type 1,
        // the filter becomes idTipoVisita='3' AND idTipo_Pregunta='1' and matches rows stored as
        // those strings.
        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas WHERE idTipoVisita='"+ id_tipo_visita + "' AND idTipo_Pregunta='" + id_tipo_pregunta + "'",null);

        if(cur.moveToFirst()){
            do{
                // detalle is TEXT but is read with getInt, so SQLite converts it: "2" gives 2,
                // while null or non-numeric text gives 0.
                lista_categorias.add(
                        new PojoPreguntasActa(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta")),
                                cur.getInt(cur.getColumnIndex("detalle"))));
            }while (cur.moveToNext());
        }
        cur.close();
        // Closing here means the next call reopens the database, which runs onOpen and its CREATE
        // TABLE IF NOT EXISTS again.
        db.close();

        return  lista_categorias;
    }

    /**
     * Same query and row mapping as ObtenerCategoria; only the returned pojo type differs.
     */
    public List<PojoPreguntasNombreCc> ObtenerCategoriaNombreCc(int id_tipo_visita,int id_tipo_pregunta){
        List<PojoPreguntasNombreCc> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas WHERE idTipoVisita='"+ id_tipo_visita + "' AND idTipo_Pregunta='" + id_tipo_pregunta + "'",null);

        if(cur.moveToFirst()){
            do{
                lista_categorias.add(
                        new PojoPreguntasNombreCc(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta")),
                                cur.getInt(cur.getColumnIndex("detalle"))));
            }while (cur.moveToNext());
        }
        cur.close();
        db.close();

        return  lista_categorias;
    }

    /**
     * Same filter and mapping as ObtenerCategoria, building PojoPreguntasSiNo items instead.
     */
    public List<PojoPreguntasSiNo> ObtenerCategoriaSiNo(int id_tipo_visita, int id_tipo_pregunta){
        List<PojoPreguntasSiNo> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas WHERE idTipoVisita='"+ id_tipo_visita + "' AND idTipo_Pregunta='" + id_tipo_pregunta + "'",null);

        if(cur.moveToFirst()){
            do{
                lista_categorias.add(
                        new PojoPreguntasSiNo(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta")),
                                cur.getInt(cur.getColumnIndex("detalle"))));
            }while (cur.moveToNext());
        }
        cur.close();
        db.close();

        return  lista_categorias;
    }

    /**
     * Same filter and mapping again, producing the Comercial variant of the yes/no pojo.
     */
    public List<PojoPreguntasSiNoComercial> ObtenerCategoriaSiNoComercial(int id_tipo_visita, int id_tipo_pregunta){
        List<PojoPreguntasSiNoComercial> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas WHERE idTipoVisita='"+ id_tipo_visita + "' AND idTipo_Pregunta='" + id_tipo_pregunta + "'",null);

        if(cur.moveToFirst()){
            do{
                lista_categorias.add(
                        new PojoPreguntasSiNoComercial(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta")),
                                cur.getInt(cur.getColumnIndex("detalle"))));
            }while (cur.moveToNext());
        }
        cur.close();
        db.close();

        return  lista_categorias;
    }

    /**
     * Same filter and mapping, producing PojoPreguntaListaDinamica items.
     */
    public List<PojoPreguntaListaDinamica> ObtenerCategoriaListaDinamica(int id_tipo_visita, int id_tipo_pregunta){
        List<PojoPreguntaListaDinamica> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas WHERE idTipoVisita='"+ id_tipo_visita + "' AND idTipo_Pregunta='" + id_tipo_pregunta + "'",null);

        if(cur.moveToFirst()){
            do{
                lista_categorias.add(
                        new PojoPreguntaListaDinamica(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta")),
                                cur.getInt(cur.getColumnIndex("detalle"))));
            }while (cur.moveToNext());
        }
        cur.close();
        db.close();

        return  lista_categorias;
    }

    /**
     * Same filter and mapping, producing the Comercial variant of the dynamic-list pojo.
     */
    public List<PojoPreguntaListaDinamicaComercial> ObtenerCategoriaListaDinamicaComercial(int id_tipo_visita, int id_tipo_pregunta){
        List<PojoPreguntaListaDinamicaComercial> lista_categorias = new ArrayList<>();

        SQLiteDatabase db = getReadableDatabase();

        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas WHERE idTipoVisita='"+ id_tipo_visita + "' AND idTipo_Pregunta='" + id_tipo_pregunta + "'",null);

        if(cur.moveToFirst()){
            do{
                lista_categorias.add(
                        new PojoPreguntaListaDinamicaComercial(
                                cur.getInt(cur.getColumnIndex("id")),
                                cur.getString(cur.getColumnIndex("pregunta")),
                                cur.getInt(cur.getColumnIndex("detalle"))));
            }while (cur.moveToNext());
        }
        cur.close();
        db.close();

        return  lista_categorias;
    }

    /**
     * Returns the id as text. The result is "0" when no row has exactly this question text, and
     * the first row the cursor yields when several rows share it.
     */
    public String ObtenerID(String descripcion){
        SQLiteDatabase db = getReadableDatabase();
        String id = "0";
        // The text is bound as a parameter, so quotes in it need no escaping. A null description
        // is turned by String.valueOf into the literal "null".
        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas where pregunta=?",new String[]{String.valueOf(descripcion)});
        if(cur.moveToFirst()){
            id = cur.getString(cur.getColumnIndex("id"));
        }
        cur.close();
        db.close();

        return id;
    }

    /**
     * Counts every row by fetching them all. An empty table returns 0 because moveToFirst fails
     * and getCount is never read.
     */
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db = getReadableDatabase();
        int numeroRegistros = 0;
        Cursor cur = db.rawQuery("SELECT * FROM calificacion_preguntas",null);
        if(cur.moveToFirst()){
            numeroRegistros = cur.getCount();
        }
        cur.close();
        db.close();

        return numeroRegistros;
    }
}

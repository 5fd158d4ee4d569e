/*
 * Holds dynamic form questions in the preguntas table of the shared SQLite database and rebuilds
 * them into form structures for display. Questions arrive singly or as a transactional batch from
 * PreguntasModel, with their option values kept as JSON text. ObtenerFormularios groups a form's
 * questions by idGrupo, turns each row into a PojoPreguntas with parsed JSON and a required flag,
 * and names each group through BDGrupos. The two ValorPreguntaHijo overloads read the row keyed by
 * idFormulario. One passes its stored values and a filter id to BDPreguntasValores, the other
 * returns the row's question id as a number.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

import java.util.ArrayList;
import java.util.List;

public class BDPreguntas extends SQLiteOpenHelper {

    /**
     * Needed to build the BDPreguntasValores helper in ValorPreguntaHijo; ObtenerFormularios uses
     * the Context passed to it instead.
     */
    Context context;

    public BDPreguntas(Context context) {
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when this helper creates the shared file; onOpen creates the table in every
        // other case.
        db.execSQL("CREATE TABLE preguntas(idFormulario INTEGER PRIMARY KEY,idNombreFormulario TEXT, idGrupo TEXT, idPregunta TEXT, Pregunta TEXT, ModificaA TEXT, Tipos_campos TEXT, json_Valores TEXT, Obligatorio TEXT )");
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Ensures the table exists on every open, because onCreate is skipped when another helper
        // created the shared database first.
        db.execSQL("CREATE TABLE IF NOT EXISTS preguntas(idFormulario INTEGER PRIMARY KEY,idNombreFormulario TEXT, idGrupo TEXT, idPregunta TEXT, Pregunta TEXT, ModificaA TEXT, Tipos_campos TEXT, json_Valores TEXT, Obligatorio TEXT )");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops only this table and rebuilds it empty, discarding all stored
        // questions.
        db.execSQL("DROP TABLE IF EXISTS preguntas");
        onCreate(db);
    }

    public void BorrarTabla(){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        // A null where clause deletes every question row but keeps the table.
        sqLiteDatabase.delete("preguntas",null,null);
        sqLiteDatabase.close();
    }

    /**
     * Parameter order differs from column order, with Obligatorio before json_Valores. A duplicate
     * idFormulario makes insert return -1 and keeps the existing row.
     */
    public void AnadirRegistro(String idFormulario, String idFORM_DINAMICOS_Nombre_Formulario, String idFORM_DINAMICOS_GRUPOS, String idFORM_DINAMICOS_Preguntas,
                               String Pregunta, String Modifica_A_ID, String idFORM_DINAMICOS_Tipos_campos,
                               String Obligatorio, String json_Valores){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        ContentValues valores = new ContentValues();
        valores.put("idFormulario",idFormulario);
        valores.put("idNombreFormulario",idFORM_DINAMICOS_Nombre_Formulario);
        valores.put("idGrupo",idFORM_DINAMICOS_GRUPOS);
        valores.put("idPregunta",idFORM_DINAMICOS_Preguntas);
        valores.put("Pregunta",Pregunta);
        valores.put("ModificaA",Modifica_A_ID);
        valores.put("Tipos_campos",idFORM_DINAMICOS_Tipos_campos);
        valores.put("Obligatorio",Obligatorio);
        valores.put("json_Valores",json_Valores);
        try{
            sqLiteDatabase.insert("preguntas",null,valores);
        }catch(Exception e){
            e.printStackTrace();
        }
        sqLiteDatabase.close();
    }

    public void AnadirRegistros(List<PreguntasModel> preguntas){
        SQLiteDatabase sqLiteDatabase = getWritableDatabase();
        try{
            // Every insert of the batch belongs to one transaction, so an exception in any row
            // skips setTransactionSuccessful and endTransaction rolls back all rows; duplicate
            // keys only make single inserts return -1.
            sqLiteDatabase.beginTransaction();
            for(int i=0;i<preguntas.size();i++){
                ContentValues values = new ContentValues();
                values.put("idFormulario",preguntas.get(i).getIdFORM_DINAMICOS_Formulario());
                values.put("idNombreFormulario",preguntas.get(i).getIdFORM_DINAMICOS_Nombre_Formulario());
                values.put("idGrupo",preguntas.get(i).getIdFORM_DINAMICOS_GRUPOS());
                values.put("idPregunta",preguntas.get(i).getIdFORM_DINAMICOS_Preguntas());
                values.put("Pregunta",preguntas.get(i).getPregunta());
                values.put("ModificaA",preguntas.get(i).getModifica_A_ID());
                values.put("Tipos_campos",preguntas.get(i).getIdFORM_DINAMICOS_Tipos_campos());
                values.put("Obligatorio",preguntas.get(i).getObligatorio());
                // The value object is stored as its toString text; a null value throws here and so
                // rolls back the whole batch.
                values.put("json_Valores",preguntas.get(i).getValor().toString());
                sqLiteDatabase.insert("preguntas",null,values);
            }
            sqLiteDatabase.setTransactionSuccessful();
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            sqLiteDatabase.endTransaction();
        }
        sqLiteDatabase.close();
    }

    /**
     * Returns one PojoFormulario per distinct idGrupo among rows whose idNombreFormulario equals
     * the given id. A form whose questions fall in groups 3 and 5 yields two entries, each with
     * its group id, the name BDGrupos gives it and the questions read for it. No matching rows
     * yields an empty list.
     */
    public List<PojoFormulario> ObtenerFormularios(int idFormulario, Context context){
        List<PojoFormulario> ListFormularios = new ArrayList<>();
        List<PojoPreguntas> preguntasList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        // idNombreFormulario has TEXT affinity, so the numeric literal is compared as text and
        // matches the same rows as the quoted value in the inner query.
        String queryGrupo = "SELECT idGrupo FROM preguntas WHERE idNombreFormulario="+idFormulario+" GROUP BY idGrupo ORDER BY idFormulario ASC ";
        Log.v("FORM",queryGrupo);
        Cursor cursorGrupo = sqLiteDatabase.rawQuery(queryGrupo,null);
        if(cursorGrupo.moveToFirst()){
            do{
                preguntasList.clear();
                SQLiteDatabase sqLiteDatabase1 = getReadableDatabase();
                // Fetches every question of the current group within the same form, using the
                // group id from the outer cursor.
                String queryPregunta = "SELECT * FROM preguntas WHERE idGrupo='"+cursorGrupo.getString(0)+"' AND idNombreFormulario='"+idFormulario+"'";
                Log.v("FORM2",queryPregunta);
                Cursor cursorPregunta = sqLiteDatabase1.rawQuery(queryPregunta,null);
                if(cursorPregunta.moveToFirst()){
                    do{
                        boolean requerido = false;
                        // Only a stored value of 1 marks the question as required; getInt yields 0
                        // for empty or non-numeric text, so anything else stays optional.
                        int num = cursorPregunta.getInt(cursorPregunta.getColumnIndex("Obligatorio"));
                        if(num == 1){
                            requerido = true;
                        }
                        JsonParser parser = new JsonParser();
                        // The stored JSON text is parsed back into a Gson JsonElement that carries
                        // the question's values.
                        JsonElement element = parser.parse(cursorPregunta.getString(cursorPregunta.getColumnIndex("json_Valores")));
                        // Tipos_campos is read as an int field type; the question text, idPregunta
                        // and ModificaA are passed on as stored text.
                        PojoPreguntas preguntas = new PojoPreguntas(cursorPregunta.getInt(cursorPregunta.getColumnIndex("Tipos_campos")),
                                cursorPregunta.getString(cursorPregunta.getColumnIndex("Pregunta")),cursorPregunta.getString(cursorPregunta.getColumnIndex("idPregunta")), requerido,
                                cursorPregunta.getString(cursorPregunta.getColumnIndex("ModificaA")),element);
                        preguntasList.add(preguntas);
                    }while (cursorPregunta.moveToNext());
                }
                cursorPregunta.close();
                sqLiteDatabase1.close();
                // Each group's display name comes from BDGrupos, keyed by the group id of the
                // current outer row.
                BDGrupos bdGrupos = new BDGrupos(context);
                PojoFormulario formularios = new PojoFormulario(cursorGrupo.getString(0),bdGrupos.obtenerNombregrupo(cursorGrupo.getString(0)),preguntasList);
                ListFormularios.add(formularios);
            }while (cursorGrupo.moveToNext());
        }
        cursorGrupo.close();
        sqLiteDatabase.close();
        return ListFormularios;
    }

    /**
     * idFormulario is the primary key, so at most one row matches and the loop runs once; with no
     * match the new empty array above is returned.
     */
    public JsonArray ValorPreguntaHijo(int idFormulario, String idModifica){
        JsonArray JsonArrayValoresPreguntas = new JsonArray();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "SELECT json_Valores FROM preguntas WHERE idFormulario="+idFormulario+" GROUP BY idGrupo ORDER BY idFormulario ASC ";
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do{
                BDPreguntasValores bdPreguntasValores = new BDPreguntasValores(context);
                String json = cursor.getString(cursor.getColumnIndex("json_Valores"));
                // Double quotes are stripped from the stored JSON text before it goes to
                // ObtenerValoresFIltro, so the text "42" with its quotes becomes 42. Only the
                // values array from the filtered result is kept.
                JsonArrayValoresPreguntas = bdPreguntasValores.ObtenerValoresFIltro(json.replace("\"", ""),idModifica).getValores();
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return JsonArrayValoresPreguntas;
    }

    /**
     * Returns the idPregunta of the row keyed by idFormulario as an int, so a stored "17" gives
     * 17. The row must exist and hold a numeric id: with no match the variable keeps its initial
     * value, which Integer.parseInt rejects with NumberFormatException.
     */
    public int ValorPreguntaHijo(int idFormulario){
        String idModifica = "";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String query = "SELECT idPregunta FROM preguntas WHERE idFormulario="+idFormulario+" GROUP BY idGrupo ORDER BY idFormulario ASC ";
        Cursor cursor = sqLiteDatabase.rawQuery(query,null);
        if(cursor.moveToFirst()){
            do{
                idModifica = cursor.getString(cursor.getColumnIndex("idPregunta"));
                Log.d("MODIFICAA",cursor.getString(cursor.getColumnIndex("idPregunta")));
            }while (cursor.moveToNext());
        }
        cursor.close();
        sqLiteDatabase.close();
        return Integer.parseInt(idModifica);
    }

    public int obtenerNumeroRegistros(){
        int registros = 0;
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        Cursor cursor = sqLiteDatabase.rawQuery("SELECT * FROM preguntas",null);
        // The count stays 0 when moveToFirst finds no rows; otherwise getCount gives the total
        // number of stored questions.
        if (cursor.moveToFirst()) {
            registros = cursor.getCount();
        }
        cursor.close();
        sqLiteDatabase.close();
        return registros;
    }
}

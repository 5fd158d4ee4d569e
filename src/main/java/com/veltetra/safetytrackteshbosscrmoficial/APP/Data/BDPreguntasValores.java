/*
 * Stores the value lists of dynamic questions in tb_preguntas_valores: one row per value with an
 * ID, display text, index and filter, grouped under a table name in NOmbre. Values are written
 * singly or in one transaction per list, and are deleted per name or all at once. They are read
 * back per name, optionally narrowed by filter, as JSON objects wrapped in JsonValores.
 * ObtenerTablasAll lists each stored name as a download entry and takes its status from
 * tb_preguntas_tablas in the same database file. The class also carries the same preguntas-table
 * readers as BDPreguntasTablas.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasValoresModel;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.FormulariosDInamicos.JsonValores;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

import java.util.ArrayList;
import java.util.List;

public class BDPreguntasValores extends SQLiteOpenHelper {


    public BDPreguntasValores(Context context) {
        // Opens the same database file as BDPreguntasTablas, since both take their name and
        // version from StringBD.
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when this helper is the one that creates the shared file. Unlike onOpen, the
        // statement has no IF NOT EXISTS.
        db.execSQL("CREATE TABLE tb_preguntas_valores(idPreguntaValor INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOmbre TEXT," +
                "IDDato TEXT," +
                "DatoMostrar TEXT," +
                "Indice TEXT," +
                "Filtro TEXT)");

    }
    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);

        // Creates the table on open if another helper created the shared file and this onCreate
        // therefore never ran.
        db.execSQL("CREATE TABLE IF NOT EXISTS tb_preguntas_valores(idPreguntaValor INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOmbre TEXT," +
                "IDDato TEXT," +
                "DatoMostrar TEXT," +
                "Indice TEXT," +
                "Filtro TEXT)");

    }
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops every stored value. The create statement then rebuilds the table
        // empty, which cannot clash because the table was just dropped.
        db.execSQL("DROP TABLE IF EXISTS tb_preguntas_valores");
        onCreate(db);
    }


    public void BorrarTabla(String NOmbre) {
        SQLiteDatabase database = getWritableDatabase();
        // Deletes only the values stored under one NOmbre, leaving other names untouched.
        // String.valueOf turns a null name into the text "null".
        database.delete("tb_preguntas_valores", "NOmbre=?", new String[]{String.valueOf(NOmbre)});
        database.close();
    }

    public void BorrarTablaAll() {
        SQLiteDatabase database = getWritableDatabase();

        // A null where clause clears the values of every name.
        database.delete("tb_preguntas_valores", null, null);

        database.close();
    }


    /**
     * Inserts one value row. A failed insert is printed and not rethrown.
     */
    public void AnadirRegistro(String NOmbre, String IDDato,String DatoMostrar,String Indice,String Filtro) {
        SQLiteDatabase Base = getReadableDatabase();

        ContentValues registro = new ContentValues();
        registro.put("NOmbre", NOmbre);
        registro.put("IDDato", IDDato);
        registro.put("DatoMostrar", DatoMostrar);
        registro.put("Indice", Indice);
        registro.put("Filtro", Filtro);

        try {
            Base.insert("tb_preguntas_valores", null, registro);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Base.close();
    }

    /**
     * Inserts a whole value list under one NOmbre in a single transaction, so the batch commits
     * once instead of once per row. If anything in the loop throws, setTransactionSuccessful is
     * skipped and endTransaction rolls back every row of this batch. An empty list commits
     * nothing.
     */
    public void AnadirRegistros(String NOmbre, List<PreguntasValoresModel> registros) {
        SQLiteDatabase database = getWritableDatabase();

        try {

            database.beginTransaction();


            for (int i = 0; i < registros.size(); i++) {
                ContentValues registro = new ContentValues();
                registro.put("NOmbre", NOmbre);
                registro.put("IDDato", registros.get(i).getID());
                registro.put("DatoMostrar", registros.get(i).getDatoMostrar());
                registro.put("Indice", registros.get(i).getIndice());
                registro.put("Filtro", registros.get(i).getFiltro());


                // SQLiteDatabase.insert reports an SQL failure by returning -1 rather than
                // throwing, so such a row is skipped without rolling back the rest.
                database.insert("tb_preguntas_valores", null, registro);
            }

            database.setTransactionSuccessful();

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block ends the transaction on both paths, so the close below is reached
            // only after it has been committed or rolled back.
            database.endTransaction();
        }


        database.close();
    }


    //Metodo para obtener los grupos con sus respectivas preguntas
    public List<PojoFormulario> ObtenerFormularios(int idNombreFormulario, Context context) {
        // The groups and their questions are read from the preguntas table, which holds the forms;
        // PojoFormulario copies listPreguntas, so each group keeps its own questions.
        List<PojoFormulario> listaFormularios = new ArrayList<>();
        List<PojoPreguntas> listPreguntas = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        // Yields one idGrupo per group of the requested form, ordered by idFormulario. The id is
        // concatenated into the SQL text.
        String sql = "SELECT idGrupo FROM preguntas WHERE idNombreFormulario=" + idNombreFormulario + " GROUP BY idGrupo ORDER BY idFormulario ASC ";
        Cursor fila = sqLiteDatabase.rawQuery(sql, null);


        if (fila.moveToFirst()) {
            do {
                listPreguntas.clear();
                SQLiteDatabase sqLiteDatabaseFormulario = getReadableDatabase();
                String sql2 = "SELECT * FROM preguntas WHERE idGrupo='" + fila.getString(0)
                        + "' AND idNombreFormulario='" + idNombreFormulario + "'";

                Log.v("FORM2", sql2);

                // Each question row carries Tipos_campos, Pregunta, idPregunta, Obligatorio and
                // ModificaA. Obligatorio counts as required only when it equals 1.
                Cursor fila2 = sqLiteDatabaseFormulario.rawQuery(sql2, null);
                if (fila2.moveToFirst()) {
                    do {
                        String json_a_String;
                        boolean obligatoria = fila2.getInt(fila2.getColumnIndex("Obligatorio")) == 1;
                        json_a_String = fila2.getString(fila2.getColumnIndex("json_Valores"));
                        JsonParser parser = new JsonParser();
                        // json_Valores must hold valid JSON; malformed text makes the parser throw
                        // and ends the whole read.
                        JsonElement arreglo = parser.parse(json_a_String);
                        //Agregar el objeto pregunta
                        listPreguntas.add(new PojoPreguntas(fila2.getInt(fila2.getColumnIndex("Tipos_campos")), fila2.getString(fila2.getColumnIndex("Pregunta")), fila2.getString(fila2.getColumnIndex("idPregunta")), obligatoria, fila2.getString(fila2.getColumnIndex("ModificaA")), arreglo));
                    } while (fila2.moveToNext());
                }
                fila2.close();
                sqLiteDatabaseFormulario.close();
                // The display name of the group is looked up in BDGrupos by idGrupo, with a new
                // helper created for each group.
                BDGrupos gruposDB = new BDGrupos(context);
                listaFormularios.add(new PojoFormulario(fila.getString(0), gruposDB.obtenerNombregrupo(fila.getString(0)), listPreguntas));
            } while (fila.moveToNext());
        }
        fila.close();
        sqLiteDatabase.close();

        return listaFormularios;
    }
    /**
     * Collects the child values whose Filtro equals filtro from the json_Valores arrays of the
     * rows for this idFormulario, with one row per group because of GROUP BY idGrupo. Each element
     * must be an object with Filtro, ID, DatoMostrar and Indice, and each match is copied with
     * just those keys. Example: with filtro "3", an element whose Filtro is "3" is kept and one
     * with "4" is dropped.
     */
    public JsonArray ValorPreguntaHijo(int idFormulario, String filtro) {
        JsonArray arreglo2 = new JsonArray();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String sql = "SELECT json_Valores FROM preguntas WHERE idFormulario=" + idFormulario + " GROUP BY idGrupo ORDER BY idFormulario ASC ";
        Cursor fila = sqLiteDatabase.rawQuery(sql, null);

        if (fila.moveToFirst()) {
            do {
                String json_a_String = fila.getString(fila.getColumnIndex("json_Valores"));
                JsonParser parser = new JsonParser();
                JsonArray arreglo = parser.parse(json_a_String).getAsJsonArray();
                //TODO SE CORTA VALOR POR FILTRO
                System.out.println("plata : " + arreglo);
                //extraer objetos
                for (int i = 0; i < arreglo.size(); i++) {
                    JsonObject element = arreglo.get(i).getAsJsonObject();
                    element.get("Filtro").getAsString();



                    if (element.get("Filtro").getAsString().equals(filtro)) {
                        JsonObject objeto = new JsonObject();

                        objeto.add("ID", element.get("ID").getAsJsonPrimitive());
                        objeto.add("DatoMostrar", element.get("DatoMostrar").getAsJsonPrimitive());
                        objeto.add("Indice", element.get("Indice").getAsJsonPrimitive());
                        objeto.add("Filtro", element.get("Filtro").getAsJsonPrimitive());
                        arreglo2.add(objeto);
                    }

                }
            } while (fila.moveToNext());
        }
        fila.close();
        sqLiteDatabase.close();
        return arreglo2;
    }
    /**
     * Returns the idPregunta of the last row read for idFormulario as an int. At least one row
     * with a numeric idPregunta must exist, because parseInt throws NumberFormatException on the
     * empty string left when no row is read.
     */
    public int ValorPreguntaHijo(int idFormulario) {
        String mipreguntaaa="";
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String sql = "SELECT idPregunta FROM preguntas WHERE idFormulario=" + idFormulario + " GROUP BY idGrupo ORDER BY idFormulario ASC ";
        Cursor fila = sqLiteDatabase.rawQuery(sql, null);
        if (fila.moveToFirst()) {
            do {
                mipreguntaaa=fila.getString(fila.getColumnIndex("idPregunta"));
            } while (fila.moveToNext());
        }
        fila.close();
        sqLiteDatabase.close();
        return Integer.parseInt(mipreguntaaa);
    }


    /**
     * Lists every stored name once as a download entry, with 1 as its fifth argument and no record
     * count set, unlike the entries from BDPreguntasTablas.
     */
    public List<DescargaDatosModel> ObtenerTablasAll() {
        List<DescargaDatosModel> listaTablas = new ArrayList<>();
        boolean condicional;
        int tipo = 0;
        int descarga = 0;
        SQLiteDatabase database = getReadableDatabase();

        // Column 2 is the Estado that tb_preguntas_tablas keeps for the same name; this table
        // has no status of its own.
        Cursor fila = database.rawQuery("SELECT idPreguntaValor, NOmbre, (SELECT Estado FROM tb_preguntas_tablas " +
                "WHERE tb_preguntas_tablas.NOmbre = tb_preguntas_valores.NOmbre) FROM tb_preguntas_valores GROUP BY NOmbre", null);


        if (fila.moveToFirst()) {
            do {
                // "0" gives tipo 3, "1" gives condicional with tipo 2, and any other Estado, or a
                // name with no record there, gives tipo 0.
                if ("0".equals(fila.getString(2))) {
                    condicional = false;
                    tipo = 3;
                }
                else if ("1".equals(fila.getString(2))) {
                    condicional = true;
                    tipo = 2;

                } else {
                    condicional = false;
                    tipo = 0;
                }


                // The label is built from the NOmbre of one row per name, so each table gives a
                // single entry in the returned list.
                String etiqueta = fila.getString(1);

                // Examples of the label rule: "tb_ventas" becomes "Dinámico ventas", "td_15"
                // becomes "Valores Pregunta #15" and "tds_15" becomes "Valores SubFormulario
                // Pregunta #15". "tds_" does not contain "td_", so it reaches its own branch.
                if (etiqueta.contains("tb_")) {
                    etiqueta = "Dinámico " + etiqueta.replace("tb_", "");
                } else if (etiqueta.contains("td_")) {
                    etiqueta = "Valores Pregunta #" + etiqueta.replace("td_", "");
                } else if (etiqueta.contains("tds_")) {
                    etiqueta = "Valores SubFormulario Pregunta #" + etiqueta.replace("tds_", "");
                }

                descarga = 1;

                listaTablas.add(new DescargaDatosModel(fila.getString(1), etiqueta, condicional, tipo, descarga));
            } while (fila.moveToNext());
        }

        fila.close();
        database.close();

        return listaTablas;
    }

    /**
     * Rebuilds the value list of one name as a JSON array whose objects use ID (taken from
     * IDDato), DatoMostrar, Indice and Filtro, the same keys ValorPreguntaHijo produces. The array
     * is wrapped in JsonValores. An unknown name gives an empty array. There is no ORDER BY, so
     * rows come in the order SQLite returns them.
     */
    public JsonValores ObtenerValores(String NOmbre) {
        JsonArray arreglo = new JsonArray();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String sql = "SELECT * FROM tb_preguntas_valores WHERE NOmbre=?";
        Cursor fila = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(NOmbre)});
        if (fila.moveToFirst()) {
            do {
                JsonObject objeto = new JsonObject();
                objeto.addProperty("ID", fila.getString(fila.getColumnIndex("IDDato")));
                objeto.addProperty("DatoMostrar", fila.getString(fila.getColumnIndex("DatoMostrar")));
                objeto.addProperty("Indice", fila.getString(fila.getColumnIndex("Indice")));
                objeto.addProperty("Filtro", fila.getString(fila.getColumnIndex("Filtro")));
                arreglo.add(objeto);
            } while (fila.moveToNext());
        }
        fila.close();
        sqLiteDatabase.close();

        return new JsonValores(arreglo);
    }

    /**
     * Same object shape as ObtenerValores, but only for rows whose Filtro text equals Filtro
     * exactly. Example: Filtro "2" returns the values stored with "2" and none stored with "20". A
     * null Filtro becomes the text "null" through String.valueOf.
     */
    public JsonValores ObtenerValoresFIltro(String NOmbre, String Filtro) {
        JsonArray arreglo = new JsonArray();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();
        String sql = "SELECT * FROM tb_preguntas_valores WHERE NOmbre=? AND Filtro=?";
        Cursor fila = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(NOmbre), String.valueOf(Filtro)});
        //extraer objetos
        if (fila.moveToFirst()) {
            do {
                JsonObject objeto = new JsonObject();
                objeto.addProperty("ID", fila.getString(fila.getColumnIndex("IDDato")));
                objeto.addProperty("DatoMostrar", fila.getString(fila.getColumnIndex("DatoMostrar")));
                objeto.addProperty("Indice", fila.getString(fila.getColumnIndex("Indice")));
                objeto.addProperty("Filtro", fila.getString(fila.getColumnIndex("Filtro")));
                arreglo.add(objeto);
            } while (fila.moveToNext());
        }
        fila.close();
        sqLiteDatabase.close();

        return new JsonValores(arreglo);
    }

    /**
     * Returns the row count of tb_preguntas_valores across all names. On an empty table
     * moveToFirst fails, so num stays 0.
     */
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db = this.getReadableDatabase();
        int num=0;
        String query = "SELECT * FROM tb_preguntas_valores";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            num = cursor.getCount();
        }

        cursor.close();
        db.close();

        return num;
    }
}

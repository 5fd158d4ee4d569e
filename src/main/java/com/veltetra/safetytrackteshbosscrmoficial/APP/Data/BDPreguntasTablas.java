/*
 * Keeps a registry of downloadable data tables in tb_preguntas_tablas, with one row per table name
 * holding a status, last-update text and record count, and turns those rows into
 * DescargaDatosModel entries for a download list. AnadirRegistro registers a name once and returns
 * its entry. ActualizarRegistro stores the outcome of a download, and ObtenerTablasAll rebuilds
 * every entry from the stored status. The same helper also reads the preguntas table to assemble
 * form groups with their questions, and to pull filtered child values out of each question's
 * json_Valores. The query and update methods each close the handle they open before returning.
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
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo.PojoPreguntas;

import java.util.ArrayList;
import java.util.List;

public class BDPreguntasTablas extends SQLiteOpenHelper {

    public BDPreguntasTablas(Context context) {
        // Uses the database name and version from StringBD, the same pair BDPreguntasValores uses,
        // so both helpers open one file. onCreate runs only for whichever helper first creates
        // that file.
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE IF NOT EXISTS  tb_preguntas_tablas(idPreguntaTabla INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOmbre TEXT," +
                "Estado TEXT," +
                "Ultima_Actualizacion TEXT," +
                "Registros INTEGER DEFAULT 0)");

    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        // Repeats the create statement on every open because the shared file may have been created
        // by another helper whose onCreate did not make this table. When the table already exists,
        // IF NOT EXISTS makes this a no-op.
        db.execSQL("CREATE TABLE IF NOT EXISTS  tb_preguntas_tablas(idPreguntaTabla INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOmbre TEXT," +
                "Estado TEXT," +
                "Ultima_Actualizacion TEXT," +
                "Registros INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // A version change drops this table with all its rows, and onCreate rebuilds it empty with
        // the Registros column included.
        db.execSQL("DROP TABLE IF EXISTS tb_preguntas_tablas");
        onCreate(db);
    }


    public void BorrarTabla() {
        SQLiteDatabase database = getWritableDatabase();

        // A null where clause removes every row and keeps the table and its columns.
        database.delete("tb_preguntas_tablas", null, null);

        database.close();

        // Runs after the close, so it opens its own handle. It adds the Registros column if the
        // table still has the four-column layout.
        verificarColumnaRegistros();
    }
    /**
     * Registers a table name once. It returns null when Nombre is empty or a row with that name
     * already exists, so callers get an entry only for new names. Nombre must not be null, since
     * equals is called on it.
     */
    public DescargaDatosModel AnadirRegistro(String Nombre, boolean Condicional, int registros) {
        DescargaDatosModel descarga = null;

        if (!Nombre.equals("")) {
            SQLiteDatabase database = getReadableDatabase();

            String query = "SELECT * FROM tb_preguntas_tablas WHERE NOmbre=?";

            Log.d("BD TABLAS DIN", query);

            Cursor fila = database.rawQuery(query, new String[]{Nombre});

            Log.d("BD TABLAS DIN", fila.getCount() + "");

            // Only a name with no existing row is inserted, with Estado "0", empty update text and
            // the given count.
            if (fila.getCount() == 0) {
                Log.d("BD TABLAS DIN", "INSERTAR");

                ContentValues registro = new ContentValues();

                registro.put("NOmbre", Nombre);
                registro.put("Estado", "0");
                registro.put("Ultima_Actualizacion", "");
                registro.put("Registros", registros);

                // A failed insert is only printed. The entry below is still built and returned.
                try {
                    database.insert("tb_preguntas_tablas", null, registro);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }

                String etiqueta = Nombre;

                // Prefix checks run in order and replace every occurrence: "tb_ventas" becomes
                // "Dinámico ventas", "td_15" becomes "Valores Pregunta #15" and "tds_15" becomes
                // "SubFormulario Pregunta #15". "tds_" does not contain "td_", so it reaches its
                // own branch.
                if (Nombre.contains("tb_")) {
                    etiqueta = "Dinámico " + Nombre.replace("tb_", "");
                } else if (Nombre.contains("td_")) {
                    etiqueta = "Valores Pregunta #" + Nombre.replace("td_", "");
                } else if (Nombre.contains("tds_")) {
                    etiqueta = "SubFormulario Pregunta #" + Nombre.replace("tds_", "");
                }

                // tipo is 1 for a conditional table and 3 otherwise. The model always gets false
                // as its third argument and 2 as its fifth, the same 2 that ObtenerTablasAll
                // passes.
                int tipo = 1;

                if (!Condicional)
                    tipo = 3;

                descarga = new DescargaDatosModel(Nombre, etiqueta, false, tipo, 2);
                descarga.setRegistros(registros);
            }

            fila.close();
            database.close();
        }

        return descarga;
    }


    //Metodo para obtener los grupos con sus respectivas preguntas
    public List<PojoFormulario> ObtenerFormularios(int idNombreFormulario, Context context) {
        List<PojoFormulario> listaFormularios = new ArrayList<>();
        List<PojoPreguntas> listPreguntas = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = getReadableDatabase();

        // Yields one idGrupo per group of the requested form, ordered by idFormulario. The id is
        // concatenated into the SQL text.
        String sql = "SELECT idGrupo FROM preguntas WHERE idNombreFormulario=" + idNombreFormulario + " GROUP BY idGrupo ORDER BY idFormulario ASC ";

        Log.v("FORM", sql);

        Cursor fila = sqLiteDatabase.rawQuery(sql, null);


        // The list of questions is cleared and reused for every group; PojoFormulario copies it,
        // so each group keeps its own questions. The forms are read from the preguntas table.
        if (fila.moveToFirst()) {
            do {
                listPreguntas.clear();
                SQLiteDatabase sqLiteDatabaseFormulario = getReadableDatabase();
                // Loads every question of the current group for the same form, matching both ids
                // as text.
                String sql2 = "SELECT * FROM preguntas WHERE idGrupo='" + fila.getString(0)
                        + "' AND idNombreFormulario='" + idNombreFormulario + "'";

                Log.v("FORM2", sql2);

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
     * rows for this idFormulario. GROUP BY idGrupo leaves one row per group. Each array element
     * must be an object carrying Filtro, ID, DatoMostrar and Indice, and each match is copied into
     * a new object with just those four keys. Example: with filtro "3", an element whose Filtro is
     * "3" is copied and one with "4" is skipped. No matching row gives an empty array.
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
     * Returns the idPregunta of the last row read for idFormulario, parsed as an int. The form
     * must have at least one row with a numeric idPregunta, because an empty or non-numeric value
     * makes parseInt throw NumberFormatException.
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
     * Brings an older four-column tb_preguntas_tablas up to the current layout. The SELECT is used
     * only to count columns. When there are exactly four, Registros is added with default 0, so
     * existing rows read 0. Any other count leaves the table unchanged.
     */
    public void verificarColumnaRegistros(){
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.rawQuery("SELECT * FROM tb_preguntas_tablas",null);
        Log.e("DB_Preguntas", "C:"+cursor.getColumnCount());
        if(cursor.getColumnCount()==4){
            database.execSQL("ALTER TABLE tb_preguntas_tablas ADD COLUMN Registros INTEGER DEFAULT 0");
        }
        cursor.close();
        database.close();
    }

    /**
     * Builds one download entry per row of tb_preguntas_tablas, reading columns by position: 1 is
     * NOmbre, 2 is Estado and 4 is Registros.
     */
    public List<DescargaDatosModel> ObtenerTablasAll() {
        List<DescargaDatosModel> listaTablas = new ArrayList<>();
        boolean condicional;
        int tipo = 0;
        int descarga = 0;

        // Must run before the SELECT so that column index 4 exists on databases created before
        // Registros was added.
        verificarColumnaRegistros();

        SQLiteDatabase database = getReadableDatabase();

        Cursor fila = database.rawQuery("SELECT * FROM tb_preguntas_tablas", null);


        if (fila.moveToFirst()) {
            do {
                // Estado "0" gives tipo 3, "1" gives a conditional entry with tipo 2, and anything
                // else gives tipo 0. Estado must not be null, since equals is called on it.
                if (fila.getString(2).equals("0")) {
                    condicional = false;
                    tipo = 3;
                }
                else if (fila.getString(2).equals("1")) {
                    condicional = true;
                    tipo = 2;

                } else {
                    condicional = false;
                    tipo = 0;
                }


                String etiqueta = fila.getString(1);

                // Same prefix rules as AnadirRegistro, except that "td_15" becomes "Pregunta #15"
                // here, without "Valores".
                if (etiqueta.contains("tb_")) {
                    etiqueta = "Dinámico " + etiqueta.replace("tb_", "");
                } else if (etiqueta.contains("td_")) {
                    etiqueta = "Pregunta #" + etiqueta.replace("td_", "");
                } else if (etiqueta.contains("tds_")) {
                    etiqueta = "SubFormulario Pregunta #" + etiqueta.replace("tds_", "");
                }

                // Every entry from this table gets 2 as its fifth argument, while
                // BDPreguntasValores passes 1 for its own entries.
                descarga = 2;

                DescargaDatosModel models = new DescargaDatosModel(fila.getString(1), etiqueta, condicional, tipo, descarga);
                models.setRegistros(fila.getInt(4));
                listaTablas.add(models);
            } while (fila.moveToNext());
        }

        fila.close();
        database.close();

        return listaTablas;
    }

    /**
     * Records a finished download for one table name: the update text, the status and the record
     * count. A name with no row matches nothing and changes nothing, and a failing update is only
     * printed.
     */
    public void ActualizarRegistro(String Nombre, String fecha, String Estado, int registros) {
        SQLiteDatabase Base = getWritableDatabase();
        ContentValues registro = new ContentValues();
        registro.put("Ultima_Actualizacion", fecha);
        registro.put("Estado", Estado);
        registro.put("Registros", registros);

        Log.v("VALUES ACT", registro.toString());

        Log.v("VALUES Nombre", Nombre);
        Log.v("VALUES registros", registros + "");

        try {
            Base.update("tb_preguntas_tablas", registro, "NOmbre=?", new String[]{Nombre});
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        Base.close();
    }

    /**
     * Returns the row count of tb_preguntas_tablas. On an empty table moveToFirst fails, so num
     * stays 0.
     */
    public int obtenerNumeroRegistros(){
        SQLiteDatabase db = this.getReadableDatabase();
        int num=0;
        String query = "SELECT * FROM tb_preguntas_tablas";
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            num = cursor.getCount();
        }

        cursor.close();
        db.close();

        return num;
    }

}

/*
 * Manages the app's local SQLite database. The helper creates every table, and in the safetytrack
 * table it keeps one row per downloadable table, holding its name, label, state flag, last update
 * time and record count. Callers add a row with AnadirRegistro. Later they set its state and count
 * with ActualizarRegistro, or set the state back to '0' through onValidarActualizaciones and
 * onResetTablas, and read the rows back as DescargaDatosModel objects. Rows with Estado '0' are
 * the ones the pending count and pending list return, and '1' is the only value read as a true
 * flag. Each public method opens its own handle and closes it before returning, so the next call
 * reopens the database and onOpen runs table creation again.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.veltetra.safetytrackteshbosscrmoficial.APP.StringBD;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model.DescargaDatosModel;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class BDSafetytrack extends SQLiteOpenHelper {

    public BDSafetytrack(Context context) {
        // Name and version come from StringBD. Raising the version makes SQLite call onUpgrade on
        // an existing database before it is handed out.
        super(context, StringBD.DATABASE_NAME, null, StringBD.DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase BaseDatos) {
        // A fresh database gets all tables from cargarTablas. The same method also runs on every
        // open, so it must stay safe to repeat.
        cargarTablas(BaseDatos);
    }

    /**
     * Cargar Tablas de BD
     */
    private void cargarTablas(SQLiteDatabase BaseDatos) {
        // Column order in safetytrack matters because the readers below fetch by position: 1 is
        // Nombre, 2 is label, 3 is Estado, 4 is Ultima_Actualizacion and 5 is Registros. Inserting
        // or moving a column here would shift those reads. IF NOT EXISTS never alters a table that
        // already exists, so a new column on an old table needs an ALTER in onUpgrade, as was done
        // for Registros.
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS safetytrack(idTabla INTEGER PRIMARY KEY,Nombre TEXT,label TEXT,Estado TEXT," +
                "Ultima_Actualizacion TEXT,Registros INTEGER DEFAULT 0)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS login(iduser INTEGER PRIMARY KEY,idperfil TEXT,clienteid TEXT,email TEXT,username TEXT,nombreperfil TEXT," +
                "foto TEXT,nombreusuario TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS Clientes(idproyecto INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT," +
                "idCiudad TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS PQR_Tipos_requerimiento(id INTEGER PRIMARY KEY,Detalle TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS PQR_Prioridad_requerimiento(id INTEGER PRIMARY KEY,Prioridad TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS notificaciones(idNotificacion INTEGER PRIMARY KEY,echa_Historico TEXT,Fecha_Titulo TEXT,Fecha_mensaje TEXT," +
                "id_emisor TEXT,name_emisor TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS parametrosgenerales(idParametro INTEGER PRIMARY KEY,Parametro TEXT,Valor TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS tipo_gestion(id INTEGER PRIMARY KEY,TipoGestion TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS sede(id INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT,idCiudad TEXT,idProyecto TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS Ciudades(id INTEGER PRIMARY KEY,NombreCiudad TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS permisos(idApp INTEGER PRIMARY KEY,Nombre_app TEXT,Label_app TEXT,permiso TEXT,moduloid TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS Tipo_Cliente(idCategoria_Cliente INTEGER PRIMARY KEY,Categoria TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS servicio(id INTEGER PRIMARY KEY,Modalidad TEXT,Costos_Directos TEXT,AIU TEXT,Total_Mensual TEXT,TipoSectorid TEXT,TipoServicioid TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS tipo_Servicio(id INTEGER PRIMARY KEY,TipoServicio TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS tipo_sector(id INTEGER PRIMARY KEY,TipoSector TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS prospecto(id INTEGER PRIMARY KEY,Nombre TEXT,Telefono TEXT,Direccion TEXT," +
                "idCiudad TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS tipo_visita_cop(id INTEGER PRIMARY KEY,TipoVisita TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS VerifciacionEstado(id INTEGER PRIMARY KEY,Nombre TEXT)");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS departamento(id INTEGER PRIMARY KEY,Nombre_Departamento TEXT)");
        // With AUTOINCREMENT, SQLite never reuses a deleted id for a later row, so each offline
        // visit keeps a distinct id.
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS visitas_offline(" +
                "id_registro_offline INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "iduser_visita_offline TEXT, " +
                "tabla_nombre TEXT, " +
                "fecha_visita_offline TEXT," +
                "valores_visitas_offline TEXT" +
                ",estado TEXT " +
                " )");
        // Same pattern as visitas_offline: ids are assigned by SQLite and stay unique even after
        // rows are deleted.
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS fotos_offline(" +
                "id_registro_foto_offline INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "id_user_foto_offline TEXT, " +
                "id_visita_foto_offline TEXT, " +
                "tipo_visita_foto_offline TEXT, " +
                "uri_foto_offline TEXT," +
                "fecha_foto_offline TEXT " +
                ")");
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS cqalendario(ID INTEGER PRIMARY KEY,Start_date TEXT ,Start_time TEXT,end_date TEXT,End_Time TEXT,Titulo TEXT," +
                "id_Cliente TEXT,id_sede TEXT,Observacion TEXT,tipo_visita TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS ReportesDashboard(idRegistro INTEGER PRIMARY KEY,cantInpeccionprogramadas TEXT,cantInpeccionRealizadas TEXT," +
                "visitasClientes TEXT )");

        //Creación de las Tablas de Preguntas
        //Tabla de Formularios
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS Formulario(idgrupo INTEGER PRIMARY KEY,Nombre TEXT )");
        //Tabla de Grupo
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS Grupo(idgrupo INTEGER PRIMARY KEY,Nombre TEXT )");
        //Tabla de Preguntas
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS preguntas(idFormulario INTEGER PRIMARY KEY,idNombreFormulario TEXT, idGrupo TEXT, idPregunta TEXT, Pregunta TEXT, ModificaA TEXT, Tipos_campos TEXT, json_Valores TEXT, Obligatorio TEXT )");

        // Tabla de Dependencias
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS dependencisa(iddependencia INTEGER PRIMARY KEY,iddepto TEXT,nombredependencia TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS calificacion_preguntas(" +
                "id INTEGER PRIMARY KEY,pregunta TEXT,idTipo_Pregunta TEXT,detalle TEXT,idTipoVisita TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS calificacion_preguntas_dina(" +
                "id INTEGER PRIMARY KEY,pregunta TEXT,idTipoVisita TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS partes_vehiculo(" +
                "idRegistro INTEGER PRIMARY KEY,Nombre TEXT )");


        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS punto_ronda(" +
                StringBD.Tpuntoronda_ID + " INTEGER PRIMARY KEY," +
                "idpunto TEXT," +
                "nfc TEXT," +
                "nombre_punto TEXT," +
                "punto_supervisor TEXT," +
                "Riesgo TEXT,Zona TEXT,Sede TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS TipoTipificacionGeneral(" +
                "idRiesgoGrupos INTEGER PRIMARY KEY," +
                "RiesgoGrupos TEXT" +
                ")");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS  tb_preguntas_tablas" +
                "(idPreguntaTabla INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOmbre TEXT,Estado TEXT,Ultima_Actualizacion TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS  tb_preguntas_valores" +
                "(idPreguntaValor INTEGER PRIMARY KEY AUTOINCREMENT," +
                "NOmbre TEXT,IDDato TEXT,DatoMostrar TEXT,Indice TEXT,Filtro TEXT)");

        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS tb_puestos("+
                "idPuesto INTEGER PRIMARY KEY," +
                "Nombre TEXT," +
                "idCliente TEXT,"+
                "idsede TEXT)");



    }

    @Override
    public void onOpen(SQLiteDatabase BaseDatos) {
        super.onOpen(BaseDatos);
        // Re-running the CREATE TABLE IF NOT EXISTS statements on every open adds tables that are
        // new in cargarTablas to an existing database without a version bump. Tables that already
        // exist are left untouched.
        cargarTablas(BaseDatos);
    }

    @Override
    public void onUpgrade(SQLiteDatabase BaseDatos, int OldV, int newV) {
        Log.v(BDSafetytrack.class.getSimpleName(), "OldV:" + OldV + ", newV:" + newV);
        // The guard prevents SQLite's duplicate column error. For example, OldV 6 runs the ALTER,
        // while OldV 7 or higher skips it because those tables already have Registros.
        if (OldV < 7) {
            BaseDatos.execSQL("ALTER TABLE safetytrack ADD COLUMN Registros INTEGER DEFAULT 0");
        }
        // The gps table is created only here and not in cargarTablas, so it exists only in
        // databases that have passed through onUpgrade.
        BaseDatos.execSQL("CREATE TABLE IF NOT EXISTS gps(" +
                "id_registro_offline INTEGER PRIMARY KEY AUTOINCREMENT, " +
                "iduser_visita_offline TEXT, " +
                "fecha_visita_offline TEXT," +
                "valores_visitas_offline TEXT" +
                ")");
        // Calling onCreate afterwards creates any tables from cargarTablas still missing in the
        // upgraded database.
        onCreate(BaseDatos);
    }

    /**
     * Borrar todos los registros de la tabla safetytrack
     */
    public void BorrarTablaSafetyTrack() {
        SQLiteDatabase BaseDatos = this.getWritableDatabase();
        // A null where clause removes every row but keeps the table. After this, the count and
        // list methods return 0 or empty until rows are added again.
        BaseDatos.delete("safetytrack", null, null);
        BaseDatos.close();
    }

    /**
     * Borrar el registro de una tabla especifica en safetytrack
     */
    public void BorrarTablasPerfil(String nombre) {
        SQLiteDatabase BaseDatos = this.getWritableDatabase();
        // Removes only the rows whose Nombre equals the given value. If none match, nothing
        // changes.
        BaseDatos.delete("safetytrack", "Nombre=?", new String[]{String.valueOf(nombre)});
        BaseDatos.close();
    }

    /**
     * Añadir registros
     */
    public void AnadirRegistro(String Nombre, String Ultima_actualizacion, String Estado, String label) {
        //Extraemos la base de datos que esta en modo lectura escritura
        SQLiteDatabase BaseDatos = this.getWritableDatabase();
        //Declaramos el objeto ContentValues para insertar los datos en la tabla
        ContentValues Valores = new ContentValues();
        Valores.put("Nombre", Nombre);
        Valores.put("label", label);
        Valores.put("Ultima_Actualizacion", Ultima_actualizacion);
        Valores.put("Estado", Estado);
        //Comprobamos si ya existe un registro con ese nombre, sino se crea el registro correspondiente
        final Cursor filas = BaseDatos.rawQuery("SELECT * FROM safetytrack where Nombre=?", new String[]{String.valueOf(Nombre)});
        // Insertion happens only when no row has this Nombre. An existing row keeps its old label,
        // date and state, so later changes must go through ActualizarRegistro. Registros starts at
        // its default 0, and idTabla is assigned by SQLite.
        if (!filas.moveToFirst()) {
            try {
                //Insertamos valores a la base de datos safetytrack
                BaseDatos.insert("safetytrack", null, Valores);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
    }


    /**
     * Actualizamos la ultima modificación de un registro
     */
    public void ActualizarRegistro(String Nombre, String Ultima_Actualizacion, String Estado, int numeroRegistros) {
        SQLiteDatabase BaseDatos = this.getWritableDatabase();
        ContentValues Valores = new ContentValues();
        Valores.put("Ultima_Actualizacion", Ultima_Actualizacion);
        Valores.put("Estado", Estado);
        Valores.put("Registros", numeroRegistros);
        Log.v("VALUES ACT", Valores.toString());
        Log.v("VALUES Nombre", Nombre);
        try {
            // Rows are matched by Nombre. If no row matches, nothing is updated and nothing is
            // inserted, so the row must already exist through AnadirRegistro.
            BaseDatos.update("safetytrack", Valores, "Nombre=?", new String[]{String.valueOf(Nombre)});
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDatos.close();
    }

    /**
     * Obtenemos el valor de la columna Estado (indice 3) de un registro
     */
    public String ObtenerUltimaAct(String Nombre) {
        // An empty string is returned when no row has this Nombre. If several rows matched, only
        // the first would be read.
        String Fecha = "";
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        final Cursor filas = BaseDatos.rawQuery("SELECT * FROM safetytrack where Nombre=?",
                new String[]{String.valueOf(Nombre)});
        if (filas.moveToFirst()) {
            Fecha = filas.getString(3);
        }
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
        return Fecha;
    }

    /**
     * Obtener las tablas registradas, excepto login
     * @return List<DescargaDatosModel>
     */
    public List<DescargaDatosModel> ObtenerTablasSinDescargar() {
        List<DescargaDatosModel> listado = new ArrayList<>();
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        String sqlQuery = "SELECT * FROM safetytrack where Nombre!='login'";
        final Cursor filas = BaseDatos.rawQuery(sqlQuery, null);
        if (filas.moveToFirst()) {
            do {
                boolean estado = false;
                // Only the exact text "1" sets the flag. "0" and any other value leave it false.
                if (!filas.getString(3).equals("0")) {
                    if (filas.getString(3).equals("1"))
                        estado = true;
                }
                listado.add(new DescargaDatosModel(filas.getString(1), filas.getString(2), estado, 0, 1));
            } while (filas.moveToNext());
        }
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
        return listado;
    }

    /**
     * Obtiene el Listado de tablas que no se han descargado todavia
     * @return List<DescargaDatosModel>
     */
    public List<DescargaDatosModel> ObtenerListadoTablasSinDescargar() {
        List<DescargaDatosModel> listado = new ArrayList<>();
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        // Only rows still at Estado '0' are selected, and the login row is always left out.
        String sqlQuery = "SELECT * FROM safetytrack where Nombre!='login' AND Estado='0'";
        final Cursor filas = BaseDatos.rawQuery(sqlQuery, null);
        //Si la tabla aun no tiene la columna Registros, se agrega
        if (filas.getColumnCount() == 5) {
            BaseDatos.execSQL("ALTER TABLE safetytrack ADD COLUMN Registros INTEGER DEFAULT 0");
        }
        if (filas.moveToFirst()) {
            do {
                boolean estado = false;
                if (!filas.getString(3).equals("0")) {
                    // Because the query keeps only Estado '0', this check never sets the flag
                    // here, and every listed item carries false.
                    if (filas.getString(3).equals("1"))
                        estado = true;
                }
                listado.add(new DescargaDatosModel(filas.getString(1), filas.getString(2), estado, 0, 1));
            } while (filas.moveToNext());
        }
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
        return listado;
    }

    /**
     * Obtiene el Listado completo de las tablas que se pueden descargar
     *
     * @return List<DescargaDatosModel>
     */
    public List<DescargaDatosModel> ObtenerTablasAll() {
        List<DescargaDatosModel> listado = new ArrayList<>();
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        String sqlQuery = "SELECT * FROM safetytrack where Nombre!='login'";
        final Cursor filas = BaseDatos.rawQuery(sqlQuery, null);
        if (filas.moveToFirst()) {
            do {
                boolean estado = false;
                int colorProgress = 0;
                // Estado becomes a flag and a progress value. For example, "0" gives false and 3,
                // "1" gives true and 2, and any other value gives false and 0.
                if (filas.getString(3).equals("0")) {
                    colorProgress = 3;
                } else if (filas.getString(3).equals("1")) {
                    estado = true;
                    colorProgress = 2;
                }
                DescargaDatosModel DbModel = new DescargaDatosModel(filas.getString(1), filas.getString(2), estado, colorProgress, 1);
                // Position 5 is Registros, as set by ActualizarRegistro. Rows created before that
                // update read as 0, the column default.
                DbModel.setRegistros(filas.getInt(5));
                listado.add(DbModel);
            } while (filas.moveToNext());
        }
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
        return listado;
    }

    /**
     * Validar actualizaciones de tablas
     */
    public boolean validarActualizacion() {
        boolean valor = true;
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        // Returns true as soon as one row other than the one with idTabla 1 has Estado '1'. An
        // empty table or all-pending rows give false.
        String sQuery = "SELECT * FROM safetytrack WHERE Estado='1' AND idTabla!='1'";
        final Cursor filas = BaseDatos.rawQuery(sQuery, null);
        if (!filas.moveToFirst()) {
            valor = false;
        }
        //Cerramos el Cursor
        filas.close();
        BaseDatos.close();
        return valor;
    }

    /**
     * Obtiene los valores de la columna indicada, filtrando opcionalmente por un campo
     */
    public List<String> ObtenerListaDatos(String nombreTabla, String idFiltro, String filtroCampo, int index) {
        List<String> lista = new ArrayList<>();
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        // The table and column names are joined straight into the SQL, and only the filter value
        // is bound as an argument. For that reason, nombreTabla and filtroCampo must be real names
        // from the schema above.
        String sQuery = "SELECT * FROM " + nombreTabla;
        String[] argumentos = null;
        // A filter applies only when both idFiltro and filtroCampo are neither "" nor "0". For
        // example, ("sede", "5", "idCiudad", 1) builds "SELECT * FROM sede WHERE idCiudad=?" with
        // argument "5" and returns the Nombre column of each matching sede. With idFiltro "0",
        // every row of the table is returned.
        if (!idFiltro.equals("") && !idFiltro.equals("0") &&
                !filtroCampo.equals("") && !filtroCampo.equals("0")) {
            sQuery += " WHERE " + filtroCampo + "=?";
            argumentos = new String[]{idFiltro};
        }
        final Cursor filas = BaseDatos.rawQuery(sQuery, argumentos);
        if (filas.moveToFirst()) {
            do {
                // index is a column position in the CREATE TABLE order, not a name. A row whose
                // value there is NULL adds null to the list.
                lista.add(filas.getString(index));
            } while (filas.moveToNext());
        }
        //Cerramos el Cursor
        filas.close();
        BaseDatos.close();
        return lista;
    }

    private boolean checkForTableExists(SQLiteDatabase db, String tableName) {
        String sql = "SELECT name FROM sqlite_master WHERE type='table' AND name='" + tableName + "'";
        db.rawQuery(sql, null);
        return false;
    }

    /**
     * Validar Actualizacion Datos A actualizar
     */
    public boolean validarActualizacionAutomatica(String Nombre) {
        boolean estado;
        String sQuery = "SELECT * FROM safetytrack where Nombre=?";
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        final Cursor filas = BaseDatos.rawQuery(sQuery, new String[]{String.valueOf(Nombre)});
        // The result only reports whether a safetytrack row with this Nombre exists. Its state and
        // date are not checked.
        estado = filas.moveToFirst();
        //Cerramos el Cursor
        filas.close();
        BaseDatos.close();
        return estado;
    }

    /**
     * Validar las actualizaciones de los registros
     */
    public void onValidarActualizaciones(String Actualizacion, Date fechaActualizacion, Context objContext) {
        SQLiteDatabase BaseDatos;
        BaseDatos = this.getWritableDatabase();
        final Cursor filas;
        filas = BaseDatos.rawQuery("SELECT * FROM safetytrack where Nombre=?", new String[]{String.valueOf(Actualizacion)});
        if (filas.moveToFirst()) {
            if (filas.getCount() > 0) {
                // The stored date is read by column name, so this read does not depend on column
                // order.
                String FechaBD = filas.getString(filas.getColumnIndex("Ultima_Actualizacion"));
                if (FechaBD != "") {
                    try {
                        Date FechaARetornar;
                        // The stored text must match yyyy/MM/dd HH:mm:ss. A value in another
                        // format makes parse throw, the outer catch logs it, and the row keeps its
                        // state.
                        SimpleDateFormat fechaString = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
                        FechaARetornar = fechaString.parse(FechaBD);
                        // The row is reset only when the given date is strictly later than the
                        // stored one. An equal or earlier date leaves Estado unchanged.
                        if (fechaActualizacion.after(FechaARetornar)) {
                            try {
                                // The preference is saved before the update runs. If the update
                                // throws, the flag is still set while Estado keeps its old value.
                                new Preferences(objContext).guardarValor("Mensaje", true, "Database", "Boolean");
                                ContentValues Valores = new ContentValues();
                                // Setting Estado to '0' puts the row back into the pending results
                                // of ObtenerListadoTablasSinDescargar and
                                // onValidarActualizacionesCantidad.
                                Valores.put("Estado", "0");
                                //Actualizamos el estado de actualización
                                BaseDatos.update("safetytrack", Valores, "Nombre=?", new String[]{String.valueOf(Actualizacion)});
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
    }

    /**
     * Obtener la cantidad de tablas pendientes por actualizar
     */
    public Integer onValidarActualizacionesCantidad(){
        SQLiteDatabase BaseDatos;
        BaseDatos = this.getWritableDatabase();
        final Cursor filas;
        filas = BaseDatos.rawQuery("SELECT * FROM safetytrack" +
                " where Estado='0' AND " +
                "Nombre NOT IN ('login')", null);
        // The value is the number of pending rows other than login, or 0 when none are pending.
        Integer cant = filas.getCount();
        //Cerramos el Cursor
        filas.close();
        //Cerramos La base de Datos
        BaseDatos.close();
        return cant;
    }

    /**
     * Resetear estados de las tablas
     */
    public void onResetTablas() {
        SQLiteDatabase BaseDatos;
        BaseDatos = this.getWritableDatabase();
        //Declaramos el objeto ContentValues para actualizar los datos en la tabla
        ContentValues Valores = new ContentValues();
        Valores.put("Estado", "0");
        // Rows whose Nombre is NULL or empty do not match this condition, because NULL compared
        // with '' is not true. Those rows keep their state, and every other row goes back to '0'.
        try {
            //Actualizamos el estado de actualización
            BaseDatos.update("safetytrack", Valores, "Nombre!=''", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDatos.close();
    }

    /**
     * Retornar cantidad de registros
     */
    public int obtenerNumeroRegistros() {
        int cantidadReg = 0;
        SQLiteDatabase BaseDatos = this.getReadableDatabase();
        final Cursor filas = BaseDatos.rawQuery("SELECT * FROM safetytrack", null);
        if (filas.moveToFirst()) {
            // Counts every row, including login. An empty table skips this branch and returns the
            // initial 0.
            cantidadReg = filas.getCount();
        }
        //Cerramos el Cursor
        filas.close();
        BaseDatos.close();
        return cantidadReg;
    }

}

/*
 * Holds the names of the two local databases, their version number, and the table and column name
 * strings, all as static fields. The values, not the Java names, are the stored names: many
 * constants share one value, such as the many key columns equal to "id", and some Java names
 * differ from the table they name. DATABASE_NAME, DATABASE_NAME_OFFLINE, DATABASE_VERSION and
 * Tpuntoronda_ID are not final, so any code can reassign them at runtime. The rest are
 * compile-time constants copied into the classes that use them, so changing one means recompiling
 * those classes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

public class StringBD {

    public static String DATABASE_NAME = "Riesgos";
    public static String DATABASE_NAME_OFFLINE = "SafetyTrackOffline";

    /**
     * As a non-final static int it is read at runtime rather than copied into callers, so its
     * current value is always the one seen.
     */
    public static int DATABASE_VERSION = 7;


    /**
     * Generic column names that carry no table prefix; the value "id" here equals per-table
     * constants such as Tsede_idsede and Tdepartamento_idDepartamento.
     */
    public static final String id = "id";
    public static final String nombre = "Nombre";
    public static final String DatoMostrar = "DatoMostrar";
    public static final String IDDato = "IDDato";
    /**
     * TABLE_FORMULARIO is the only table name in this block of generic column names.
     */
    public static final String TABLE_FORMULARIO = "Formulario";
    public static final String idFormulario = "idFormulario";
    /**
     * The Java name and the value differ here: Modifica_A_ID stores "ModificaA".
     */
    public static final String Modifica_A_ID = "ModificaA";
    public static final String detalle = "detalle";

    /**
     * Question column names with no table of their own; Pregunta holds "Pregunta", which as a Java
     * string differs from the lowercase "pregunta" used by pregunta, pregunta_dina and
     * tiponovedad.
     */
    public static final String idGrupo = "idGrupo";
    public static final String Indice = "Indice";
    public static final String Filtro = "Filtro";
    public static final String Obligatorio = "Obligatorio";
    public static final String Pregunta = "Pregunta";
    public static final String idTipo_Pregunta = "idTipo_Pregunta";


  //*************************************SAFETYTRACK*****************************************
    public static final String TABLE_SAFETYTRACK = "safetytrack";
    /**
     * Columns of the safetytrack table; Tsafetytrack_Nombre has the same "Nombre" value as several
     * other tables' name columns.
     */
    public static final String Tsafetytrack_idTabla = "idTabla";
    public static final String Tsafetytrack_Nombre = "Nombre";
    public static final String Tsafetytrack_Label = "label";
    public static final String Tsafetytrack_Estado = "Estado"; //actualizado = 1,eliminado =0.
    public static final String Tsafetytrack_Registros = "Registros";
    public static final String Tsafetytrack_UlimaActualizacion = "Ultima_Actualizacion"; //fecha


    //************************NOTIFICACIONES****************************************
    public static final String TABLE_NOTIFICACIONES = "notificaciones";
    /**
     * Columns of the notificaciones table; the stored values differ from the Java names, for
     * example Tnotificaciones_Titulo maps to "Fecha_Titulo", so refer to them through these
     * constants.
     */
    public static final String Tnotificaciones_idNotificacion = "idNotificacion";
    public static final String Tnotificaciones_id_emisor = "id_emisor"; // id del remitente del mensaje
    public static final String Tnotificaciones_name_emisor = "name_emisor"; // el nombre del remitente.
    public static final String Tnotificaciones_Titulo = "Fecha_Titulo"; //titulo del mensaje + fecha, ahora lo que contiene es solo el titulo
    public static final String Tnotificaciones_mensaje = "Fecha_mensaje"; //este campo contiene ahorita el mensaje + fecha de recibido.
    public static final String Tnotificaciones_Fecha_Historico = "echa_Historico"; //es la fecha de guardado en esta tabla.


   //************************GRUPO**********************************************
   public static final String TABLE_GRUPO = "Grupo";
   /**
    * Columns of the Grupo table; Tgrupo_idgrupo is "idgrupo", all lowercase, unlike the generic
    * idGrupo, which is "idGrupo".
    */
   public static final String Tgrupo_idgrupo = "idgrupo";
   public static final String Tgrupo_Nombre = "Nombre";


   //**************************PERMISOS******************************************
   public static final String TABLE_PERMISOS = "permisos";
   /**
    * Columns of the permisos table, each value matching its Java suffix exactly.
    */
   public static final String Tpermisos_idApp = "idApp";
   public static final String Tpermisos_Nombre_app = "Nombre_app";
   public static final String Tpermisos_Label_app = "Label_app";
   public static final String Tpermisos_moduloid = "moduloid";
   public static final String Tpermisos_permiso = "permiso";


    /**
     * Nombre holds "NOmbre", which as a Java string is not equal to the "Nombre" values of the
     * table-specific constants.
     */
    public static final String Nombre = "NOmbre";

    /**
     * Generic column names with no table prefix; json_valores stores "json_Valores" with a capital
     * V.
     */
    public static final String idCliente = "idCliente";
    public static final String idPuesto = "idPuesto";
    public static final String idsede = "idsede";
    public static final String json_valores = "json_Valores";
    public static final String idTiempoActividad = "idTiempoActividad";

    public static final String TABLE_SEDE = "sede";

    /**
     * Columns of the sede table; its key is "id", not the "idsede" value of the generic idsede
     * constant.
     */
    public static final String Tsede_idsede = "id";
    public static final String Tsede_idProyecto = "idProyecto";
    public static final String Tsede_Nombre = "Nombre";
    public static final String Tsede_idCiudad = "idCiudad";
    public static final String Tsede_Direccion = "Direccion";
    public static final String Tsede_Telefono = "Telefono";

    public static final String TABLE_VISITAS_OFFLINE = "visitas_offline";

    /**
     * Columns of the visitas_offline table; estado and tabla_nombre are the only values here
     * without the offline suffix.
     */
    public static final String Tvisitas_idRegistro = "id_registro_offline";
    public static final String Tvisitas_idUser_visita = "iduser_visita_offline";
    public static final String Tvisitas_fechaVisita = "fecha_visita_offline";
    public static final String Tvisitas_NombreTabla = "tabla_nombre";
    public static final String Tvisitas_valores = "valores_visitas_offline";
    public static final String Tvisitas_estado = "estado"; //0-->NO se a actualizado nada aun, 1-->parcial, ya se envio la visita pero faltan campos por enviar, 2--> ya se envio todo, y se puede eliminar.


    public static final String TABLE_FOTOS_OFFLINE = "fotos_offline";


    /**
     * Columns of the fotos_offline table; every value ends in "_offline".
     */
    public static final String Tfotos_fechaFotoOffline = "fecha_foto_offline";
    public static final String Tfotos_idFotoOffline = "id_registro_foto_offline";
    public static final String Tfotos_idVisitaFotoOffline = "id_visita_foto_offline";
    public static final String Tfotos_tipoVisitaFotoOffline = "tipo_visita_foto_offline";
    public static final String Tfotos_idUserFotoOffline = "id_user_foto_offline";
    public static final String Tfotos_uriFotoOffline = "uri_foto_offline";

    public static final String TABLE_DEPARTAMENTO = "departamento";

    /**
     * Columns of the departamento table, keyed by the shared value "id".
     */
    public static final String Tdepartamento_idDepartamento = "id";
    public static final String Tdepartamento_NombreDepartamento = "Nombre_Departamento";

    public static final String TABLE_CIUDAD = "Ciudades";
    /**
     * TABLE_CIUDAD names the table "Ciudades", and its key is also "id".
     */
    public static final String Tciudades_idCiudad = "id";
    public static final String Tciudades_NombreCiudad = "NombreCiudad";

    /**
     * TABLE_PROYECTO names the table "Clientes", and this block declares idproyecto and id as two
     * separate columns.
     */
    public static final String TABLE_PROYECTO= "Clientes";
    public static final String Tproyecto_idproyecto = "idproyecto";
    public static final String Tproyecto_id = "id";
    public static final String Tproyecto_Nombre = "Nombre";
    public static final String Tproyecto_idCiudad = "idCiudad";
    public static final String Tproyecto_Direccion = "Direccion";
    public static final String Tproyecto_Telefono= "Telefono";

    public static final String TABLE_REPORTES_DASHBOARD = "ReportesDashboard";
    /**
     * The stored counter values differ from the Java names, for example
     * "cantInpeccionprogramadas", so refer to these columns through the constants.
     */
    public static final String Treporte_idRegistro = "idRegistro";
    public static final String Treporte_cantInspeccionesProgramadas = "cantInpeccionprogramadas";
    public static final String Treporte_cantInspeccionesRealizadas = "cantInpeccionRealizadas";
    public static final String Treporte_visitasClientes = "visitasClientes";

    public static final String TABLE_SERVICIO = "servicio";
    /**
     * Columns of the servicio table, keyed by "id", with TipoServicioid and TipoSectorid columns
     * alongside the tipo_Servicio and tipo_sector tables defined next.
     */
    public static final String Tservicio_idServicio = "id";
    public static final String Tservicio_Modalidad = "Modalidad";
    public static final String Tservicio_Total_Mensual = "Total_Mensual";
    public static final String Tservicio_AIU = "AIU";
    public static final String Tservicio_Costos_Directos = "Costos_Directos";
    public static final String Tservicio_TipoServicioid = "TipoServicioid";
    public static final String Tservicio_TipoSectorid = "TipoSectorid";

    public static final String TABLE_TIPO_SECTOR = "tipo_sector";
    /**
     * Each of these two tables has an "id" column and one named column.
     */
    public static final String Ttiposector_idTipoSector = "id";
    public static final String Ttiposector_TipoSector = "TipoSector";

    public static final String TABLE_TIPO_SERVICIO = "tipo_Servicio";
    public static final String Ttiposervicio_idTipoServicio = "id";
    public static final String Ttiposervicio_TipoServicio = "TipoServicio";


    //****************************CALENDARIO****************************************
    public static final String TABLE_CALENDARIO = "cqalendario";

    /**
     * Columns of the table named by TABLE_CALENDARIO, "cqalendario"; start and end dates and times
     * are kept as four separate columns.
     */
    public static final String Tcalendario_ID = "ID";
    public static final String Tcalendario_Titulo = "Titulo";
    public static final String Tcalendario_id_Cliente = "id_Cliente";
    public static final String Tcalendario_id_sede = "id_sede";
    public static final String Tcalendario_Observacion = "Observacion";
    /**
     * The column value "tipo_visita" differs from TABLE_TIPO_VISITA, which is "tipo_visita_cop",
     * so the column and table names do not collide.
     */
    public static final String Tcalendario_Tipo_visita = "tipo_visita";
    public static final String Tcalendario_Start_date = "Start_date";
    public static final String Tcalendario_Start_time = "Start_time";
    public static final String Tcalendario_end_date = "end_date";
    public static final String Tcalendario_End_Time = "End_Time";

    public static final String TABLE_TIPO_GESTION = "tipo_gestion";
    /**
     * Columns of the tipo_gestion table, again keyed by "id".
     */
    public static final String Ttipogestion_idTipoGestion = "id";
    public static final String Ttipogestion_TipoGestion = "TipoGestion";

    public static final String TABLE_PARTES_VEHICULO = "partes_vehiculo";
    public static final String Tpartes_idRegistro = "idRegistro";
    public static final String Tpartes_Nombre = "Nombre";

    public static final String TABLE_TIPOSVEHICULO = "COP_Tipo_Vehiculo";
    /**
     * TABLE_TIPOSVEHICULO is "COP_Tipo_Vehiculo", and its detail column is stored as "Nombre",
     * whereas PQR_Tipos_requerimiento uses "Detalle".
     */
    public static final String TtiposVehiculo_IDTipo = "idCOP_Tipo_Vehiculo";
    public static final String TtiposVehiculo_Detalle = "Nombre";

    public static final String TABLE_TIPOSREQUERIMIENTO = "PQR_Tipos_requerimiento";
    public static final String TtiposReq_IDTipo = "id";
    public static final String TtiposReq_Detalle = "Detalle";

    /**
     * Two table names whose values differ only by the "_dina" suffix.
     */
    public static final String TABLE_CALIFICACION_PR = "calificacion_preguntas";
    public static final String TABLE_CALIFICACION_PR_DINA = "calificacion_preguntas_dina";

    /**
     * pregunta_dina and idTivoVisita_dina hold the same values as pregunta and idTivoVisita
     * further down.
     */
    public static final String pregunta_dina = "pregunta";
    public static final String idTivoVisita_dina = "idTipoVisita";

    /**
     * TABLE_DEPENDENCIA is "dependencisa", and its three column values are all lowercase.
     */
    public static final String TABLE_DEPENDENCIA = "dependencisa";
    public static final String TDEPENDENCIA_idDEPENDENCIA = "iddependencia";
    public static final String TDEPENDENCIA_NombreDEPENDENCIA = "nombredependencia";
    public static final String TDEPENDENCIA_idDepto = "iddepto";

    public static final String TABLE_TIPO_VISITA = "tipo_visita_cop";
    public static final String TABLE_TIPO_EVENTO = "tipo_evento_cop";
    /**
     * Both key constants here are "id", one for tipo_evento_cop and one for tipo_visita_cop, and
     * they share the Ttiposervicio prefix with the tipo_Servicio columns.
     */
    public static final String Ttiposervicio_idTipoEvento = "id";
    public static final String Ttiposervicio_TipoEvento = "TipoEvento";
    public static final String Ttiposervicio_idTipoVisita = "id";
    public static final String Ttiposervicio_TipoVisita = "TipoVisita";

    /**
     * TABLE_TIEMPO_ACTIVIDAD is "COP_Tipo_Tiempo", and no column constants with its prefix are
     * declared.
     */
    public static final String TABLE_TIEMPO_ACTIVIDAD = "COP_Tipo_Tiempo";

    public static final String TABLE_TIPO_TIPIFICACION_GENERAL = "TipoTipificacionGeneral";
    /**
     * The stored values use riesgo names while the Java names say tipificacion; for example, the
     * general key is "idRiesgoGrupos".
     */
    public static final String TtipoTipificacionGe_idTipoTipificacionGeneral = "idRiesgoGrupos";
    public static final String TtipoTipificacionGe_TipoTipificacionGeneral = "RiesgoGrupos";

    public static final String TABLE_TIPO_TIPIFICACION_ESPECIFICA = "TipoTipificacionEspecifica";
    /**
     * In the specific table, the Java name for the general key maps to "GrupoTipificacion", not to
     * "idRiesgoGrupos".
     */
    public static final String TtipoTipificacionEs_idTipoTipificacionGeneral = "GrupoTipificacion";
    public static final String TtipoTipificacionEs_idTipoTipificacionEspecifica = "idRiesgoTipificacion";
    public static final String TtipoTipificacionEs_TipoTipificacionEspecifica = "nombreTipificacioncol";

    public static final String TABLE_VERIFICACION_ESTADO = "VerifciacionEstado";
    /**
     * TABLE_VERIFICACION_ESTADO has an "id" column and a "Nombre" column.
     */
    public static final String Tverificacionestado_idVerificacionEstado = "id";
    public static final String Tverificacionestado_VerificacionEstado = "Nombre";

    public static final String TABLE_TIPO_NOVEDAD_PR = "TipoNovedad";
    /**
     * tiponovedad is "pregunta", the same value as the generic pregunta column.
     */
    public static final String tiponovedad = "pregunta";

    public static final String TABLE_TIPO_CLIENTE_PQR = "TipoClientePqr";
    /**
     * The column of TipoClientePqr is "NombreTipo", and its key constant idTipoClientePqr below is
     * "idTipo".
     */
    public static final String tipoclientepqr = "NombreTipo";

    public static final String TABLE_PUESTOS = "tb_puestos";
    /**
     * Tipos_campos follows TABLE_PUESTOS but carries no table prefix.
     */
    public static final String Tipos_campos = "Tipos_campos";


    /**
     * tb_equivalencias is named without any column constants of its own.
     */
    public static final String TABLE_EQUIVALENCIAS = "tb_equivalencias";

    /**
     * More generic key names; idTivoVisita stores "idTipoVisita", as does idTivoVisita_dina.
     */
    public static final String idNombreFormulario = "idNombreFormulario";
    public static final String idTipoClientePqr = "idTipo";
    public static final String idTipoNovedad = "idTipoNovedad";
    public static final String idTivoVisita = "idTipoVisita";

    //*****************GPS********************************************************
    public static final String TABLE_GPS = "gps";

    //*****************************PARAMETROS***********************************************
    public static final String TABLE_PARAMETROSGENERALES = "parametrosgenerales";
    /**
     * Columns of parametrosgenerales: an id, Parametro and Valor.
     */
    public static final String Tparametros_idParametro = "idParametro";
    public static final String Tparametros_Parametro = "Parametro";
    public static final String Tparametros_Valor = "Valor";

    //***************************PRIORIDADES******************************************
    public static final String TABLE_PRIORIDADES = "PQR_Prioridad_requerimiento";
    /**
     * The PQR priority table uses "id" for its key and "Prioridad" for its label.
     */
    public static final String Tprioridades_idPrioridad_requerimiento = "id";
    public static final String Tprioridades_Prioridad = "Prioridad";

    //*******************************PREGUNTAS********************************************
    public static final String TABLE_PREGUNTAS = "preguntas";
    /**
     * idPregunta, idPreguntaTabla and idPreguntaValor are the only key names declared in this
     * block of four question tables.
     */
    public static final String idPregunta = "idPregunta";
    public static final String pregunta = "pregunta";
    public static final String TABLE_PREGUNTAS_TABLAS = "tb_preguntas_tablas";
    public static final String idPreguntaTabla = "idPreguntaTabla";

    public static final String TABLE_PREGUNTAS_VALORES = "tb_preguntas_valores";
    public static final String idPreguntaValor = "idPreguntaValor";

    /**
     * tb_valores_preguntas is a separate table from tb_preguntas_valores; the two names use the
     * same words in a different order.
     */
    public static final String TABLE_VALORES_PREGUNTAS = "tb_valores_preguntas";

    //***************************TIPOS DE CLIENTES**************************************
    public static final String TABLE_TIPO_CLIENTE = "Tipo_Cliente";
    /**
     * Tipo_Cliente columns; its key is "idCategoria_Cliente", not "id".
     */
    public static final String Ttipocliente_idCategoria_Cliente = "idCategoria_Cliente";
    public static final String Ttipocliente_Categoria = "Categoria";

    //***************************PUNTOS DE RONDA**************************************
    public static final String TABLE_PUNTO_RONDA = "punto_ronda";
    /**
     * Tpuntoronda_ID is the only column constant in the class without final, so it can be
     * reassigned, and callers read its current value at runtime.
     */
    public static String Tpuntoronda_ID = "id_registro";
    /**
     * The remaining punto_ronda columns hold the point id, Sede, Zona, Riesgo, an nfc value and a
     * name, with punto_supervisor as a separate column.
     */
    public static final String Tpuntoronda_ID_Puntos = "idpunto";
    public static final String Tpuntoronda_Sede = "Sede";
    public static final String Tpuntoronda_Zona = "Zona";
    public static final String Tpuntoronda_Riesgo = "Riesgo";
    public static final String Tpuntoronda_nfc = "nfc";
    public static final String Tpuntoronda_nombre_punto = "nombre_punto";
    public static final String Tpuntoronda_punto_supervisor = "punto_supervisor";


    // Table Names
    public static final String TABLE_PROSPECTO = "prospecto";

    public static final String TABLE_LOGIN = "login";

    /**
     * Columns of the login table, one per user attribute from iduser to foto.
     */
    public static final String Tlogin_iduser = "iduser";
    public static final String Tlogin_username = "username";
    public static final String Tlogin_nombreusuario = "nombreusuario";
    public static final String Tlogin_email = "email";
    public static final String Tlogin_idperfil = "idperfil";
    public static final String Tlogin_clienteid = "clienteid";
    public static final String Tlogin_nombreperfil = "nombreperfil";
    public static final String Tlogin_foto = "foto";
}

/*
 * Holds fixed text values in one singleton, so other code can refer to them by name instead of
 * repeating literals. The values are grouped by prefix: key names under obj_, Spanish messages
 * under msj_, table or endpoint names under tb_, and form identifiers under form_. Nothing is
 * computed or changed at runtime. Every member is a read-only val, set once when the object is
 * first accessed.
 */
package com.veltetra.safetytrackteshbosscrmoficial.utilidades

/**
 * As a Kotlin object, StringsUtil has a single instance, so every reference such as
 * StringsUtil.obj_email reads the same value. None of the vals is const, so each access goes
 * through a getter rather than being inlined.
 */
object StringsUtil {

    //=== OBJETOS DE CONSUMO
    val obj_server: String = "server"
    val obj_project: String = "project"
    val obj_codigo: String = "codigo"
    val obj_proyectoid: String = "proyectoid"
    val obj_idperfil: String = "idperfil"
    val obj_iduser: String = "iduser"
    val obj_perfil: String = "perfil"
    val obj_email: String = "email"
    val obj_nombreusuario: String = "nombreusuario"
    val obj_foto: String = "foto"
    val obj_idciudad: String = "idciudad"
    val obj_permisos: String = "permisos"
    val obj_sToken: String = "sToken"

    val msj_Error_Conexion: String = "Se ha presentado problemas de conexión."
    val msj_Error_Conexion_API: String = "El Api presenta inconvenientes."
    val msj_Error_404: String = "No se ha encontrado servidor disponible"
    val msj_Error_502: String = "No se ha establecido conexión con el  servidor."
    /**
     * msj_Error_401 and msj_Error_410 hold identical text, so callers choosing between them by
     * status code get the same wording. Editing one does not update the other.
     */
    val msj_Error_401: String = "Usuario no logueado."
    val msj_Error_410: String = "Usuario no logueado."
    val obj_NombreArchivo: String = "NombreArchivo"
    /**
     * No type is written here, but Kotlin infers String from the literal, the same as the
     * annotated members.
     */
    val obj_IsExiste = "IsExiste"
    val msj_TimeOut: String = "Tiempo de Espera Agotado."
    val msj_NumeroFormatData: String = "La respuesta del api no contiene un numero entero con el formato correcto dentro de su estructura."
    val msj_FotoAgregada: String = "Foto Agregada Correctamente"
    val obj_idApp: String = "idApp"
    val obj_Nombre_app: String = "Nombre_app"
    val obj_permiso: String = "permiso"
    val obj_Label_app: String = "Label_app"

    val obj_moduloid = "moduloid"

    //==== NOMBRES TABLAS <> ENDPOINTS
    val tb_proyecto: String = "proyecto"
    val tb_parametros_generales: String = "parametrosgenerales"
    val tb_departamento: String = "departamento"
    val tb_sede: String = "sede"
    val tb_punto_ronda: String = "punto_ronda"
    val tb_accesos: String = "accesos"
    val tb_preguntas: String = "preguntas"

    val tb_TipoTipificacionGeneral: String = "TipoTipificacionGeneral"
    val tb_TipoTipificacionEspecifica: String = "TipoTipificacionEspecifica"



    val tb_acceso_vehiculo: String = "acceso_vehiculo"
    val tb_tipo_persona: String = "tipopersona"
    val tb_tipo_vehiculo: String = "tipo_vehiculo"

    val tb_estado_parqueadero: String = "estado_parqueadero"
    val tb_parqueo_espacio: String = "parqueo_espacio"
    val tb_propietarios: String = "propietarios"

    //=== CONTROL DE ESCOLTAS
    val tb_tipos_elemento: String = "tipos_elemento"
    val tb_tipos_acompanamiento: String = "tipos_acompanamiento"
    val tb_zonas_escolta: String = "zonas_escolta"
    val tb_plantas: String = "plantas_escoltas"
    val tb_: String = ""

    //=== CORRESPONDENCIA

    val tb_tipos_empaque: String = "tipos_empaque"
    val tb_tipos_correspondencia: String = "tipo_corres"
    val tb_destinatarios_correspondencia: String = "destinatarios_corres"
    val tb_remitentes_correspondencia: String = "remitentes_corres"

    /*
    * FORMULARIOS DINAMICOS
    */
    val form_ActivityActaReunion: String = "ActivityActaReunion"
    val form_ActivityAdministrativo: String = "ActivityAdministrativo"
    val form_ActivitySupervision: String = "ActivitySupervision"
    val form_ActivityActaSeguimiento: String = "ActivityActaSeguimiento"
    /**
     * form_PQRs holds "ActivityPQR", which is singular and prefixed, unlike the constant name.
     */
    val form_PQRs: String = "ActivityPQR"
    val form_ActivityNuevoProspecto: String = "ActivityNuevoProspecto"
    val form_ActivityVisitaProspecto: String = "ActivityVisitaProspecto"
    val form_ActivityVisitaComercialListaDinamica: String = "ActivityVisitaComercialListaDinamica"
    val form_ActivityRondasMonitoreo: String = "ActivityRondasMonitoreo"
    val form_ActivityVisitaMantenimiento: String = "ActivityVisitaMantenimiento"
    val form_ActivityReportesNovedades: String = "ActivityReportesNovedades"
    val form_ActivityPuestoTrabajo: String = "ActivityPuestoTrabajo"

    /**
     * These form constants omit the String type, which Kotlin infers from each literal.
     */
    val form_ActivityAgendaComercial = "ActivityAgendaComercial"
    val form_ActivityActaReunionSecancol = "ActivityActaReunionSecancol"
    val form_ActivityActaReunionListaDinamica = "ActivityActaReunionListaDinamica"
    val form_ActivityActaReunionNombreCc = "ActivityActaReunionNombreCc"
    val form_ActivitySupervisionSecancol = "ActivitySupervisionSecancol"


    val form_ActivityControlVehiculo: String = "ActivityControlVehiculo"
    val form_ActivityRondas: String = "ActivityRondas"
    val form_ActivityNovedad: String = "ActivityNovedad"




}

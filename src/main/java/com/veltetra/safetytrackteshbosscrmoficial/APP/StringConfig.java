/*
 * Holds text constants shared across the app: user-facing messages in Spanish, keys and tags that
 * tie screens and stored records to a kind of record, asset JSON file names, and a directory name.
 * Fields marked final are fixed at compile time. The other fields are plain static Strings, so any
 * code can reassign them at run time and every later reader sees the new value.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

public class StringConfig {

    /**
     * These are key names for entries in filter, id and display arrays, so they must match the
     * keys the producers and consumers of those arrays use.
     */
    public static String Filtro_Array= "Filtro";
    public static String ID_Array=  "ID";
    public static String DatoMostrar_Array=  "DatoMostrar";

    /**
     * These are messages shown to the user; changing the text changes only what is displayed,
     * unless some code compares against it.
     */
    public static String errorConexion="No es posible contactarse a internet";
    public static final String subiendofotos="Subiendo Imagenes Pendientes";
    public static String textNoFoto="No Existen fotos para esta Visita";
    /**
     * idVisitaSinFoto and idVisitaSinImagen hold identical text, but only the second is final and
     * cannot be reassigned.
     */
    public static String idVisitaSinFoto="Visita Subida Sin Imagen";
    public static final String idVisitaSinImagen="Visita Subida Sin Imagen";
    /**
     * This is the directory name used when images are stored on the device.
     */
    public static String NombreDirectorio="safetytrack";

    /**
     * These tags identify login state and the user id, so renaming them loses access to values
     * already saved under the old key.
     */
    public static String tagLogin="login";
    public static final String tagIdUser="idUser";


    public static String titleTextviewSalidaElementos="Salida de Elementos";
    public static final String selectCiudad = "Ciudad";

    public static String mensajeInsertFotoNovedadOffline="Foto Novedad Almacenada en Pendientes";
    public static String mensajeInsertNovedadOffline="Novedad Almacenada en Pendientes";
    public static String personaExistente="Persona por registrar Salida";
    public static String RegistroSinimagen="Registro Subida Sin Imagen";
    public static String errorFormato="Error formato de envio de datos";
    public static String elementoExitoso="Se ha ingresado un nuevo Elemento";
    public static String errorFotoNovedad="Lo sentimos no se pudo insertar la Novedad";
    public static String errorFotoNovedadObs="Lo sentimos no se pudo tomar la foto de la Novedad";
    public static String errorFotoNovedades="No se pudo insertar la Foto de la Novedad";
    public static String errorFotoEmpaque="Lo sentimos no se pudo tomar la foto del Empaque";
    public static String errorFotoElemento="Lo sentimos no se pudo tomar la foto del Elemento";
    public static String fotoExitosa="Foto tomada con exito";
    public static String noPendientes="No hay Pendientes";
    public static String mensajeSinFotos="No tiene Fotos Asignadas";
    public static String mensajeSinFotosEmpaque="No Existen Fotos para este emapaque";

    /**
     * These are file names of JSON assets; each must match an existing file name exactly,
     * including case.
     */
    public static final String archivojsontipoclientepqr="tipoClientePqr.json";
    public static final String archivojsonequivalencias="equivalencias.json";
    public static final String archivojsontiponovedad="tipoNovedad.json";
    public static final String archivojsontiempoActividad="tiempoActividad.json";

    /**
     * These are tags naming each kind of record or screen; stored pending items tagged with one
     * value are found only by code using the same string.
     */
    public static String tagValidarPersona="ValidarPersona";
    public static final String tagEntregas="Entregas";
    public static final String tagRecibe="Recibe";
    public static final String tagControlLocales="ControlLocales";
    public static final String cargaLocalesExitosa="Carga de Locales Exitosa!";
    public static String smsLoadDataVisitaOfflineAcom="Espere un momento... Enviando Data \nAcompañamiento almacenada en Pendiente";
    public static final String correspondenciasXentregarExistentes="Correspondencias x Entregar Cargadas";
    public static final String recivosXentregarExistentes="Este remitente tiene recivos x entregar";
    public static final String errorFotoIndicio="No se pudo tomar la foto Indicio";
    public static final String errorFotoBoucher="No se pudo tomar la foto Boucher";
    public static final String tagCorrespondencia="Correspondencia";

    /**
     * This is the key for the offline login state flag, and it must stay unchanged for an existing
     * saved state to be read.
     */
    public static final String validarOffline="estadoLogeadoOffline";


    /**
     * Both pairs separate exits from entries, so each string must differ from its counterpart.
     */
    public static String  tagTipoIngresoSalida="Salida";
    public static String  tagTipoIngresoEntrada="Entrada";
    public static String  tagRegistroSalida="RegistroSalida";
    public static String  tagRegistroEntrada="RegistroEntrada";
    public static String  tagInspeccion="Inspeccion";
    public static String  tagAcom="Acompanamiento";
    public static String  tagNovedad="Novedades_Acompanamiento";
    public static String  tagNovedades="Novedades";
    public static String  tagFinAcom="Fin_Acompanamiento";
    /**
     * tagActa, tagActaReunion and tagActaSegumiento are distinct strings, so meeting and follow-up
     * records are kept apart from plain ones.
     */
    public static String  tagActa="acta";
    public static String  tagActaReunion="ActaReunion";
    public static String  tagActaSegumiento="ActaSeguimiento";
    /**
     * tagPQR and pqr hold the same text, but only pqr is final.
     */
    public static String  tagPQR="PQR";
    public static final String  pqr="PQR";


    /**
     * These are tags for public service records and rounds, and are fixed because they are final.
     */
    public static final String tagServiciosPublicos="ServiciosPublicos";
    public static final String rondas="Rondas";


    /**
     * These are the messages shown after an agenda refresh, one for when no inspections come back
     * and one for when the agenda was updated.
     */
    public static final String noDataAgenda="No tienes Inspeciones Agendadas";
    public static final String siDataAgenda="Agendas Actualizadas";







}

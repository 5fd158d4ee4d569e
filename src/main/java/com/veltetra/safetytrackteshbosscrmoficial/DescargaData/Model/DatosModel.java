/*
 * Downloads reference tables from a remote API one page at a time and hands each decoded page back
 * to a presenter. DescargarTabla maps the app's table name to a remote table name or to a
 * dedicated download method. Most tables go through DescargarDatos, which calls getTablas and
 * passes the "aData" array to cargarLista for Gson decoding. The other methods use their own
 * endpoints and decode inline. Results reach the presenter through RefrescarVista, along with a
 * success flag, the list, the caller's position and a page number. The subdomain is read once at
 * construction, and the page field is overwritten on every DescargarTabla call and read when each
 * request is built.
 */
package com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Model;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.veltetra.safetytrackteshbosscrmoficial.API.ApiAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalendarioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CalificacionesPreguntaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.CiudadModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.DepartamentoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.DependenciaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.FormularioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.GruposModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.NotificacionModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ParametrosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PartesVehiculoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasActasModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PreguntasValoresModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PrioridadesModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProspectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ProyectoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PuestosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PuntoRondaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.SedeModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipificacionEspecificaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipificacionGeneralModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoClienteModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoEventoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoGestionModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoSectorModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoServicioModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TipoVisitaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TiposRequerimientoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.TiposVehiculoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.VerificacionEstadoModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.SafeApiRequest;
import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson;
import com.veltetra.safetytrackteshbosscrmoficial.ApiCallback;
import com.veltetra.safetytrackteshbosscrmoficial.DescargaData.Interface.DescargaDatos;
import com.veltetra.safetytrackteshbosscrmoficial.components.Preferences;
import com.veltetra.safetytrackteshbosscrmoficial.utilidades.GetFecha;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;

/**
 * Model side of the download screen; it holds no downloaded data itself, and each request builds a
 * fresh list that is passed straight to the presenter.
 */
public class DatosModel implements DescargaDatos.Model{
    ApiAdapter api;
    private DescargaDatos.Presenter presenter;
    Context context;
    /**
     * Read from preferences once in the constructor and sent with every request, so a change to
     * the stored subdomain is only seen by a new DatosModel.
     */
    String sSubdominio = "";
    Preferences preferences;
    /**
     * Supplies the current date passed to SafeApiRequest.obtenerRespuesta alongside each request's
     * URL.
     */
    GetFecha fecha =new GetFecha();
    /**
     * Page requested by the next download; set by DescargarTabla and read both when the request is
     * built and in failure callbacks that report the page back.
     */
    Integer nPagina =0;


    /**
     * The presenter and context are kept for the object's lifetime: the presenter receives every
     * result, and the context is passed to ApiAdapter, Preferences and SafeApiRequest.
     */
    public DatosModel(DescargaDatos.Presenter presenter, Context context) {
        this.context = context;
        this.presenter = presenter;
        this.api = new ApiAdapter(this.context);
        preferences = new Preferences(context);
        // Looked up as key "Subdominio" in the "Configuracion" group and cast to String; the cast
        // assumes the stored value is a string.
        sSubdominio = (String) preferences.obtenerValor("Subdominio", "Configuracion", "String");
    }

    /**
     * Entry point for one page of one table. The app-side name from tablaApp.getTabla() picks the
     * route. For example, "departamento" requests remote table "Departamentos" through
     * DescargarDatos, and cargarLista later decodes it into DepartamentoModel objects. Names not
     * matched here fall to the default branch.
     */
    @Override
    public void DescargarTabla(DescargaDatosModel tablaApp,String filtro,int pocision,Integer nPagina,boolean isDescargaTotal) {

        // Stored before dispatch because the download methods read the field, not a parameter,
        // when building their request.
        this.nPagina = nPagina;
        // Case labels must match the names cargarLista switches on, since cargarLista decodes by
        // the same tablaApp.getTabla() value; adding a table here without a matching case there
        // leaves the decoded result null.
        switch (tablaApp.getTabla()) {
            case "tipo_gestion":
                DescargarDatos(filtro,pocision,"COP_Tipos_Gestion",tablaApp,isDescargaTotal);
                break;
            case "partes_vehiculo":
                // Vehicle parts reuse getTablas but are built field by field in
                // DescargarPartesVehiculo instead of going through cargarLista.
                DescargarPartesVehiculo(filtro,pocision,isDescargaTotal,tablaApp);
                break;

            case "calificacion_preguntas":
                DescargarDatos(filtro,pocision,"COPSECANCOL_Preguntas",tablaApp,isDescargaTotal);
                break;
            case "tipo_visita_cop":
                DescargarDatos(filtro,pocision,"COP_Tipos_Visita",tablaApp,isDescargaTotal);
                break;
            case "calificacion_preguntas_dina":
                DescargarDatos(filtro,pocision,"COPATEMPI_Preguntas",tablaApp,isDescargaTotal);
                break;
            case "TipoClientePqr":
                DescargarDatos(filtro,pocision,"PQR_Tipos_Cliente",tablaApp,isDescargaTotal);

                break;
            case "TipoTipificacionEspecifica":
                // The app-side name and the remote table name differ for many tables, so this
                // switch is the only place that links them.
                DescargarDatos(filtro,pocision,"RiesgoTipificacion",tablaApp,isDescargaTotal);

                break;
            case "TipoTipificacionGeneral":
                DescargarDatos(filtro,pocision,"RiesgoGrupos",tablaApp,isDescargaTotal);

                break;
            case "COP_Tipo_Tiempo":
                DescargarDatos(filtro,pocision,"COP_Tipo_Tiempo",tablaApp,isDescargaTotal);

                break;
            case "VerifciacionEstado":
                DescargarDatos(filtro,pocision,"COP_Verificacion_Estado",tablaApp,isDescargaTotal);
                break;
            case "tipo_Servicio":
                DescargarDatos(filtro,pocision,"COMERCIAL_Tipos_Servicio",tablaApp,isDescargaTotal);

                break;
            case "tipo_sector":
                DescargarDatos(filtro,pocision,"COMERCIAL_Tipos_Sector",tablaApp,isDescargaTotal);

                break;
            case "PQR_Tipos_requerimiento":
                DescargarDatos(filtro,pocision,"PQR_Tipos_requerimiento",tablaApp,isDescargaTotal);

                break;
            case "PQR_Prioridad_requerimiento":
                DescargarDatos(filtro,pocision,"PQR_Prioridad_requerimiento",tablaApp,isDescargaTotal);

                break;
            case "TipoNovedad":
                DescargarDatos(filtro,pocision,"COP_Novedades_Operativas_Tipo_Novedad",tablaApp,isDescargaTotal);

                break;
            case "tipo_evento_cop":
                DescargarDatos(filtro,pocision,"COP_Tipos_Evento",tablaApp,isDescargaTotal);
                break;
            case "COP_Tipo_Vehiculo":
                DescargarDatos(filtro,pocision,"COP_Tipo_Vehiculo",tablaApp,isDescargaTotal);
                break;
            case "departamento":
                DescargarDatos(filtro,pocision,"Departamentos",tablaApp,isDescargaTotal);

                break;
            case "Ciudades":
                DescargarDatos(filtro,pocision,"Ciudades",tablaApp,isDescargaTotal);

                break;
            case "Clientes":
                DescargarDatos(filtro,pocision,"Clientes",tablaApp,isDescargaTotal);

                break;
            case "sede":
                DescargarDatos(filtro,pocision,"sede",tablaApp,isDescargaTotal);
                break;
            case "Formulario":
                DescargarDatos(filtro,pocision,"FORM_DINAMICOS_Nombre_Formulario",tablaApp,isDescargaTotal);
                break;
            case "Grupo":
                DescargarDatos(filtro,pocision,"FORM_DINAMICOS_GRUPOS",tablaApp,isDescargaTotal);
                break;
            case "tb_puestos":
                DescargarDatos(filtro,pocision,"Puestos",tablaApp,isDescargaTotal);
                break;
            case "prospecto":
                // Prospects, questions, calendar, round points and notifications use dedicated
                // endpoints rather than getTablas.
                DescargarProspecto(filtro,pocision,isDescargaTotal,tablaApp);
                break;
            case "Tipo_Cliente":
                DescargarDatos(filtro,pocision,"Categoria_Cliente",tablaApp,isDescargaTotal);
                break;
            case "preguntas":
                DescargarPreguntas(filtro,pocision,isDescargaTotal,tablaApp);
                break;
            case "tb_equivalencias":
                DescargarDatos(filtro,pocision,"equivalencia",tablaApp,isDescargaTotal);
                break;
            // The label is matched exactly as spelled; the caller must supply this same string for
            // the calendar route to run.
            case "cqalendario":
                DescargarCalendario(filtro,pocision,isDescargaTotal,tablaApp);
                break;
            case "punto_ronda":
                DescargarPuntoRonda(filtro,pocision,isDescargaTotal,tablaApp);
                break;
            case "notificaciones":
                DescargarNotificaciones(filtro,pocision,isDescargaTotal,tablaApp);
                break;
            case "parametrosgenerales":
                DescargarDatos(filtro,pocision,"ParametrosGenerales",tablaApp,isDescargaTotal);
                break;
            case "servicio":
               DescargarDatos(filtro,pocision,"COMERCIAL_Servicios",tablaApp,isDescargaTotal);
                break;
            case "dependencisa":
                DescargarDatos(filtro,pocision,"Dependencias",tablaApp,isDescargaTotal);
                break;
            // An unmatched name is only logged unless its database type is 2, in which case the
            // name itself is sent as the table to the dynamic-values endpoint.
            default:
                Log.v("PORCENJAJE",tablaApp.toString());
                if(tablaApp.getnTipoBD() == 2){
                    // The app-side table name is forwarded unchanged as the remote table name
                    // here, unlike the mapped cases above.
                    DescargarDatosDinamicos(filtro,pocision,tablaApp.getTabla(),isDescargaTotal,tablaApp);
                }
                break;
        }
    }

    /**
     * Generic table download: the result is decoded by cargarLista on success, or a failure with a
     * null list is reported otherwise. The page sent comes from the nPagina field set by
     * DescargarTabla.
     */
    private void DescargarDatos(String filtro, int pocision, String tablaNombre, DescargaDatosModel tablaApp, boolean isDescargaTotal) {
        // The fixed strings "DescargaDatosFragment" and "tablas" are sent with every generic table
        // request; only the table name, filter, subdomain and page vary.
        Call<ResponseJson> tablas = api.getApiService().getTablas(tablaNombre, filtro,
                "DescargaDatosFragment", sSubdominio, nPagina,"tablas");
        Log.v("PETICION",tablas.request().url().toString());
        // The request URL and current date are given to SafeApiRequest along with the call; the
        // result arrives in one of the two callbacks below.
        SafeApiRequest.INSTANCE.obtenerRespuesta(tablas, tablas.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {

                // On error the page reported is the nPagina field as it stands when this callback
                // runs, which is the page that was requested unless DescargarTabla has been called
                // again since.
                presenter.RefrescarVista(tablaApp, false,null,pocision,nPagina,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                // The response body is trusted to be an object holding "aData" and "nPagina" only
                // when the status is "success"; other statuses are reported as failures without
                // reading the data.
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    // This local shadows the field: the server's page number, not the requested
                    // one, is passed on after a success.
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    cargarLista(jData,tablaApp,pocision,nPagina,isDescargaTotal);

                } else {
                    // Refers to the field explicitly because the local page variable from the
                    // success branch is not in scope here.
                    presenter.RefrescarVista(tablaApp, false,null,pocision,DatosModel.this.nPagina,isDescargaTotal);
                }
            }

        },context);
    }

    /**
     * Turns one page of raw rows into the typed list for the current table and reports it as a
     * success. Each case decodes with a Gson TypeToken of the matching model list. A few tables
     * are passed as the raw JsonArray. The nPagina received is the server's page, and it is
     * forwarded unchanged.
     */
    private void cargarLista(JsonArray jData, DescargaDatosModel tablaApp,int pocision,Integer nPagina,boolean isDescargaTotal) {
        // Stays null for a table name with no case below, and that null is still reported with a
        // success flag.
        Object Respuestas = null;
        // One list is created per possible table, though only the one matching the case is filled
        // and handed on.
        List verificacionEstadoModels = new ArrayList<>();
        List tipificacionesGenerales = new ArrayList<>();
        List formularioModels = new ArrayList<>();
        List gruposModelList = new ArrayList<>();
        List tipoEventoModelList = new ArrayList<>();
        List tipoVisitaModels =new ArrayList<>();
        List serviciosModelList =new ArrayList<>();
        List APoSModel =new ArrayList<>();
        List pelotonModelList =new ArrayList<>();
        List tiposRequerimientoModels =new ArrayList<>();
        List tipificacionesEspecificasModels =new ArrayList<>();
        List SectoresModelList =new ArrayList<>();
        List tipoServicioModelList =new ArrayList<>();
        List tipoclienteModels =new ArrayList<>();
        List puestoModels =new ArrayList<>();
        List prioridadesModels =new ArrayList<>();
        List tipoVehiculoModels =new ArrayList<>();
        List departamentoModels =new ArrayList<>();
        List SedeModels =new ArrayList<>();
        List parametrosModels =new ArrayList<>();
        List notificacionModels=new ArrayList<>();
        List dependenciaModels=new ArrayList<>();
        List ciudadModels =new ArrayList<>();
        List tipoGestionModels =new ArrayList<>();
        List calificacionesModels =new ArrayList<>();

        // Decoding and reporting happen only when a data array was present in the response.
        if (jData != null) {
            Gson gson = new Gson();
            switch (tablaApp.getTabla()) {
                case "departamento":
                    // TypeToken keeps the generic element type at runtime, so Gson builds
                    // DepartamentoModel objects rather than generic maps.
                    Type TypeDepartamentoModels = new TypeToken<List<DepartamentoModel>>() {}.getType();
                    // The raw Collection cast lets the decoded list be added to the untyped list;
                    // element types are not checked at compile time.
                    departamentoModels.addAll((Collection) gson.fromJson(jData, TypeDepartamentoModels));
                    Respuestas = departamentoModels;
                    break;
                case "Ciudades":
                    Type listTypeCiudades = new TypeToken<List<CiudadModel>>() {}.getType();
                    ciudadModels.addAll((Collection) gson.fromJson(jData, listTypeCiudades));
                    Respuestas = ciudadModels;
                    break;
                case "tipo_gestion":
                    Type listTypeTipoGestion = new TypeToken<List<TipoGestionModel>>() {}.getType();
                    tipoGestionModels.addAll((Collection) gson.fromJson(jData, listTypeTipoGestion));
                    Respuestas = tipoGestionModels;

                    break;
                case "tipo_Servicio":
                    Type TypeTipoServicioModel = new TypeToken<List<TipoServicioModel>>() {
                    }.getType();
                    tipoServicioModelList.addAll((Collection) gson.fromJson(jData, TypeTipoServicioModel));
                    Respuestas = tipoServicioModelList;
                    break;
                case "Grupo":
                    Type TypeGrupoModel = new TypeToken<List<GruposModel>>() {
                    }.getType();
                    gruposModelList.addAll((Collection) gson.fromJson(jData, TypeGrupoModel));
                    Respuestas = gruposModelList;
                    break;
                case "tipo_evento_cop":
                    Type TypeEventoModel = new TypeToken<List<TipoEventoModel>>() {
                    }.getType();
                    tipoEventoModelList.addAll((Collection) gson.fromJson(jData, TypeEventoModel));
                    Respuestas = tipoEventoModelList;
                    break;
                case "COP_Tipo_Tiempo":
                    // These tables are handed over as the raw JSON array
                    Respuestas = jData;
                    break;
                // Like COP_Tipo_Tiempo, novelty types reach the presenter as the untouched
                // JsonArray, so the consumer must read the JSON fields itself.
                case "TipoNovedad":
                    Respuestas = jData;
                    break;
                case "tipo_visita_cop":
                    Type TypeTipoVisitaModel = new TypeToken<List<TipoVisitaModel>>() {
                    }.getType();
                    tipoVisitaModels.addAll((Collection) gson.fromJson(jData, TypeTipoVisitaModel));
                    Respuestas = tipoVisitaModels;
                    break;
                case "VerifciacionEstado":
                    Type TypeDepartamentoModel = new TypeToken<List<VerificacionEstadoModel>>() {
                    }.getType();
                    verificacionEstadoModels.addAll((Collection) gson.fromJson(jData, TypeDepartamentoModel));
                    Respuestas = verificacionEstadoModels;
                    break;
                case "servicio":
                    Type TypePelotonModel = new TypeToken<List<ServicioModel>>() {
                    }.getType();
                    serviciosModelList.addAll((Collection) gson.fromJson(jData, TypePelotonModel));
                    Respuestas = serviciosModelList;
                    break;
                case "tipo_sector":
                    Type TypeSectoresModel = new TypeToken<List<TipoSectorModel>>() {
                    }.getType();
                    SectoresModelList.addAll((Collection) gson.fromJson(jData, TypeSectoresModel));
                    Respuestas = SectoresModelList;
                    break;
                // Clients are decoded as ProyectoModel, not a client-named model.
                case "Clientes":
                    Type TypePeloton = new TypeToken<List<ProyectoModel>>() {
                    }.getType();
                    pelotonModelList.addAll((Collection) gson.fromJson(jData, TypePeloton));
                    Respuestas = pelotonModelList;
                    break;
                case "PQR_Tipos_requerimiento":
                    Type TypeTiposRequemientoModel = new TypeToken<List<TiposRequerimientoModel>>() {
                    }.getType();
                    tiposRequerimientoModels.addAll((Collection) gson.fromJson(jData, TypeTiposRequemientoModel));
                    Respuestas = tiposRequerimientoModels;
                    break;
                case "PQR_Prioridad_requerimiento":
                    Type TypePrioridadModel = new TypeToken<List<PrioridadesModel>>() {
                    }.getType();
                    prioridadesModels.addAll((Collection) gson.fromJson(jData, TypePrioridadModel));
                    Respuestas = prioridadesModels;
                    break;
                case "TipoTipificacionEspecifica":
                    Type TypeTiposTipificacionModel = new TypeToken<List<TipificacionEspecificaModel>>() {
                    }.getType();
                    tipificacionesEspecificasModels.addAll((Collection) gson.fromJson(jData, TypeTiposTipificacionModel));
                    Respuestas = tipificacionesEspecificasModels;
                    break;
                case "Tipo_Cliente":
                    Type TypeTiposClienteModel = new TypeToken<List<TipoClienteModel>>() {
                    }.getType();
                    tipoclienteModels.addAll((Collection) gson.fromJson(jData, TypeTiposClienteModel));
                    Respuestas = tipoclienteModels;
                    break;
                // PQR client types are passed as raw JSON, while "Tipo_Cliente" above is decoded
                // into TipoClienteModel.
                case "TipoClientePqr":
                    Respuestas = jData;
                    break;
                // Equivalences are also passed raw; the remote table for this name is
                // "equivalencia".
                case "tb_equivalencias":
                    Respuestas = jData;
                    break;
                case "tb_puestos":
                    Type TypePuestosModel = new TypeToken<List<PuestosModel>>() {
                    }.getType();
                    puestoModels.addAll((Collection) gson.fromJson(jData, TypePuestosModel));
                    Respuestas = puestoModels;
                    break;
                case "TipoTipificacionGeneral":
                    Type TypeTipificacionGeneralModel = new TypeToken<List<TipificacionGeneralModel>>() {
                    }.getType();
                    tipificacionesGenerales.addAll((Collection) gson.fromJson(jData, TypeTipificacionGeneralModel));
                    Respuestas = tipificacionesGenerales;
                    break;
                case "COP_Tipo_Vehiculo":
                     Type TypeTipoVehiculoModel = new TypeToken<List<TiposVehiculoModel>>() {
                    }.getType();
                    tipoVehiculoModels.addAll((Collection) gson.fromJson(jData, TypeTipoVehiculoModel));
                    Respuestas = tipoVehiculoModels;
                    break;
                case "Formulario":
                    Type listtFormulario = new TypeToken<List<FormularioModel>>() {}.getType();
                    formularioModels.addAll((Collection) gson.fromJson(jData, listtFormulario));
                    Respuestas = formularioModels;
                    break;
                case "sede":
                    Type TypeSedeModel = new TypeToken<List<SedeModel>>() {
                    }.getType();
                    SedeModels.addAll((Collection) gson.fromJson(jData, TypeSedeModel));
                    Respuestas = SedeModels;
                    break;
                // The "_dina" variant decodes into CalificacionesPreguntaModel, while plain
                // "calificacion_preguntas" decodes into PreguntasActasModel.
                case "calificacion_preguntas_dina":
                    Type TypeCalificacionesModel = new TypeToken<List<CalificacionesPreguntaModel>>() {
                    }.getType();
                    calificacionesModels.addAll((Collection) gson.fromJson(jData, TypeCalificacionesModel));
                    Respuestas = calificacionesModels;
                    break;
                case "calificacion_preguntas":
                    Type TypeAPoSModel = new TypeToken<List<PreguntasActasModel>>() {
                    }.getType();
                    APoSModel.addAll((Collection) gson.fromJson(jData, TypeAPoSModel));
                    Respuestas = APoSModel;
                    break;
                case "parametrosgenerales":
                    Type TypeParamtrosModel = new TypeToken<List<ParametrosModel>>() {
                    }.getType();
                    parametrosModels.addAll((Collection) gson.fromJson(jData, TypeParamtrosModel));
                    Respuestas = parametrosModels;
                    break;
                case "notificaciones":
                    Type TypeNotificacionModel = new TypeToken<List<NotificacionModel>>() {}.getType();
                    notificacionModels.addAll((Collection) gson.fromJson(jData, TypeNotificacionModel));
                    Respuestas = notificacionModels;
                    break;
                case "dependencisa":
                    Type typeDependencia = new TypeToken<List<DependenciaModel>>(){}.getType();
                    dependenciaModels.addAll((Collection) gson.fromJson(jData, typeDependencia));
                    Respuestas = dependenciaModels;
                    break;


            }

            // Every matched or unmatched table reaches here once jData is non-null, always with
            // success true.
            presenter.RefrescarVista(tablaApp, true,Respuestas,pocision,nPagina,isDescargaTotal);
        }
    }

    /**
     * Downloads rows for tables chosen by database type 2, decoding every table the same way into
     * PreguntasValoresModel, whatever its name.
     */
    private void DescargarDatosDinamicos(
            String filtro,
            int pocision,
            String tablaNombre,
            boolean isDescargaTotal,
            DescargaDatosModel tablaApp
    ) {
        // Created before the request so that the failure callbacks can report the same, still
        // empty, list instead of null.
        List Respuestas=new ArrayList();
        // The table name is the last argument here, and no "tablas" marker is sent, unlike the
        // generic route.
        Call<ResponseJson> preguntasValores = api.getApiService().getPreguntasValores(
                filtro,
                "DescargaDatosFragment",
                sSubdominio, nPagina,tablaNombre
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(preguntasValores, preguntasValores.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                // Failure reports the requested page from the field.
                presenter.RefrescarVista(tablaApp, false,Respuestas,pocision,nPagina,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    // The page returned by the server replaces the requested one for the success
                    // report only.
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    Type listTypePregunta = new TypeToken<List<PreguntasValoresModel>>() {}.getType();
                    Gson gson = new Gson();
                    // Rows are added to the list created before the request, so success reports it
                    // filled and failure reports it empty.
                    Respuestas.addAll((Collection) gson.fromJson(jData, listTypePregunta));
                    presenter.RefrescarVista(tablaApp, true,Respuestas,pocision,nPagina,isDescargaTotal);
                } else {
                    presenter.RefrescarVista(tablaApp, false,Respuestas,pocision,nPagina,isDescargaTotal);
                }
            }
        }, context);
    }



    /**
     * Notifications use their own endpoint with filter, origin, subdomain and page, and no table
     * or marker argument. They are decoded into NotificacionModel.
     */
    private void DescargarNotificaciones(String filtro, int pocision,boolean isDescargaTotal,DescargaDatosModel tabla) {
        // An empty list, rather than null, is given to the presenter on failure.
        List Notificaciones = new ArrayList();
        Call<ResponseJson> notificaciones = api.getApiService().getNotificaciones(
                filtro,
                "DescargaDatosFragment",
                this.sSubdominio,
                this.nPagina
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(notificaciones, notificaciones.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                presenter.RefrescarVista(tabla, false,Notificaciones,pocision,nPagina,isDescargaTotal);
            }
            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    // A success reports the server's page, and the else branch below reports the
                    // requested page from the field.
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    Type listTypeNotificacion = new TypeToken<List<NotificacionModel>>() {}.getType();
                    Gson gson = new Gson();
                    Notificaciones.addAll((Collection) gson.fromJson(jData, listTypeNotificacion));
                    presenter.RefrescarVista(tabla, true,Notificaciones,pocision,nPagina,isDescargaTotal);
                } else {
                    presenter.RefrescarVista(tabla, false,Notificaciones,pocision,nPagina,isDescargaTotal);
                }
            }

        },context);
    }


    /**
     * Prospects are fetched page by page from their own endpoint and decoded into ProspectoModel,
     * following the same success and failure pattern as the other dedicated downloads.
     */
    private void DescargarProspecto(String filtro, int pocision,boolean isDescargaTotal,DescargaDatosModel tabla) {
        List prospecto = new ArrayList();
        // Besides the page, the "tablas" marker is passed as the last argument, as in the generic
        // route.
        Call<ResponseJson> prospectos = api.getApiService().getProspectos(
                filtro,
                "DescargaDatosFragment",
                this.sSubdominio, nPagina,"tablas"
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(prospectos,prospectos.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                presenter.RefrescarVista(tabla, false,prospecto,pocision,nPagina,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    // The variable name refers to cities, but the element type decoded is
                    // ProspectoModel.
                    Type listTypeCiudades = new TypeToken<List<ProspectoModel>>() {}.getType();
                    Gson gson = new Gson();
                    prospecto.addAll((Collection) gson.fromJson(jData, listTypeCiudades));

                    presenter.RefrescarVista(tabla, true,prospecto,pocision,nPagina,isDescargaTotal);
                } else {
                    presenter.RefrescarVista(tabla, false,prospecto,pocision,nPagina,isDescargaTotal);
                }
            }
        },context);
    }


    /**
     * The calendar is fetched without a page argument, and every report for it uses page 1
     * regardless of the nPagina field.
     */
    private void DescargarCalendario(String filtro, int pocision,boolean isDescargaTotal,DescargaDatosModel tabla) {
        List agenda = new ArrayList();
        // Only filter, origin, subdomain and the "tablas" marker are sent.
        Call<ResponseJson> calendario = api.getApiService().getCalendario(
                filtro,
                "DescargaDatosFragment",
                this.sSubdominio, "tablas"
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(calendario,calendario.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                presenter.RefrescarVista(tabla, false,agenda,pocision,1,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    // Missing or non-array data is read as an empty agenda.
                    JsonArray jData = (response.getData() != null && response.getData().isJsonArray())
                            ? response.getData().getAsJsonArray() : new JsonArray();
                    // Here the data is the array itself, not an object holding "aData", which is
                    // why the array check above is needed.
                    Type listTypeCalendario = new TypeToken<List<CalendarioModel>>() {}.getType();
                    Gson gson = new Gson();
                    agenda.addAll((Collection) gson.fromJson(jData, listTypeCalendario));

                    // A success with no usable data still reports true with an empty agenda,
                    // because the fallback is an empty JsonArray.
                    presenter.RefrescarVista(tabla, true,agenda,pocision,1,isDescargaTotal);
                } else {
                    presenter.RefrescarVista(tabla, false,agenda,pocision,1,isDescargaTotal);
                }
            }
        },context);
    }



    /**
     * Questions come from a dedicated endpoint and are decoded into PreguntasModel.
     */
    private void DescargarPreguntas(String filtro, int pocision, boolean isDescargaTotal,DescargaDatosModel tabla) {
        List preguntas = new ArrayList();
        // The page sent is the nPagina field, set by the DescargarTabla call that routed here.
        Call<ResponseJson> preguntas1 = api.getApiService().getPreguntas(
                filtro,
                "DescargaDatosFragment",
                this.sSubdominio,
                nPagina,"tablas"
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(preguntas1,preguntas1.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                presenter.RefrescarVista(tabla, false,preguntas,pocision,nPagina,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    Type listTypePreguntas = new TypeToken<List<PreguntasModel>>() {}.getType();
                    Gson gson = new Gson();
                    preguntas.addAll((Collection) gson.fromJson(jData, listTypePreguntas));
                    presenter.RefrescarVista(tabla, true,preguntas,pocision,nPagina,isDescargaTotal);
                } else {
                    presenter.RefrescarVista(tabla, false,preguntas,pocision,nPagina,isDescargaTotal);
                }
            }
        },context);
    }

    /**
     * Vehicle parts come through getTablas with a fixed remote table, and each row is mapped by
     * hand into a PartesVehiculoModel.
     */
    private void DescargarPartesVehiculo(String filtro, int pocision,boolean isDescargaTotal,DescargaDatosModel tabla) {
        List Partes = new ArrayList();
        // The remote table is fixed here; the table name from DescargarTabla is not used.
        Call<ResponseJson> tablas = api.getApiService().getTablas(
                "COP_Partes_Moto_Inspeccion",
                filtro,
                "DescargaDatosFragment",
                this.sSubdominio,
                nPagina,"tablas"
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(tablas,tablas.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {

                presenter.RefrescarVista(tabla, false,Partes,pocision,nPagina,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    if (jData != null) {
                        // Rows are read in order, so the list keeps the server's ordering.
                        for (int i = 0; (i) < jData.size(); i++) {
                            JsonObject object = jData.get(i).getAsJsonObject();
                            // Each row must be an object with "Id_partes" and "Parte"; a missing
                            // key makes get return null and the getAsString call fails.
                            PartesVehiculoModel tipoVehiculoModel = new PartesVehiculoModel(object.get("Id_partes").getAsString(),
                                    object.get("Parte").getAsString());
                            Partes.add(tipoVehiculoModel);
                        }
                        // Reported once, after every row of the page has been mapped.
                        presenter.RefrescarVista(tabla, true,Partes,pocision,nPagina,isDescargaTotal);
                    }
                } else {
                    presenter.RefrescarVista(tabla, false,Partes,pocision,nPagina,isDescargaTotal);
                }
            }
        },context);
    }

    /**
     * Round points are fetched through the risk-points endpoint with remote table "RiesgoPuntos"
     * and decoded with Gson into PuntoRondaModel.
     */
    private void DescargarPuntoRonda(String filtro, int pocision,boolean isDescargaTotal,DescargaDatosModel tabla) {
        List punto = new ArrayList();
        // The page and table name are the last two arguments, in the same order as the generic
        // table route.
        Call<ResponseJson> puntosRiesgos = api.getApiService().getPuntosRiesgos(
                filtro,
                "DescargaDatosFragment",
                this.sSubdominio,
                nPagina,"RiesgoPuntos"
        );
        SafeApiRequest.INSTANCE.obtenerRespuesta(puntosRiesgos,puntosRiesgos.request().url().toString(),fecha.getFechaActual(),new ApiCallback<ResponseJson>() {
            @Override
            public void onError(ResponseJson response) {
                presenter.RefrescarVista(tabla, false,punto,pocision,nPagina,isDescargaTotal);
            }

            @Override
            public void onSuccess(ResponseJson response) {
                if (response.getSStatus().equals("success")) {
                    JsonArray jData = response.getData().getAsJsonObject().getAsJsonArray("aData");
                    Integer nPagina = response.getData().getAsJsonObject().get("nPagina").getAsInt();
                    if (jData != null) {
                        // Logs only a fixed marker, not the data or its size.
                        Log.v("DATA","onDescarga");
                        Type listTypePuntoRonda = new TypeToken<List<PuntoRondaModel>>() {}.getType();
                        Gson gson = new Gson();
                        punto.addAll((Collection) gson.fromJson(jData, listTypePuntoRonda));
                        presenter.RefrescarVista(tabla, true,punto,pocision,nPagina,isDescargaTotal);
                    }
                } else {
                    presenter.RefrescarVista(tabla, false,punto,pocision,nPagina,isDescargaTotal);
                }
            }
        },context);
    }
}

/*
 * Runs a fixed sequence of calls: it builds one data helper per local data class, thirty in all,
 * and invokes one named method on each, from BorrarTablaLogin on BDProyectos through
 * BorrarTablaPermisos on BDPermisos. A single Android Context, supplied once at construction, is
 * handed to every helper. Apart from that context, the calls share no state. Nothing is returned,
 * so a caller learns of a failure only through an exception that escapes BorrarBases.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Configuracion.BasesDatos;

import android.content.Context;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCalendario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDCiudades;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDepartamentos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDDependencias;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFormulario;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGrupos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDNotificaciones;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDParametrosGenerales;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPartesVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPermisos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasActas;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPreguntasCalificacion;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProspectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDPuntoRonda;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDSede;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDServicios;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipificacionEspecifica;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipificacionGeneral;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoCliente;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoEvento_COP;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoGestion;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoSector;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoServicio;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTipoVisita_COP;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposRequerimiento;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDTiposVehiculo;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVerificacionEstado;

/**
 * Holds no state besides the Context, so one instance can run BorrarBases any number of times.
 * Each run builds new helper objects instead of reusing earlier ones.
 */
public class BorrarBasesDatos {
    /**
     * Kept package-visible and never checked for null; whatever was passed to the constructor,
     * null included, reaches each helper constructor unchanged.
     */
    Context context;

    /**
     * Only stores the reference; no helper is created and no call is made until BorrarBases runs.
     */
    public BorrarBasesDatos(Context context) {
        this.context = context;
    }

    /**
     * Calls run strictly in the order written, on the caller's thread, with no try/catch. If any
     * helper constructor or method throws, every later call in the list is skipped, and the
     * helpers already called keep whatever effect they had. Reordering the lines therefore changes
     * which calls are skipped in that case.
     */
    public void BorrarBases() {
        // Each pair of lines follows the same pattern: construct the helper with the stored
        // context, then call its single method. The helper reference is dropped right after.
        BDProyectos bdProyectos = new BDProyectos(context);
        bdProyectos.BorrarTablaLogin();
        BDTiposRequerimiento bdTiposRequerimiento = new BDTiposRequerimiento(context);
        bdTiposRequerimiento.BorrarTablaTiposRequerimiento();
        BDNotificaciones bdNotificaciones = new BDNotificaciones(context);
        bdNotificaciones.BorrarNotificaciones();
        BDParametrosGenerales bdParametrosGenerales = new BDParametrosGenerales(context);
        bdParametrosGenerales.BorrarParametros();
        BDTipoGestion bdTipoGestion = new BDTipoGestion(context);
        bdTipoGestion.BorrarTipoGestiones();
        BDSede bdSede = new BDSede(context);
        bdSede.BorrarTablaSede();
        BDCiudades bdCiudades = new BDCiudades(context);
        bdCiudades.BorrarNombreCiudades();
        BDTipoCliente bdTipoCliente = new BDTipoCliente(context);
        bdTipoCliente.BorrarCategoriaes();
        BDTipoSector bdTipoSector = new BDTipoSector(context);
        bdTipoSector.BorrarTablaTipoSector();
        BDTipoServicio bdTipoServicio = new BDTipoServicio(context);
        bdTipoServicio.BorrarTablaTipoServicio();
        BDServicios bdServicios = new BDServicios(context);
        bdServicios.BorrarTablaServicio();
        BDProspectos bdProspectos = new BDProspectos(context);
        bdProspectos.BorrarTablaProspecto();
        BDTipoVisita_COP bdTipoVisita_COP = new BDTipoVisita_COP(context);
        bdTipoVisita_COP.BorrarTablaTipoVisita();
        BDTipoEvento_COP bdTipoEvento_COP = new BDTipoEvento_COP(context);
        bdTipoEvento_COP.BorrarTablaTipoEvento();
        BDVerificacionEstado bdVerificacionEstado = new BDVerificacionEstado(context);
        bdVerificacionEstado.BorrarTablaVerificacionEstado();
        BDDepartamentos bdDepartamentos = new BDDepartamentos(context);
        bdDepartamentos.Borrardatos();
        BDCalendario bdCalendario = new BDCalendario(context);
        bdCalendario.BorrarCalendario();
        BDGrupos bdGrupos = new BDGrupos(context);
        bdGrupos.BorrarTabla();
        BDFormulario bdFormulario = new BDFormulario(context);
        bdFormulario.BorrarTabla();
        BDPreguntas bdPreguntas = new BDPreguntas(context);
        bdPreguntas.BorrarTabla();
        BDDependencias bdDependencias = new BDDependencias(context);
        bdDependencias.Borrardatos();
        BDPreguntasActas bdPreguntasActas = new BDPreguntasActas(context);
        bdPreguntasActas.BorrarCategoriaes();
        // The local variable shares its name with its class, and under Java's name rules the
        // variable wins, so the next line's call goes through this instance. The same holds for
        // BDPartesVehiculo below.
        BDPreguntasCalificacion BDPreguntasCalificacion = new BDPreguntasCalificacion(context);
        BDPreguntasCalificacion.BorrarCategoriaes();
        BDPartesVehiculo BDPartesVehiculo = new BDPartesVehiculo(context);
        BDPartesVehiculo.deleteTables();
        BDTiposVehiculo bdTiposVehiculo = new BDTiposVehiculo(context);
        bdTiposVehiculo.BorrarTablaTiposVehiculo();
        BDPuntoRonda bdPuntoRonda = new BDPuntoRonda(context);
        bdPuntoRonda.BorrarTablaPuntoRonda();
        BDTipificacionGeneral bdTipificacionGeneral = new BDTipificacionGeneral(context);
        bdTipificacionGeneral.Borrardatos();
        BDTipificacionEspecifica bdTipificacionEspecifica = new BDTipificacionEspecifica(context);
        bdTipificacionEspecifica.Borrardatos();
        BDGPS bdgps = new BDGPS(context);
        bdgps.borrarGPSAll();
        // Last step, reached only after all twenty-nine earlier calls have completed without
        // throwing.
        BDPermisos bdPermisos = new BDPermisos(context);
        bdPermisos.BorrarTablaPermisos();
    }
}

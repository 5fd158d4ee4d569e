/*
 * Holds the fields of one solicitud: type, detail text, priority, department id and dependency id.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Pojo

class PojoSolicitudes(
        var idTipo: Int,
        var detalle: String,
        var idPrioridad: Int,
        var idDepartamento: Int,
        var idDependencia: Int
)

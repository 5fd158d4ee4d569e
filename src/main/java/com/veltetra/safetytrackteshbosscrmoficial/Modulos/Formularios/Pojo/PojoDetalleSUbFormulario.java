/*
 * Wraps a list of question and answer pairs. The default empty list is replaced by whatever the
 * constructor receives, null included, and the getter and setter share the list with callers
 * without copying it.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Pojo;

import java.util.ArrayList;
import java.util.List;

public class PojoDetalleSUbFormulario {
    List<PojoDetalleSubFormRespuesta> pojoDetalleSubFormRespuestaList = new ArrayList<>();

    public PojoDetalleSUbFormulario(List<PojoDetalleSubFormRespuesta> pojoDetalleSubFormRespuestaList) {
        this.pojoDetalleSubFormRespuestaList = pojoDetalleSubFormRespuestaList;
    }

    public List<PojoDetalleSubFormRespuesta> getPojoDetalleSubFormRespuestaList() {
        return pojoDetalleSubFormRespuestaList;
    }

    public void setPojoDetalleSubFormRespuestaList(List<PojoDetalleSubFormRespuesta> pojoDetalleSubFormRespuestaList) {
        this.pojoDetalleSubFormRespuestaList = pojoDetalleSubFormRespuestaList;
    }
}

/*
 * Callbacks that report the removal of a list item by its position: one interface covers
 * asistentes, compromisos and photos, and the other covers photos alone.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface;

public interface RemoveClickListner {

    public interface OnRemoveClickAsistentesAndCompromisoAndFotos{
        void OnRemoveClickAsistente(int position);
        void OnRemoveClickCompromiso(int position);
        void OnRemoveClickFotosAC(int position);
    }
    public interface OnRemoveClickFotos{
        void OnRemoveClickFotos(int position);
    }
}

/*
 * Callback interfaces that pass the int position of a row to remove: the first has one method per
 * list (Asistente, Compromiso, FotosAC), the second only OnRemoveClickFotos.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface;

public interface RemoveClickListner{

    interface OnRemoveClickAsistentesAndCompromisoAndFotos {
        void OnRemoveClickAsistente(int position);
        void OnRemoveClickCompromiso(int position);
        void OnRemoveClickFotosAC(int position);
    }

    interface OnRemoveClickFotos {
        void OnRemoveClickFotos(int position);
    }

}

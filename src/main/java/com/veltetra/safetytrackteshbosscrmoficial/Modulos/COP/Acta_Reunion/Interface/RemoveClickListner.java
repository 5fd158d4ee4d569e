/*
 * Callbacks that remove a row by its position, either from one of three lists (attendees,
 * commitments, photos) or from a photo-only list.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface;

public interface RemoveClickListner {

   interface OnRemoveClickAsistentesAndCompromisoAndFotos {
        void OnRemoveClickAsistente(int position);
        void OnRemoveClickCompromiso(int position);
        void OnRemoveClickFotosAC(int position);
    }

    interface OnRemoveClickFotos {
        void  OnRemoveClickFotos(int position);

    }
}

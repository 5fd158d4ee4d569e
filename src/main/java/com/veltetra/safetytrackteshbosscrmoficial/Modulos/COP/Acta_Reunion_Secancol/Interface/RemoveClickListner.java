/*
 * Callbacks that remove an attendee, commitment or photo by adapter position, plus a no-argument
 * commitment refresh. GaleryAdapter calls OnRemoveClickFotosAC.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface;

public interface RemoveClickListner {

    interface OnRemoveClickFotos {
        void OnRemoveClickFotos( int position);

    }

    interface OnRemoveClickAsistentesAndCompromisoAndFotos {
        void OnRemoveClickAsistente(int position);
        void OnRemoveClickCompromiso(int position);
        void OnRemoveClickFotosAC(int position);
        void OnActualizarCompromiso();
    }
}

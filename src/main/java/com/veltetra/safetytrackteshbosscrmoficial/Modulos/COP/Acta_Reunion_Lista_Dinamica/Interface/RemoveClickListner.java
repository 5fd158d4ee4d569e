/*
 * Click callbacks that pass the list position to remove, with one interface covering attendees,
 * commitments and photos together and another for photos alone.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface;

public interface RemoveClickListner {
    interface OnRemoveClickAsistentesAndCompromisoAndFotos {
        void OnRemoveClickAsistente(int position);
        void OnRemoveClickCompromiso(int position);
        void OnRemoveClickFotosAC(int position);

    }

    interface OnRemoveClickFotos {
        void OnRemoveClickFotos(int position);
    }

}

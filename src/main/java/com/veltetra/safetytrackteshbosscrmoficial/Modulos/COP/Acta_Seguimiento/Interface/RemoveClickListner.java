/*
 * Callback contracts that report, by list position, which row the user asked to remove. One
 * interface covers the assistants, commitments and photos lists, and the other covers photos
 * alone.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Seguimiento.Interface;

public interface RemoveClickListner {
    interface OnRemoveClickAsistentesAndCompromisoAndFotos {
        void OnRemoveClickAsistente(int position);
        void OnRemoveClickCompromiso(int position);
        void OnRemoveClickFotosAC(int position);
    }

    interface OnRemoveClickFotos{
        void OnRemoveClickFotos(int position);
    }
}

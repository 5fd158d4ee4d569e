/*
 * Declares two callback types that each report the list position of an item the user chose to
 * remove.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.ControlVehiculo.Interface;

public interface RemoveClickListner {

    public interface OnRemoveClickFotos{
        void OnRemoveClickFotos(int posicion);
    }

    public interface OnRemoveClickAsistentesAndCompromisoAndFotos {
        void OnRemoveClickFotosAC(int posicion);
    }

}

/*
 * Defines presenter, view and model contracts for a list of Asistentes objects. The presenter
 * takes a whole ArrayList at once, and the view's camposObligatorios returns a boolean for its
 * required-field check.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Nombre_CC.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;

import java.util.ArrayList;

public interface AsistentesInterface {

    public interface RecyclerViewAsistestePresenter{
        void añadirAssistentePresenter(ArrayList<Asistentes> arrayList);
        void showAsistentesPresenter();


    }
    public interface RecyclerViewAsistesteView{
        void showAsistentes();
        boolean camposObligatorios();
    }
    public interface  RecyclerViewAsistesteModel{
        void  showAsistentes();
    }
}

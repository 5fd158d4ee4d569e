/*
 * Declares the view, presenter and model contracts for showing attendees; the view also reports
 * whether required fields are filled, and the presenter accepts a list of Asistentes to add.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;

import java.util.ArrayList;

public interface AsistentesInterface {

    interface RecyclerViewAsistesteView{
        void showAsistentes();
        boolean camposObligatorios();
    }
    interface RecyclerViewAsistestePresenter{
        void showAsistentesPresenter();
        void añadirAssistentePresenter(ArrayList<Asistentes> asistentes);
    }
    interface RecyclerViewAsistesteModel{
        void showAsistentes();
    }
}

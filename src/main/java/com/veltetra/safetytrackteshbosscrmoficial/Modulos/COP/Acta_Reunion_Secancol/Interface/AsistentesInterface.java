/*
 * Contracts for the attendee list: the view shows attendees and returns a boolean from
 * camposObligatorios, and the presenter accepts a list of Asistentes to add.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Interface;

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes;

import java.util.ArrayList;

public interface AsistentesInterface {


    interface RecyclerViewAsistesteView {
        void showAsistentes();
        boolean camposObligatorios();
    }

    interface RecyclerViewAsistesteModel {
        void showAsistentes();
    }

    interface RecyclerViewAsistestePresenter {
        void showAsistentesPresenter();
        void añadirAssistentePresenter(ArrayList<Asistentes> asistentes);
    }

}

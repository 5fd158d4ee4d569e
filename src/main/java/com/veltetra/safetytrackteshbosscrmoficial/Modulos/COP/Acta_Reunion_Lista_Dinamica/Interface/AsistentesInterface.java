/*
 * Contracts for an attendee list. The presenter shows and adds attendee lists, the model and view
 * each expose showAsistentes, and the view reports through camposObligatorios whether required
 * fields are filled.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Lista_Dinamica.Interface;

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
        void añadirAssistentePresenter(ArrayList<Asistentes> arrayList);
    }
}

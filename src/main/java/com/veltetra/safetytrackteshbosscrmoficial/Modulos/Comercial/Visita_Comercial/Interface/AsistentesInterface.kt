/*
 * Declares the view, presenter and model contracts for a list of Asistentes: the view shows the
 * list and reports whether required fields are filled, and the presenter adds asistentes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Comercial.Interface

import com.veltetra.safetytrackteshbosscrmoficial.Modulos.COP.Acta_Reunion_Secancol.Model.Asistentes

interface AsistentesInterface {

    interface RecyclerViewAsistesteView {
        fun showAsistentes()
        fun camposObligatorios(): Boolean
    }

    interface RecyclerViewAsistestePresenter {
        fun showAsistentesPresenter()
        fun añadirAssistentePresenter(asistentes: ArrayList<Asistentes>)
    }

    interface RecyclerViewAsistesteModel {
        fun showAsistentes()
    }
}

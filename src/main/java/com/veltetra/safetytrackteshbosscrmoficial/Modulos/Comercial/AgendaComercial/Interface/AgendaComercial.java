/*
 * Contracts for the commercial agenda: the presenter asks the model for the agenda of an
 * identification, then passes a tagged result with a status and the list on to the view.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.AgendaComercial.Interface;

public interface AgendaComercial {

    interface View {
        void VerRespuesta(String Tag, boolean status, Object lista);
    }

    interface Model {
        void actualizarAgenda(String identificacion);

    }

    interface Presenter {
        void VerRespuesta(String Tag, boolean status, Object dario);
        void actualizarAgenda(String identificacion);
    }

}

/*
 * Mutable holder with no logic or checks, filled through setters and read through getters. With no
 * constructor, the booleans start false and every other field starts null, so readers must handle
 * null lists and strings. clienteid has a getter but no setter, so outside this package it stays
 * null; code in the same package can still assign the package-private field directly.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Seguridad.Model;

import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ActualizacionesTablaModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.ParametrosModel;
import com.veltetra.safetytrackteshbosscrmoficial.API.Model.PermisosModel;

import java.util.List;

/**
 * Login result passed from the model to the view. Unset fields stay null, error and login false.
 */
public class LoginUser {
    boolean error;
    boolean login;
    String mensaje;
    String iduser;
    String idperfil;
    String clienteid;
    String nombreperfil;
    String nombreusuario;
    String email;
    String foto;
    /**
     * The lists are stored and returned as given, without copying, so the caller and this holder
     * share the same list objects.
     */
    List<PermisosModel> permisos;
    List<ParametrosModel> parametros;
    List<ActualizacionesTablaModel> actualizacionesTablaModel;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getIduser() {
        return iduser;
    }

    public void setIduser(String iduser) {
        this.iduser = iduser;
    }

    public String getIdperfil() {
        return idperfil;
    }

    public void setIdperfil(String idperfil) {
        this.idperfil = idperfil;
    }

    public String getClienteid() {
        return clienteid;
    }

    public String getNombreperfil() {
        return nombreperfil;
    }

    public void setNombreperfil(String nombreperfil) {
        this.nombreperfil = nombreperfil;
    }

    public String getNombreusuario() {
        return nombreusuario;
    }

    public void setNombreusuario(String nombreusuario) {
        this.nombreusuario = nombreusuario;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFoto() {
        return foto;
    }

    public void setFoto(String foto) {
        this.foto = foto;
    }

    public List<PermisosModel> getPermisos() {
        return permisos;
    }

    public void setPermisos(List<PermisosModel> permisos) {
        this.permisos = permisos;
    }

    public List<ParametrosModel> getParametros() {
        return parametros;
    }

    public void setParametros(List<ParametrosModel> parametros) {
        this.parametros = parametros;
    }

    public List<ActualizacionesTablaModel> getActualizacionesTablaModel() {
        return actualizacionesTablaModel;
    }

    public void setActualizacionesTablaModel(List<ActualizacionesTablaModel> actualizacionesTablaModel) {
        this.actualizacionesTablaModel = actualizacionesTablaModel;
    }
}

/*
 * Holds one app entry for a permission check: its id, name, label, an integer permiso value and a
 * module id, all set in one constructor. It does not implement Serializable, unlike most models
 * beside it, and toString prints every field.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Model;

public class PermisosModel {
    String idApp;
    String Nombre_app;
    String Label_app;
    /**
     * The only numeric field. It is kept as an int, so unlike the string fields it can never be
     * null.
     */
    int permiso;
    String moduloid;

    public PermisosModel(String idApp, String nombre_app, String label_app, int permiso, String moduloid) {
        this.idApp = idApp;
        Nombre_app = nombre_app;
        Label_app = label_app;
        this.permiso = permiso;
        this.moduloid = moduloid;
    }

    public String getIdApp() {
        return idApp;
    }

    public void setIdApp(String idApp) {
        this.idApp = idApp;
    }

    public String getNombre_app() {
        return Nombre_app;
    }

    public void setNombre_app(String nombre_app) {
        Nombre_app = nombre_app;
    }

    public String getLabel_app() {
        return Label_app;
    }

    public void setLabel_app(String label_app) {
        Label_app = label_app;
    }

    public int getPermiso() {
        return permiso;
    }

    public void setPermiso(int permiso) {
        this.permiso = permiso;
    }

    public String getModuloid() {
        return moduloid;
    }

    public void setModuloid(String moduloid) {
        this.moduloid = moduloid;
    }

    /**
     * Example: new PermisosModel("1", "a", "b", 2, "m") prints PermisosModel{idApp='1',
     * Nombre_app='a', Label_app='b', permiso=2, moduloid='m'}. A null string prints as null inside
     * the quotes.
     */
    @Override
    public String toString() {
        return "PermisosModel{" +
                "idApp='" + idApp + '\'' +
                ", Nombre_app='" + Nombre_app + '\'' +
                ", Label_app='" + Label_app + '\'' +
                ", permiso=" + permiso +
                ", moduloid='" + moduloid + '\'' +
                '}';
    }
}

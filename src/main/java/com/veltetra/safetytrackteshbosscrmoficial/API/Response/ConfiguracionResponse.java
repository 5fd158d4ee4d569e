/*
 * Carries a configuration reply: the error flag, code and message, plus URLs for the server, the
 * project and the logo. Every value is read back unchanged, with error false and each string null
 * until set.
 */
package com.veltetra.safetytrackteshbosscrmoficial.API.Response;

public class ConfiguracionResponse {
    boolean error;
    String codeerror;
    String mensaje;

    public boolean isError() {
        return error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /**
     * The URL fields are declared between the accessors; where they sit has no effect on behavior.
     */
    String UrlServer;

    public String getCodeerror() {
        return codeerror;
    }

    public void setCodeerror(String codeerror) {
        this.codeerror = codeerror;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getUrlServer() {
        return UrlServer;
    }

    public void setUrlServer(String urlServer) {
        UrlServer = urlServer;
    }

    public String getUrlProject() {
        return UrlProject;
    }

    public void setUrlProject(String urlProject) {
        UrlProject = urlProject;
    }

    String UrlProject;
    String UrlLogo;

    public String getUrlLogo() {
        return UrlLogo;
    }

    public void setUrlLogo(String urlLogo) {
        UrlLogo = urlLogo;
    }
}

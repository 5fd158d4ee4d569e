package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Visita_Prospecto.Model;

/**
 * Holds the data for one service added to a visit: modality, monthly amounts, quantity, sector and
 * service-type ids with their display names, and observations. It computes nothing. All values
 * come from the caller.
 */
public class ServicioAgregadoModel {
    String idServicio;
    String Modalidad;
    /**
     * The adapter shows this as the value per unit and total_mensual as the subtotal. This class
     * never derives one from the other.
     */
    double SubTotal_Mensual;
    int cantidad;
    double total_mensual;
    String TipoSectorid;
    String TipoSector;
    String TipoServicioid;
    String TipoServicio;
    String Observaciones;

    /**
     * Ids and display names alternate in the parameter list, and all of them are Strings. Swapping
     * an id with a name still compiles, so take care with the argument order.
     */
    public ServicioAgregadoModel(String idServicio,String Modalidad,double SubTotal_Mensual, int cantidad, double total_mensual, String TipoSectorid,String TipoSector, String TipoServicioid,String TipoServicio, String Observaciones) {
        this.idServicio = idServicio;
        this.Modalidad = Modalidad;
        this.SubTotal_Mensual = SubTotal_Mensual;
        this.cantidad = cantidad;
        this.total_mensual = total_mensual;
        this.TipoSectorid = TipoSectorid;
        this.TipoSector = TipoSector;
        this.TipoServicioid=TipoServicioid;
        this.TipoServicio =TipoServicio;
        this.Observaciones = Observaciones;
    }

    public String getIdServicio() {
        return idServicio;
    }

    public void setIdServicio(String idServicio) {
        this.idServicio = idServicio;
    }

    public String getModalidad() {
        return Modalidad;
    }

    public void setModalidad(String modalidad) {
        Modalidad = modalidad;
    }

    public double getSubTotal_Mensual() {
        return SubTotal_Mensual;
    }

    public void setSubTotal_Mensual(double subTotal_Mensual) {
        SubTotal_Mensual = subTotal_Mensual;
    }

    public int getCantidad() {
        return cantidad;
    }

    public void setCantidad(int cantidad) {
        this.cantidad = cantidad;
    }

    public double getTotal_mensual() {
        return total_mensual;
    }

    public void setTotal_mensual(double total_mensual) {
        this.total_mensual = total_mensual;
    }

    public String getTipoSectorid() {
        return TipoSectorid;
    }

    public void setTipoSectorid(String tipoSectorid) {
        TipoSectorid = tipoSectorid;
    }

    public String getTipoSector() {
        return TipoSector;
    }

    public void setTipoSector(String tipoSector) {
        TipoSector = tipoSector;
    }

    public String getTipoServicioid() {
        return TipoServicioid;
    }

    public void setTipoServicioid(String tipoServicioid) {
        TipoServicioid = tipoServicioid;
    }

    public String getTipoServicio() {
        return TipoServicio;
    }

    public void setTipoServicio(String tipoServicio) {
        TipoServicio = tipoServicio;
    }

    public String getObservaciones() {
        return Observaciones;
    }

    public void setObservaciones(String observaciones) {
        Observaciones = observaciones;
    }
    /**
     * Returns true only when the modality, the service-type id and the sector id all match by
     * exact, case-sensitive equals. Quantity, amounts and observations are ignored. For example,
     * an entry ("A", type "3", sector "7") matches ("A","3","7") but not ("A","3","8"). The
     * arguments are the receivers of equals, so a null argument throws NullPointerException, while
     * a null field just gives false.
     */
    public boolean validarregistro(String Modalidad,String idTipoServicio,String idTipoSector){
        if (Modalidad.equals(getModalidad())) {
            if (idTipoServicio.equals(getTipoServicioid())&& idTipoSector.equals(getTipoSectorid())){
              return true;
            }
        }
        return false;
    }
}

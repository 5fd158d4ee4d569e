/*
 * Shows a dialog that downloads the device's PQR history and lists it in a searchable
 * RecyclerView. onCreate builds the loading alert, the presenter and the device ID. onViewCreated
 * binds the views, wires the adapter and search box, then either shows a no-connection message or
 * starts a two-step download. The presenter answers through VerRespuesta: a "Cantidad" reply
 * carries a count and triggers the "Obtener" request, sometimes after the user confirms. The later
 * reply's list is appended both to the displayed list and to the backup list that searches filter,
 * and each search rebuilds the adapter over a filtered list or the full backup list.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Fragment;

import android.app.DialogFragment;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDProyectos;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Connect.NetworkUtil;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Adapter.AdapterPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Holder.ViewHolderPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Interface.PQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Pojo.PojoPQR;
import com.veltetra.safetytrackteshbosscrmoficial.Modulos.PQR.Presenter.PQRPresenterHistorico;
import com.veltetra.safetytrackteshbosscrmoficial.R;
import com.veltetra.safetytrackteshbosscrmoficial.components.AlertDialogHelper;

import java.util.ArrayList;
import java.util.List;

public class FragmentDialogHistoricoPQR extends DialogFragment implements SearchView.OnQueryTextListener, ViewHolderPQR.ListenerHolder, PQR.ViewHistorico {
    /**
     * Backing list for the adapter created in cargarAtributos; downloaded records are appended
     * here.
     */
    List<PojoPQR> pojoPQRList = new ArrayList<>();
    /**
     * Full set of downloaded records, kept apart so that each search filters from it rather than
     * from what is currently shown.
     */
    List<PojoPQR> listPQRBACKUP = new ArrayList<>();
    PQR.PresenterHistorico presenterHistorico;
    ViewHolderPQR.ListenerHolder listenerHolder;
    AdapterPQR adapterPQR;
    Context context;
    AlertDialogHelper dialog;
    /**
     * Holds Settings.Secure.ANDROID_ID, sent as the device identifier with every presenter
     * request.
     */
    String imei;

    SearchView svPQR;
    RecyclerView rvPQRs;
    Button btnAtras;
    ImageView ivIcon;
    TextView tvMensaje;

    /**
     * Stores the title in the arguments bundle; onViewCreated reads it back with "Enter Name" as
     * fallback, so a title only reaches the dialog through this factory.
     */
    public static FragmentDialogHistoricoPQR newInstance(String title) {
        FragmentDialogHistoricoPQR frag = new FragmentDialogHistoricoPQR();
        Bundle args = new Bundle();
        args.putString("title", title);
        frag.setArguments(args);
        return frag;
    }

    /**
     * The fragment is its own holder listener, and this reference is what each AdapterPQR
     * receives.
     */
    public FragmentDialogHistoricoPQR(){
        this.listenerHolder = this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 23+ uses the fragment's context and earlier uses the activity's application
        // context. This must run before onViewCreated, because the network check, the layout
        // managers and the error views all read it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            context = getContext();
        } else {
            context = getActivity().getApplicationContext();
        }
       // Loading alert shown while a presenter request is in flight and dismissed at the start of
       // each VerRespuesta.
       dialog = AlertDialogHelper.alertaDescargandoDatos(getActivity());
       presenterHistorico = new PQRPresenterHistorico(this, context);
       imei = Settings.Secure.getString(context.getContentResolver(),  Settings.Secure.ANDROID_ID);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_dialog_historico_pqr, container);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //Parametros iniciales
        svPQR = (SearchView) view.findViewById(R.id.idSearchViewPQR);
        rvPQRs = (RecyclerView) view.findViewById(R.id.idRecyclerViewPQRs);
        btnAtras = (Button) view.findViewById(R.id.idBtnAtras);
        ivIcon = (ImageView) view.findViewById(R.id.idImageViewIcon);
        tvMensaje = (TextView) view.findViewById(R.id.idTextViewMensaje);
        ivIcon.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.GONE);

        // Fetch arguments from bundle and set title
        String title = getArguments().getString("title", "Enter Name");
        getDialog().setTitle(title);
        eventosOnclick();
        cargarAtributos();

        //Proceso de descarga de datos
        if(validarInternet() == false ){
            MostrarErrorCOnexionRed();
        }else{
            validardescargaPQR();
        }
    }

    private void validardescargaPQR() {
        // The first request asks only for how many records there are; VerRespuesta decides whether
        // to fetch them.
        dialog.show();
        presenterHistorico.actualizarAgenda(imei, "Cantidad");
    }

    private boolean validarInternet() {
        // A status of 0 from NetworkUtil counts as offline; any other value counts as connected.
        if (NetworkUtil.getConnectionStatus(context) == 0) {
            return false;
        }else{
            return true;
        }
    }

    private void cargarAtributos() {
        // The adapter is bound to pojoPQRList itself, so later additions to that list appear after
        // notifyDataSetChanged.
        rvPQRs.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPQRs.setLayoutManager(linearLayoutManager);
        adapterPQR = new AdapterPQR(getActivity().getLayoutInflater(), listenerHolder, pojoPQRList);
        rvPQRs.setAdapter(adapterPQR);
        svPQR.setOnQueryTextListener(this);
    }

    private void eventosOnclick() {
        btnAtras.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getDialog().dismiss();
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        cargarQuery(s);
        // Returning false leaves the SearchView's default handling in place.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String query) {
        cargarQuery(query);
        return false;
    }

    /**
     * Filters the backup list on every change. A non-empty query shows the matches, or, when
     * nothing matches, the no-data message with the list hidden. An empty query restores the full
     * backup list when it has records and clears any message. Example: typing "4" shows only
     * matching tickets, and deleting it shows all tickets again.
     */
    private void cargarQuery(String query) {
        List<PojoPQR> ListFiltrada = filtroInfo(listPQRBACKUP, query);
        if (query.length() > 0) {
            //se enviara el listado filtrado
            cargar(ListFiltrada);
            if (ListFiltrada.isEmpty() == true) {
                MostrarErrorNoData();
                rvPQRs.setVisibility(View.GONE);

            } else {
                OcultarErrores();
                rvPQRs.setVisibility(View.VISIBLE);
            }

        } else {
            if (listPQRBACKUP.isEmpty() == false) {
                ListFiltrada.clear();
                //se cargara el listado real
                cargar(listPQRBACKUP);
            }
            OcultarErrores();
            rvPQRs.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Builds a new layout manager and adapter over the given list each time, so the RecyclerView
     * shows exactly that list instance.
     */
    private void cargar(List<PojoPQR> datos) {
        rvPQRs.setHasFixedSize(true);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvPQRs.setLayoutManager(linearLayoutManager);
        adapterPQR = new AdapterPQR(getActivity().getLayoutInflater(), listenerHolder, datos);
        rvPQRs.setAdapter(adapterPQR);
        adapterPQR.notifyDataSetChanged();
    }

    /**
     * Keeps a record when the lowercased query occurs in its lowercased requirement text, in its
     * ticket ID as decimal text, or in the lowercased project name looked up from BDProyectos by
     * client ID. Example: query "12" keeps ticket 312 whatever its text, and "AGUA" becomes "agua"
     * and matches requirement "Fuga de agua". An empty query matches every record. Returns a new
     * list and leaves the input unchanged.
     */
    private List<PojoPQR> filtroInfo(List<PojoPQR> array, String query) {
        List<PojoPQR> filterList = new ArrayList<>();
        query = query.toLowerCase();
        for (PojoPQR dataList : array) {
            String tipoReq = dataList.getRequerimiento().toString().toLowerCase();
            String idreq = String.valueOf(dataList.getIdRequerimiento());
            String nombre_proyecto = new BDProyectos(context).ObtenerNombreProyecto(String.valueOf(dataList.getClienteid())).toString().toLowerCase();
            boolean condicion1 = tipoReq.contains(query);
            boolean condicion2 = idreq.contains(query);
            if (condicion2) {
                condicion1 = true;
            }
            if (nombre_proyecto.contains(query)) {
                condicion1 = true;
            }
            if (condicion1) {
                filterList.add(dataList);
            }
        }
        return filterList;
    }

    @Override
    public void VerRespuesta(String Tabla, boolean descargado, Object object) {
        if (getActivity() == null) return;
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
                if(descargado == true){
                    OcultarErrores();
                    if(Tabla.equals("Cantidad")){
                        // More than 10 records prompts the user with the count before downloading.
                        // Example: 25 shows the confirmation with 25 in its message and fetches
                        // only after the user accepts, while 7 fetches at once.
                        if((Integer)object > 10){
                            AlertDialogHelper.alertaDescargarDatos(getActivity(),
                                    getResources().getString(R.string.descarga_datos),
                                    null,
                                    getResources().getString(R.string.tienes_n_prqs_para_decargar, (Integer)object),
                                    (dialogInterface, actionType) -> {
                                        dialogInterface.dismiss();
                                        dialog.show();
                                        presenterHistorico.actualizarAgenda(imei, "Obtener");
                                    },
                                    getResources().getString(R.string.aceptar),
                                    null,
                                    null
                                    );
                        }else{
                            dialog.show();
                            presenterHistorico.actualizarAgenda(imei, "Obtener");
                        }
                    }else{
                        // Adding to both lists keeps the shown list and the search source in step;
                        // records are appended to whatever is already held.
                        pojoPQRList.addAll((List<PojoPQR>)object);
                        listPQRBACKUP.addAll((List<PojoPQR>)object);
                        adapterPQR.notifyDataSetChanged();
                    }
                }else{
                    MostrarErrorNoData();
                }
            }
        });
    }

    /**
     * Replaces the empty state with the no-connection icon and message; on API 21+ the icon is set
     * as the view's background, and earlier as its image resource.
     */
    public void MostrarErrorCOnexionRed(){
        ivIcon.setVisibility(View.VISIBLE);
        tvMensaje.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivIcon.setBackground(context.getDrawable(R.drawable.ic_no_internet_connection));
        } else {
            ivIcon.setImageResource(R.drawable.ic_no_internet_connection);
        }
        tvMensaje.setText(context.getResources().getText(R.string.modulo_necesita_conexion));
    }

    /**
     * Same layout as the connection error but with the database icon and the no-history text; used
     * both for failed downloads and for empty search results.
     */
    public void MostrarErrorNoData(){
        ivIcon.setVisibility(View.VISIBLE);
        tvMensaje.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ivIcon.setBackground(context.getDrawable(R.drawable.ic_database));
        } else {
            ivIcon.setImageResource(R.drawable.ic_database);
        }
        tvMensaje.setText(context.getResources().getText(R.string.no_hay_historico_relacionado));
    }

    /**
     * Hides both message views and leaves the list's visibility to the caller.
     */
    public void OcultarErrores(){
        ivIcon.setVisibility(View.GONE);
        tvMensaje.setVisibility(View.GONE);
    }

}

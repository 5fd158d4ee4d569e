/*
 * Shows a user's visits that are still pending sync. onCreate loads from BDVisitasOffiline the
 * visits that getDataconErrores returns for the user id in the arguments. It appends one entry
 * built by BDGPS when that store has GPS records for the user, and copies the result into the
 * adapter list. onCreateView then shows the list in a vertical RecyclerView with a
 * VisitasOfflineAdapter that also receives the user id, or a placeholder image when the list is
 * empty.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDGPS;
import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDVisitasOffiline;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter.VisitasOfflineAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.VisitasPendientesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentPendientesVisitasOffline extends Fragment {
    /**
     * Argument key shared by newInstance and onCreate.
     */
    private static final String argIdUser = "idUser";

    private Context context;
    private View view;

    private String mParamIduser;

    BDVisitasOffiline dataVisitasOffline;
    private List<VisitasPendientesPojo> visitasPendientesPojosGet = new ArrayList<>();
    /**
     * List handed to the adapter; it is filled only in onCreate, so a rebuilt view shows the same
     * entries.
     */
    private List<VisitasPendientesPojo> visitasPendientesPojosSet = new ArrayList<>();

    private ImageView imageViewVisitasOffline;
    private LinearLayout linearLayoutVisitasOffline;
    private RecyclerView recyclerViewVisitas;

    /**
     * GPS store, queried for a record count and, when that count is positive, for the single entry
     * that obtenerGPS returns.
     */
    BDGPS dataGps;

    public FragmentPendientesVisitasOffline() {
        // Required empty public constructor
    }

    public static FragmentPendientesVisitasOffline newInstance(String param1) {
        FragmentPendientesVisitasOffline fragment = new FragmentPendientesVisitasOffline();
        Bundle args = new Bundle();
        args.putString(argIdUser, param1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this.getContext();
        if (getArguments() != null) {
            mParamIduser = getArguments().getString(argIdUser);
            dataVisitasOffline = new BDVisitasOffiline(context);
            dataGps = new BDGPS(context);
            visitasPendientesPojosGet.clear();
            visitasPendientesPojosGet = dataVisitasOffline.getDataconErrores(mParamIduser);
            // Logs the GPS record count under the "GPS" tag; the next line runs the same query
            // again.
            Log.v("GPS",""+dataGps.getCantidadVisitas(mParamIduser));
            // Only one GPS entry is appended, however many records exist: 2 errored visits and a
            // count of 5 give 3 list items, and a count of 0 gives 2.
            if (dataGps.getCantidadVisitas(mParamIduser) > 0) {
                visitasPendientesPojosGet.add(dataGps.obtenerGPS(mParamIduser));
            }

            // Copies each entry, in order, into the adapter list.
            for (int i = 0; i < visitasPendientesPojosGet.size(); i++) {
                visitasPendientesPojosSet.add(visitasPendientesPojosGet.get(i));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pendientes_visitas_offline, container, false);
        imageViewVisitasOffline = (ImageView) view.findViewById(R.id.idImagenviewVisitasOffline);
        linearLayoutVisitasOffline = (LinearLayout) view.findViewById(R.id.idLinearLayoutVisitasOffline);
        // An empty list shows only the placeholder image; otherwise the list container with the
        // RecyclerView is shown.
        if (visitasPendientesPojosSet.size() > 0) {
            imageViewVisitasOffline.setVisibility(View.GONE);
            linearLayoutVisitasOffline.setVisibility(View.VISIBLE);
            recyclerViewVisitas = (RecyclerView) view.findViewById(R.id.idRecyclerviewVisitasPendientes);
            recyclerViewVisitas.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerFragment = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManagerFragment).setOrientation(RecyclerView.VERTICAL);
            recyclerViewVisitas.setLayoutManager(layoutManagerFragment);

            VisitasOfflineAdapter adapter = new VisitasOfflineAdapter(context,visitasPendientesPojosSet);
            // The adapter gets the user id in addition to the list, set before it is attached to
            // the RecyclerView.
            adapter.setIdUser(mParamIduser);
            recyclerViewVisitas.setAdapter(adapter);
        } else {
            imageViewVisitasOffline.setVisibility(View.VISIBLE);
            linearLayoutVisitasOffline.setVisibility(View.GONE);
        }
        return view;
    }
}

/*
 * Shows a user's photos that are still pending upload. onCreate reads rows from the local
 * BDFotosOffline store for the user id in the arguments, filtered by
 * StringConfig.RegistroSinimagen, and copies them into the list handed to the adapter.
 * onCreateView then shows them in a vertical RecyclerView, or shows a placeholder image if there
 * are none. Data is loaded only in onCreate, so a rebuilt view reuses the list that is already
 * filled.
 */
package com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltetra.safetytrackteshbosscrmoficial.APP.Data.BDFotosOffline;
import com.veltetra.safetytrackteshbosscrmoficial.APP.StringConfig;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Adapter.FotosOfflineAdapter;
import com.veltetra.safetytrackteshbosscrmoficial.OFFLINE.Model.FotosPendietesPojo;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentPendientesFotosOffline extends Fragment {

    /**
     * Bundle key under which newInstance stores the user id and onCreate reads it back.
     */
    private static final String argIdUser = "idUser";

    private Context context;
    private View view;

    private String mParamIduser;
    private ImageView imageViewFotoOffline;
    private LinearLayout linearLayoutFotoOffline;
    private RecyclerView recyclerViewFotos;

    BDFotosOffline dataFotosOffline;
    /**
     * Raw result of the database query; onCreate replaces this reference rather than filling the
     * list.
     */
    private List<FotosPendietesPojo> fotosPendietesLisGet = new ArrayList<>();
    /**
     * List given to FotosOfflineAdapter; onCreateView uses its size to choose between the list and
     * the placeholder.
     */
    private List<FotosPendietesPojo> fotosPendietesLisSet = new ArrayList<>();


    public FragmentPendientesFotosOffline() {
        // Required empty public constructor
    }

    /**
     * Puts the user id into the arguments, which onCreate needs; without arguments no query runs
     * and the placeholder is shown.
     */
    public static FragmentPendientesFotosOffline newInstance(String param1) {
        FragmentPendientesFotosOffline fragment = new FragmentPendientesFotosOffline();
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
            dataFotosOffline = new BDFotosOffline(context);
            fotosPendietesLisGet.clear();
            // Queries by user id and the RegistroSinimagen value; the returned list becomes
            // fotosPendietesLisGet.
            fotosPendietesLisGet = dataFotosOffline.getDataFotosOfflineSinVisita(mParamIduser, StringConfig.RegistroSinimagen);

            // Copies each row, in order, into the adapter list; for example, three rows returned
            // give three items shown.
            for (int i = 0; i < fotosPendietesLisGet.size(); i++) {
                fotosPendietesLisSet.add(fotosPendietesLisGet.get(i));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_pendientes_fotos_offline, container, false);
        imageViewFotoOffline = (ImageView) view.findViewById(R.id.idImagenviewFragmentFotoOffline);
        linearLayoutFotoOffline = (LinearLayout) view.findViewById(R.id.idLinearLayoutFotoOffline);
        // With a non-empty list, hides the placeholder image, shows the list container and binds
        // the adapter; with zero rows only the image is visible.
        if (fotosPendietesLisSet.size() > 0) {
            imageViewFotoOffline.setVisibility(View.GONE);
            linearLayoutFotoOffline.setVisibility(View.VISIBLE);
            recyclerViewFotos = (RecyclerView) view.findViewById(R.id.idRecyclerviewFotosPendientes);
            recyclerViewFotos.setHasFixedSize(true);
            RecyclerView.LayoutManager layoutManagerFragment = new LinearLayoutManager(context);
            ((LinearLayoutManager) layoutManagerFragment).setOrientation(RecyclerView.VERTICAL);
            recyclerViewFotos.setLayoutManager(layoutManagerFragment);

            FotosOfflineAdapter adapterFoto = new FotosOfflineAdapter(context,fotosPendietesLisSet);
            recyclerViewFotos.setAdapter(adapterFoto);
        } else {
            imageViewFotoOffline.setVisibility(View.VISIBLE);
            linearLayoutFotoOffline.setVisibility(View.GONE);
        }
        return view;
    }
}

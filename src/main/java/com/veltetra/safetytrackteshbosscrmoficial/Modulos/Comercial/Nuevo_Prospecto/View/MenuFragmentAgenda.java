/*
 * Sets up a floating action menu fragment: the layout is inflated, its three buttons are looked
 * up, and a fourth button is built in code and added to the menu. The menu button itself is hidden
 * in onViewCreated. onActivityCreated, which runs after the views exist, attaches a toggle
 * listener that shows an opened/closed toast and gives the three buttons one shared click
 * listener.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Comercial.Nuevo_Prospecto.View;

import android.app.Fragment;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.veltetra.safetytrackteshbosscrmoficial.R;

import java.util.ArrayList;
import java.util.List;

public class MenuFragmentAgenda extends Fragment {
        private List<FloatingActionMenu> menus = new ArrayList<>();

        private FloatingActionMenu menuYellow;

        private FloatingActionButton fab1;
        private FloatingActionButton fab2;
        private FloatingActionButton fab3;


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            return inflater.inflate(R.layout.menu_fragment_agenda, container, false);

        }

        @Override
        public void onViewCreated(View view, Bundle savedInstanceState) {
            super.onViewCreated(view, savedInstanceState);

            menuYellow = (FloatingActionMenu) view.findViewById(R.id.menu_yellow);

            fab1 = (FloatingActionButton) view.findViewById(R.id.fab1);
            fab2 = (FloatingActionButton) view.findViewById(R.id.fab2);
            fab3 = (FloatingActionButton) view.findViewById(R.id.fab3);

            // The themed wrapper gives the button made in code the MenuButtonsStyle look that the
            // buttons declared in the layout get from XML.
            ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(getActivity(), R.style.MenuButtonsStyle);
            FloatingActionButton fab4 = new FloatingActionButton(contextThemeWrapper);
            fab4.setLabelText("Programmatically added button");
            fab4.setImageResource(R.drawable.ic_contraer);
            menuYellow.addMenuButton(fab4);
            menuYellow.hideMenuButton(false);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);

            // Listeners are attached here rather than in onCreateView because menuYellow and the
            // fabs are only assigned in onViewCreated.
            menus.add(menuYellow);

            menuYellow.setOnMenuToggleListener(new FloatingActionMenu.OnMenuToggleListener() {
                @Override
                public void onMenuToggle(boolean opened) {
                    String text = opened ? "Menu opened" : "Menu closed";
                    Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
                }
            });

            fab1.setOnClickListener(clickListener);
            fab2.setOnClickListener(clickListener);
            fab3.setOnClickListener(clickListener);
        }

        /**
         * fab2 hides itself and fab3 shows fab2 again; fab1 shares this listener but matches no
         * case, so clicking it does nothing.
         */
        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.fab2:
                        fab2.setVisibility(View.GONE);
                        break;
                    case R.id.fab3:
                        fab2.setVisibility(View.VISIBLE);
                        break;
                }

            }
        };

    }

package com.veltetra.safetytrackteshbosscrmoficial.datos;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Service;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;

/** Screen helpers for the tests of this package: texts shown, a tap on a text, the next screen started. */
final class Pantallas {

    private Pantallas() {
    }

    static List<String> textos(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) l.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) l.addAll(textos(((ViewGroup) v).getChildAt(i)));
        return l;
    }

    static boolean tocarTexto(View v, String texto) {
        if (v instanceof TextView && texto.contentEquals(((TextView) v).getText())) {
            for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
                if (p.hasOnClickListeners()) return p.performClick();
            }
        }
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (tocarTexto(((ViewGroup) v).getChildAt(i), texto)) return true;
        return false;
    }

    static Intent siguiente(Class<?> clase) {
        Intent i;
        do {
            i = Service.class.isAssignableFrom(clase) ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()
                    : shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (i != null && !clase.getName().equals(i.getComponent().getClassName()));
        assertNotNull(clase.getSimpleName() + " was not started", i);
        return i;
    }
}

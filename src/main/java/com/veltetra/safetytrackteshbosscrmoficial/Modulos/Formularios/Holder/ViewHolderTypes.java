/*
 * Assigns each question type a fixed numeric code from 1 to 15 and resolves a code back to its
 * constant through a map built once when the class initializes.
 */
package com.veltetra.safetytrackteshbosscrmoficial.Modulos.Formularios.Holder;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum ViewHolderTypes {

    TOGGLE_BUTTON(1), SELECT(2), PICTURE_(3), MULTI_SELECT(4), CHECKBOX(5), ITEM_(6), EDITEXT_NUMBER(7),
    EDITTEXT_TEXT(8), EDITTEXT_TEXTNUMBER(9), CALENDARIO(10), RADIOBUTTON(11), FIRMA(12), LABEL(13), CORREO(14),IMAGEN(15);
    private int type;
    private static final Map<Integer, ViewHolderTypes> lookup = new HashMap<>();

    ViewHolderTypes(int type) {
        this.type = type;
    }

    static {
        for (ViewHolderTypes type : EnumSet.allOf(ViewHolderTypes.class)) {
            lookup.put(type.getType(), type);
        }
    }

    public static ViewHolderTypes get(int type) {
        // A code with no constant returns null.
        return lookup.get(type);
    }

    public int getType() {
        return type;
    }
}

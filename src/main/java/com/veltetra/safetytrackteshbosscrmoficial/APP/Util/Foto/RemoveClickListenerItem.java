/*
 * Wraps the callback AdapterGalery calls with the confirmed removal position.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Foto;

public interface RemoveClickListenerItem {

    interface RemoveClickItem {
        public void onRemoveClickFotos(final int position);
    }

}

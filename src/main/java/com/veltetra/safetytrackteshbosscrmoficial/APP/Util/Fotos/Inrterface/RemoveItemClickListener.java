/*
 * Receives the position of a photo row the user confirmed removing.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Fotos.Inrterface;

public interface RemoveItemClickListener {
    public  void OnRemoveClick(int position);
}

/*
 * Callback that reports which list position a remove click targeted.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP.Util.Correos.Interface;

public interface RemoveItemCorreoClickListener {
    public void OnRemoveCorreoClick(int position);
}

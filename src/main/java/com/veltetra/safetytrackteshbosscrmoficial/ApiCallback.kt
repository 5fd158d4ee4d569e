package com.veltetra.safetytrackteshbosscrmoficial

import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson

/**
 * Receives a ResponseJson for either outcome; T appears in neither method.
 */
interface ApiCallback<T> {
    fun onSuccess(responseJson: ResponseJson)
    fun onError(responseJson: ResponseJson)
}

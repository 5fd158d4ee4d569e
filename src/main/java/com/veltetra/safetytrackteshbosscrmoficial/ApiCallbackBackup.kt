package com.veltetra.safetytrackteshbosscrmoficial

import com.veltetra.safetytrackteshbosscrmoficial.API.responsev2.ResponseJson
import com.veltetra.safetytrackteshbosscrmoficial.backup.BackupRepository

/**
 * Like ApiCallback, but each handler returns a nullable BackupRepository.responseArchivo to its
 * caller.
 */
interface ApiCallbackBackup<T> {
    fun onSuccess(responseJson: ResponseJson): BackupRepository.responseArchivo?
    fun onError(responseJson: ResponseJson): BackupRepository.responseArchivo?
}

/*
 * Builds view models by reflection, passing the stored Application and BackupRepository to the
 * requested class's matching two-argument constructor.
 */
package com.veltetra.safetytrackteshbosscrmoficial.backup

import android.app.Application

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class VMFactoryBackup(
    private val application: Application,
    private val repo: BackupRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {
        // Throws NoSuchMethodException when modelClass has no public (Application,
        // BackupRepository) constructor.
        return modelClass.getConstructor(
            Application::class.java,
            BackupRepository::class.java
        ).newInstance(application, repo)
    }

}

package com.veltetra.safetytrackteshbosscrmoficial.backup.pojo

import java.io.File

/**
 * POJO que representa un objeto que contiene un archivo y su estado de validación.
 *
 * @property fArchivo Archivo a validar.
 * @property isValidando Estado de validación del archivo (predeterminado: true).
 * @property isExiste Indica si el archivo existe (predeterminado: false).
 */
data class PojoBackupFotos(
    var fArchivo: File,
    var isValidando: Boolean = true,
    var isExiste: Boolean = false
)

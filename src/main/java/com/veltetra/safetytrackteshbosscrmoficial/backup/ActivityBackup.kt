package com.veltetra.safetytrackteshbosscrmoficial.backup

/**
 * Entries are upper-case, so lookups must upper-case the extension or ignore case.
 */
val EXTENSION_WHITELIST = arrayOf("JPG")

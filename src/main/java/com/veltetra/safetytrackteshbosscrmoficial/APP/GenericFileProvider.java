/*
 * FileProvider subclass that inherits all of its behaviour unchanged.
 */
package com.veltetra.safetytrackteshbosscrmoficial.APP;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}

/*
 * Numeric ids for bindable properties, turned back into names by DataBinderMapperImpl's lookup.
 */
package com.veltetra.safetytrackteshbosscrmoficial;

public class BR {
  public static final int _all = 0;

  public static final int viewmodel = 1;
}

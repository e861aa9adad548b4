/*
 * Integer ids of the data-binding variables; DataBinderMapperImpl maps the same numbers back to
 * these names.
 */
package com.unity3d.player;

public class BR {
  public static final int _all = 0;

  public static final int bean = 1;

  public static final int model = 2;
}

/*
 * Fixed integer ids passed to setVariable; CommonAdapter treats _all as meaning no variable.
 */
package com.welsalia.base;

/**
 * The variable ids of the framework's bindings. Data binding numbers variables app-wide, so these
 * equal the app's BR.
 */
public class BR {
  public static final int _all = 0;

  public static final int onItemClickListener = 13;
}

/*
 * Plain int constants with no behaviour. Bindings pass them to setVariable and to change
 * notifications to say which variable or property changed.
 */
package com.norbetro.srysbfq;

/**
 * Ids of the variables and bindable properties of the app's bindings, as the data-binding
 * compiler would number them. 0 to 18 are fixed by DataBinderMapperImpl and the binding classes.
 */
public class BR {
  /**
   * 0 tells a binding that all of its properties changed at once.
   */
  public static final int _all = 0;

  public static final int checked = 1;

  public static final int descColor = 2;

  public static final int detail = 3;

  public static final int goneImage = 4;

  public static final int goneRight = 5;

  public static final int icon = 6;

  public static final int imgRs = 7;

  public static final int isGone = 8;

  public static final int lineColor = 9;

  public static final int loadMoreState = 10;

  public static final int onClickBack = 11;

  public static final int onClickJump = 12;

  public static final int onItemClickListener = 13;

  public static final int page = 14;

  public static final int title = 15;

  public static final int titleColor = 16;

  public static final int url = 17;

  public static final int viewModel = 18;

  /**
   * click and item follow the alphabetical run from 1 to 18 rather than sitting in it. Any value
   * here has to match every binding that uses it.
   */
  public static final int click = 19;

  public static final int item = 20;
}

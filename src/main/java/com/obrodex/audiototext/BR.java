package com.obrodex.audiototext;

/** Binding variable ids of the app's layouts (normally generated); the same ids as the mapper's InnerBrLookup. */
public class BR {
  public static final int _all = 0;
  public static final int adapter = 1;
  public static final int callback = 2;
  public static final int click = 3;
  public static final int data = 4;
  public static final int dialog = 5;
  public static final int event = 6;
  public static final int fragment = 7;
  public static final int itemViewModel = 8;
  public static final int viewModel = 9;
  public static final int waveViewModel = 10;
}

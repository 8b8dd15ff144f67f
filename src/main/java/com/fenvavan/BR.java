package com.fenvavan;

/** Binding variable ids of the com.fenvavan layouts (normally generated); shared with the app's BR. */
public class BR {
  public static final int _all = 0;
  public static final int adapter = 1;
  public static final int data = 4;
  public static final int event = 6;
}

package net.torvomex.app;

/**
 * Variable ids of the data-binding layouts, as the data-binding compiler numbers them
 * (alphabetical, 0 = all); the *BindingImpl classes use these values.
 */
public class BR {
  public static final int _all = 0;

  public static final int item = 1;

  public static final int listener = 2;

  public static final int playlist = 3;

  public static final int post = 4;

  public static final int taxonomy = 5;

  public static final int view = 6;
}

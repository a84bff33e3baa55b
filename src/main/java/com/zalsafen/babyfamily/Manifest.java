/*
 * Holds three permission name strings, each prefixed with the app's package, as constants for code
 * to reference.
 */
package com.zalsafen.babyfamily;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.zalsafen.babyfamily.permission.C2D_MESSAGE";
    public static final String MESSAGE = "com.zalsafen.babyfamily.push.permission.MESSAGE";
    public static final String MIPUSH_RECEIVE = "com.zalsafen.babyfamily.permission.MIPUSH_RECEIVE";
  }
}

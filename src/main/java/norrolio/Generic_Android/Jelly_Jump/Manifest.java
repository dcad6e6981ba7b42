/*
 * Exposes two permission name strings as constants in a nested permission class, so code need not
 * repeat the literals.
 */
package norrolio.Generic_Android.Jelly_Jump;

/** Manifest class provides access to permission names */
public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "norrolio.Generic_Android.Jelly_Jump.permission.C2D_MESSAGE";
    public static final String READ_WRITE = "com.norrolio.permission.preferences.provider.READ_WRITE";
  }
}

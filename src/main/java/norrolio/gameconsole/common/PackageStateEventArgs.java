/*
 * Payload for a package change that carries the package name and whether it was added or removed;
 * it has no setters.
 */
package norrolio.gameconsole.common;

public class PackageStateEventArgs extends EventArgs {

    public enum PackageState {
        ADDED, REMOVED,
    }

    private String mPackageName;
    private PackageState mPackageState;

    public PackageStateEventArgs(String packageName, PackageState packageState) {
        mPackageName = packageName;
        mPackageState = packageState;
    }

    /**
     * @return the packageState
     */
    public PackageState getPackageState() {
        return mPackageState;
    }

    public String getPackageName() {
        return mPackageName;
    }
}

/*
 * Contract for showing an overlay with key and close actions, and querying its state.
 */
package platforms.base;

public interface DalrodexOverlayManager 
{
	public static final String TAG = "OverlayManager";
	public boolean isDisplayingOverlay();
	public boolean displayOverlay(Object container, Runnable actionOnKey, Runnable actionOnClose);
	public void waitIfUnlockingBadge();
}

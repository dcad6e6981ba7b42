/*
 * Immutable event payload carrying one progress int.
 */
package norrolio.gameconsole.common;

/**
 * Event payload carrying a progress value (0..100).
 */
public class ProgressEventArgs extends EventArgs {

	private final int mProgress;

	public ProgressEventArgs(int progress) {
		mProgress = progress;
	}

	public int getProgress() {
		return mProgress;
	}
}

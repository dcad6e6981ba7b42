/*
 * Callbacks for the start, progress and end of a process, each receiving the sender and the
 * progress args.
 */
package norrolio.gameconsole.common;

public interface IProcessListener<T extends ProgressEventArgs> {
	void OnProgress(Object sender, T e);

	void onStart(Object sender, T e);

	void onEnd(Object sender, T e);
}

/*
 * Download view contract showing percent completed and speed in bytes per millisecond.
 */
package norrolio.gameconsole.views;

import norrolio.common.mvc.IView;

public interface IDownloadView extends IView
{
	void showProgress(int percentCompleted, float bytesPerMS);

}

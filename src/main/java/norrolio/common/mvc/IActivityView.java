/*
 * Minimal contract for closing with a result code and showing status text.
 */
package norrolio.common.mvc;

public interface IActivityView {
	
	void closeWithResult(int result);
	
	void setStatusText(int textId);
	
	void setStatusText(String text);

}

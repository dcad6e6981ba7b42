/*
 * Immutable error value holding one message string, which both getMessage and toString return.
 */
package norrolio.gameconsole.social;

public class SocialNetworkError {
	private final String mMsg;
	
	public SocialNetworkError(String msg){
		mMsg = msg;
	}
	
	public String getMessage(){
		return mMsg;
	}
	
	@Override
	public String toString() {
		return mMsg;
	}
}

/*
 * Base type for event payloads; the shared Empty instance serves events that carry no data.
 */
package norrolio.gameconsole.common;

public class EventArgs {
	
	public static final EventArgs Empty = new EventArgs(); 
	
}

/*
 * Immutable value object. Only the label has a getter, and the two-argument constructor sets the
 * priority to 0. Listeners compare commands by identity, so they must keep the same instance.
 */
package LorlaTro.tools;

/**
 * A soft-key command of the built-in menus: a label, a type (2 back, 7 exit, 8 item) and a
 * priority. Listeners tell commands apart by identity.
 */
public class Command {
	private final String myLabel;
	private final int myType;
	private final int myPriority;

	public Command(String label, int type, int priority) {
		myLabel = label;
		myType = type;
		myPriority = priority;
	}

	public Command(String label, int type) {
		this(label, type, 0);
	}

	public String getLabel() {
		return myLabel;
	}
}

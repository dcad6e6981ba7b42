/*
 * Wraps a session state code whose bits carry its meaning: 0x200 marks an open state and 0x100 a
 * terminal one, so isOpened() and isClosed() are single bit tests.
 */
package com.norrolio.sdk.facebook;

public class FacebookSessionState
{
	public static final int CREATED = 0; 
	public static final int CREATED_TOKEN_LOADED = 1;
	public static final int OPENING = 2;
	public static final int OPENED = 513; //512 | 1
	public static final int CLOSED_LOGIN_FAILED = 257; //256 | 1
	public static final int OPEN_TOKEN_EXTENDED = 514;  //512 | 2
	/**
	 * This is 256 | 2, a terminal state like CLOSED_LOGIN_FAILED.
	 */
	public static final int CLOSED = 258;
	
	private static final int OPEN_BIT = 0x200;
	private static final int TERMINAL_BIT = 0x100;

	private int mSessionState;
	
	public FacebookSessionState(int sessionState)
	{
		mSessionState = sessionState;
	}

	public int getState()
	{
		return mSessionState;
	}

	public boolean isOpened()
	{
		// True for OPENED (513) and OPEN_TOKEN_EXTENDED (514). False for CREATED,
		// CREATED_TOKEN_LOADED and OPENING, which carry neither bit.
		return (mSessionState & OPEN_BIT) != 0;
	}

	public boolean isClosed()
	{
		return (mSessionState & TERMINAL_BIT) != 0;
	}

	@Override
	public String toString()
	{
		String stateName;
		switch (mSessionState) 
		{
		case CREATED: stateName = "CREATED"; break;
		case CREATED_TOKEN_LOADED: stateName = "CREATED_TOKEN_LOADED"; break;
		case OPENING: stateName = "OPENING"; break;
		case OPENED: stateName = "OPENED"; break;
		case OPEN_TOKEN_EXTENDED: stateName = "OPEN_TOKEN_EXTENDED"; break;
		case CLOSED: stateName = "CLOSED"; break;
		case CLOSED_LOGIN_FAILED: stateName = "CLOSED_LOGIN_FAILED"; break;
		default:
			// A code outside the constants is shown with its number instead of throwing.
			stateName = "UNKNOWN: " + mSessionState + " (bug?)";
			break;
		}
		return stateName;
	}


}

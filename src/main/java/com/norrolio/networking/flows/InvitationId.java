/*
 * Holds two signed numbers and a server index that identify a game room, and turns the numbers
 * into a non-negative room name.
 */
package com.norrolio.networking.flows;

import com.norrolio.support.MemorySupport;

import java.util.Random;

public class InvitationId
{
	private static final int MAX_ID = 500000;
	
	private int mId1;
	private int mId2;
	private int mTargetServer;
	
	public InvitationId(int id1, int id2, int targetServer) {
		assert(id1 > -MAX_ID && id1 < MAX_ID);
		assert(id2 > -MAX_ID && id2 < MAX_ID);
		
		mId1 = id1;
		mId2 = id2;
		mTargetServer = targetServer;
	}
	
	public InvitationId(Random rand) {
		// Two draws in [0, 499999] sum to [0, 999998], and the shift gives [-499999, 499999], the
		// range asserted above. The target server stays 0.
		mId1 = rand.nextInt(MAX_ID) + rand.nextInt(MAX_ID) - MAX_ID + 1;
		mId2 = rand.nextInt(MAX_ID) + rand.nextInt(MAX_ID) - MAX_ID + 1;
	}
	
	public int getId1() {
		return mId1;
	}

	public int getId2() {
		return mId2;
	}
	
	public String getRoomName() {
		// Adding MAX_ID maps each id into [1, 999999].
		int positiveId1 = mId1 + MAX_ID;
		int positiveId2 = mId2 + MAX_ID;
		String roomName = "GameRoom_" + Integer.toString(positiveId1) + "_" + Integer.toString(positiveId2); 
		MemorySupport.markInConstPool(roomName);
		return roomName; 
	}

	public int getTargetServer() {
		return mTargetServer;
	}
}

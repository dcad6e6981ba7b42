package com.norrolio.networking.game;

import LorlaTro.tools.BasicSprite;

import com.norrolio.runtime.BasicSpriteLink;
import com.norrolio.runtime.BasicSpriteLinkIterator;
import com.norrolio.runtime.BasicSpriteList;
import com.norrolio.runtime.IntBasicSpriteMap;
import com.norrolio.support.MemorySupport;

/**
 * Manages two collections that contain all the local and remote network sprites.
 * local = Sprites that I'm responsible for.
 * remote = Sprites that other players are responsible for.
 * In addition it manages the "network ID to sprite" map.
 *  
 */
public final class NetworkSpritesManager {
public static final int SPRITE_NETWORK_LINK_INDEX = 4;
private static NetworkSpritesManager instance;
public BasicSpriteList myLocalNetworkObjectsVector = new BasicSpriteList(100);
public BasicSpriteList myShadowNetworkObjectsVector = new BasicSpriteList(100);

// Used to accelerate lookup for sprite network id
private IntBasicSpriteMap myNetworkSpritesMap = new IntBasicSpriteMap(MemorySupport.IntMemory);

private NetworkSpritesManager()
{
	
}

/**
 * Checks the id cache first; on a miss, scans the given list and caches the first sprite whose
 * network id matches. A miss in both returns null.
 */
public BasicSprite findNetworkSprite(int networkId, BasicSpriteList in)
{
	BasicSprite foundSprite = myNetworkSpritesMap.get(networkId);
	if (foundSprite == null)
	{
		BasicSpriteLinkIterator iter = in.linkIterator();
		while (iter.hasNext())
		{
			BasicSprite sprite = iter.next();
			
			if (	sprite.myNetworkSprite != null &&
					sprite.myNetworkSprite.getNetworkId() == networkId
			)
			{
				foundSprite = sprite;
				// onRemove and removeAll drop the entry, so a removed (recycled) sprite is not
				// found by its old id.
				myNetworkSpritesMap.put(networkId, foundSprite);
				break;
			}
		}
	}
	return foundSprite;
}

/** Must be called by any object that wants to be network synced 
 * with other players after appending it to the game sprites list
 */ 
public void onAppend(BasicSprite remoteSprite)
{
	BasicSpriteList list = remoteSprite.myNetworkSprite.isLocallyOwned() ? myLocalNetworkObjectsVector : myShadowNetworkObjectsVector;
	remoteSprite.GameManagerLinks[SPRITE_NETWORK_LINK_INDEX] = list.pushBack(remoteSprite);
}

/** Must be called by any object that wants to stop being network synced 
 * with other players after removing it from the game sprites list.
 */ 
public void onRemove(BasicSprite remoteSprite)
{
	BasicSpriteLink link = remoteSprite.GameManagerLinks[SPRITE_NETWORK_LINK_INDEX];
	if (link != null)
	{
		remoteSprite.GameManagerLinks[SPRITE_NETWORK_LINK_INDEX] = null;
		link.owner.unlink(link);
		myNetworkSpritesMap.remove(remoteSprite.myNetworkSprite.getNetworkId());
	}
}

/**
 * Calls onRemove for every local and shadow sprite before clearing both lists and the id lookup
 * map.
 */
public void removeAll()
{
	BasicSpriteLinkIterator iter = myLocalNetworkObjectsVector.linkIterator();
	while (iter.hasNext())
	{
		BasicSprite spriteToRemove = iter.next();
		onRemove(spriteToRemove);
	}
	
	iter = myShadowNetworkObjectsVector.linkIterator();
	while (iter.hasNext())
	{
		BasicSprite spriteToRemove = iter.next();
		onRemove(spriteToRemove);
	}
	
	myLocalNetworkObjectsVector.clear();
	myShadowNetworkObjectsVector.clear();
	myNetworkSpritesMap.clear();
}

/**
 * Lazy singleton with no synchronization, so the first call must not race between threads.
 */
public static NetworkSpritesManager getInstance()
{
	if (instance == null)
	{
		instance = new NetworkSpritesManager();
	}
	return instance;
}

}

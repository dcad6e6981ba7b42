/*
 * Turns create-object network messages into local sprites. On the first such message it fills a
 * map from network object type to sprite factory, so LevelInitData.Instance is read only then.
 * Each message picks its factory by type, builds an animatable, controller or canvas-only sprite
 * from the message fields, and attaches a shadow NetworkSprite carrying the sender's ids. The
 * sprite is then handed to NetworkSpritesManager and LevelInitData.
 */
package com.norrolio.networking.game;

import LorlaTro.LevelInitData;
import LorlaTro.SpriteFactory;
import LorlaTro.SpriteFactoryWrapper;
import LorlaTro.SpriteProcessor;
import LorlaTro.tools.BasicSprite;

import com.norrolio.networking.AbstractMessage;
import com.norrolio.networking.MessageHandler;
import com.norrolio.networking.sprite.NetworkSprite;
import com.norrolio.runtime.IntSpriteFactoryMap;
import com.norrolio.support.MemorySupport;

public class NetworkObjectCreateMessageHandler implements MessageHandler {
	private boolean mInitialized = false;
	private IntSpriteFactoryMap mFactories;
	
	public NetworkObjectCreateMessageHandler() {
		mFactories = new IntSpriteFactoryMap(MemorySupport.IntMemory);
	}
	
	/**
	 * Key 0 uses the level factory directly. Key 1 wraps the same factory so that every sprite it
	 * creates passes through onCreated before being returned.
	 */
	private void initialize()
	{
		mFactories.put(0, LevelInitData.Instance);
		// Type 1 sprites are created detached and invisible
		mFactories.put(1, new SpriteFactoryWrapper(LevelInitData.Instance, new SpriteProcessor() {
			
			@Override
			public BasicSprite onCreated(BasicSprite sprite) {
				sprite.IsAttached = false;
				if (sprite.myPhysicalSprite != null) {
					sprite.myPhysicalSprite.IsVisible = false;
				}
				return sprite;
			}
		}));
		mInitialized = true;
	}

	@Override
	public void handle(AbstractMessage message) {
		if (message instanceof CreateObjectMessage)
		{
			// Setup runs once, on the first create message rather than in the constructor.
			// Messages of other types are ignored and never trigger it.
			if (!mInitialized)
			{
				initialize();
			}
			
			CreateObjectMessage msg = (CreateObjectMessage)message;
			createObject(msg);
		}
	}

	private void createObject(CreateObjectMessage msg) {
		BasicSprite sprite = null;
		// A type with no registered factory, such as 2 given only keys 0 and 1, fails the whole
		// message with an exception and adds no sprite.
		SpriteFactory factory = mFactories.get(msg.getNetworkObjectType());
		if (factory == null)
		{
			throw new IllegalStateException("Cannot find factory!");
		}
		
		if (msg instanceof CreateAnimatableMessage)
		{
			CreateAnimatableMessage anim = (CreateAnimatableMessage)msg;
			sprite = factory.createAnimatableSprite(anim.getType(), anim.getPositionX(), anim.getPositionY(),
				anim.getPositionZ(), anim.isStatic(), anim.initialAnimation(), true);
		} else if (msg instanceof CreateControllerMessage)
		{
			CreateControllerMessage controller = (CreateControllerMessage)msg;
			sprite = factory.createController(controller.getType(), 
					true);
		} else if (msg instanceof CreateCanvasItemsMessage)
		{
			CreateCanvasItemsMessage canvas = (CreateCanvasItemsMessage)msg;
			sprite = factory.createCanvasOnlySprite(canvas.getType(), canvas.getPositionX(), 
					canvas.getPositionY(), canvas.getPositionZ(),
					canvas.isStatic(), true);
		}
		
		// The shadow must be set before onAppend, because onAppend reads isLocallyOwned from it to
		// choose between the local and shadow lists.
		sprite.myNetworkSprite = NetworkSprite.createShadow(msg.getNetworkId(),
				msg.getOwnerId(), msg.getNetworkObjectType());
		NetworkSpritesManager.getInstance().onAppend(sprite);
		LevelInitData.onNewSprite(sprite);
	}
	
	
}

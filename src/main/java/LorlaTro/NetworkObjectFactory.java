/*
 * Creates sprites through LevelInitData and, when the network manager reports a JOINED connection,
 * networks each new sprite. It does this by giving the sprite a local NetworkSprite, registering
 * it with NetworkSpritesManager and sending a creation message with its network id, owner id and
 * creation arguments. registerNetworkObject does the same for a sprite that already exists in
 * GameManager, rebuilding the message from the sprite's current state in createMessage.
 * appendNetworkProperties has to run before any message is built, because each message reads its
 * network and owner ids from sprite.myNetworkSprite.
 */
package LorlaTro;

import LorlaTro.events.GameManager;
import LorlaTro.tools.BasicSprite;
import LorlaTro.tools.Indicators;

import com.norrolio.networking.game.CreateAnimatableMessage;
import com.norrolio.networking.game.CreateCanvasItemsMessage;
import com.norrolio.networking.game.CreateControllerMessage;
import com.norrolio.networking.game.CreateObjectMessage;
import com.norrolio.networking.game.NetworkSpritesManager;
import com.norrolio.networking.game.Networking;
import com.norrolio.networking.sprite.NetworkSprite;

public class NetworkObjectFactory implements SpriteFactory {
	
	/**
	 * Integer codes passed as networkObjectType to NetworkSprite.createLocal and to every creation
	 * message.
	 */
	public static class NetworkObjectType {
		public static final int REPLICATED = 0;
		public static final int PREDICTION_ONLY = 1;
	}
	
	
	/**
	 * Shared instance; the private constructor keeps other classes from creating more.
	 */
	public static NetworkObjectFactory Instance = new NetworkObjectFactory();
	
	private NetworkObjectFactory() {
		
	}
	
	@Override
	public BasicSprite createController(int spriteTypeId, boolean addInitActions) {
		// The sprite is built locally in every case, so callers get a usable sprite whether or not
		// a session is joined; only the network step depends on the connection state.
		BasicSprite sprite = LevelInitData.Instance.createController(spriteTypeId, addInitActions);
		
		if (Networking.getNetworkManager().getConnectionState() == com.norrolio.networking.ConnectionState.JOINED) {
			// 0 equals NetworkObjectType.REPLICATED.
			final int networkObjectType = 0;
			appendNetworkProperties(sprite, networkObjectType);
			CreateControllerMessage msg = new CreateControllerMessage(networkObjectType, sprite.myNetworkSprite.getNetworkId(), spriteTypeId);
			// The owner id comes from the NetworkSprite just attached, so it is set after
			// construction rather than passed in.
			msg.setOwnerId(sprite.myNetworkSprite.getOwnerId());
			Networking.getNetworkManager().send(msg);
		}
		
		return sprite;
	}
	@Override
	public BasicSprite createCanvasOnlySprite(int spriteTypeId, int x, int y, int layer, boolean isStatic, boolean addInitActions) {
		BasicSprite sprite = LevelInitData.Instance.createCanvasOnlySprite(spriteTypeId, x, y, layer, isStatic, addInitActions);
		if (Networking.getNetworkManager().getConnectionState() == com.norrolio.networking.ConnectionState.JOINED) {
			final int networkObjectType = 0;
			appendNetworkProperties(sprite, networkObjectType);
			com.norrolio.networking.game.CreateCanvasItemsMessage msg = new com.norrolio.networking.game.CreateCanvasItemsMessage(networkObjectType, sprite.myNetworkSprite.getNetworkId(), spriteTypeId, x, y, layer, isStatic, addInitActions);
			msg.setOwnerId(sprite.myNetworkSprite.getOwnerId());
			Networking.getNetworkManager().send(msg);
		}
		return sprite;
	}
	@Override
	public BasicSprite createAnimatableSprite(int spriteTypeId, int x, int y, int layer, boolean isStatic, int animation, boolean addInitActions) {
		BasicSprite sprite = LevelInitData.Instance.createAnimatableSprite(spriteTypeId, x, y, layer, isStatic, animation, addInitActions);
		if (Networking.getNetworkManager().getConnectionState() == com.norrolio.networking.ConnectionState.JOINED) {
			final int networkObjectType = 0;
			appendNetworkProperties(sprite, networkObjectType);
			com.norrolio.networking.game.CreateAnimatableMessage msg = new com.norrolio.networking.game.CreateAnimatableMessage(networkObjectType, sprite.myNetworkSprite.getNetworkId(), spriteTypeId, x, y, layer, isStatic, animation, addInitActions);
			msg.setOwnerId(sprite.myNetworkSprite.getOwnerId());
			Networking.getNetworkManager().send(msg);
		}
		return sprite;
	}
	
	
	/**
	 * Picks the message kind from the sprite's shape: no physical sprite means a controller, an
	 * animatable sprite also carries its animation id, and a physical sprite without a movable
	 * part becomes a canvas item. Position and layer are read through Indicators at send time, and
	 * addInitActions is passed as false for both sprite kinds.
	 */
	private CreateObjectMessage createMessage(BasicSprite sprite, int networkObjectType) {
		if (sprite == null) {
			throw new IllegalArgumentException("sprite cannot be null!");
		}
		
		CreateObjectMessage message = null;
		if (sprite.myPhysicalSprite == null) {
			message = new CreateControllerMessage(networkObjectType, sprite.myNetworkSprite.getNetworkId(), sprite.mySpriteTypeId);
		}
		else if (Indicators.getSpriteIsAnimatable(sprite)) {
			message = new CreateAnimatableMessage(networkObjectType, sprite.myNetworkSprite.getNetworkId(), sprite.mySpriteTypeId, Indicators.getSpritePositionX(sprite), Indicators.getSpritePositionY(sprite), Indicators.getSpritePositionZ(sprite), sprite.myPhysicalSprite.IsStatic, Indicators.getSpriteAnimationId(sprite), false);
		}
		else if (sprite.myPhysicalSprite != null && sprite.myPhysicalSprite.myMovableSprite == null) {
			message = new CreateCanvasItemsMessage(networkObjectType, sprite.myNetworkSprite.getNetworkId(), sprite.mySpriteTypeId, Indicators.getSpritePositionX(sprite), Indicators.getSpritePositionY(sprite), Indicators.getSpritePositionZ(sprite), sprite.myPhysicalSprite.IsStatic, false);
		}
		message.setOwnerId(sprite.myNetworkSprite.getOwnerId());
		return message;
	}
	
	
	public void registerNetworkObject(int spriteId, int networkObjectType) {
		BasicSprite sprite = GameManager.getInstance().findSprite(spriteId);
		// The myNetworkSprite check keeps an already networked sprite from getting a second
		// network id and creation message; an unknown spriteId finds no sprite and is ignored.
		if (sprite != null && sprite.myNetworkSprite == null && Networking.getNetworkManager().getConnectionState() == com.norrolio.networking.ConnectionState.JOINED) {
			appendNetworkProperties(sprite, networkObjectType);
			Networking.getNetworkManager().send(createMessage(sprite, networkObjectType));
		}
	}
	
	private void appendNetworkProperties(BasicSprite sprite, int networkObjectType) {
		// Assigns a fresh local NetworkSprite, replacing any existing one, before the manager is
		// told about the sprite.
		sprite.myNetworkSprite = NetworkSprite.createLocal(networkObjectType);
		NetworkSpritesManager.getInstance().onAppend(sprite);
	}
	
	

}

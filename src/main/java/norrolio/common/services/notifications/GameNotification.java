/*
 * Holds one notification's text, target packages, conditions, actions, icon and links as a value
 * object whose fields are set only in the constructor. Lists are copied on the way in and wrapped
 * read-only on the way out, so neither the caller's lists nor a getter's result can change them.
 * equals compares the text, links, icon and the three lists, but not the id or the two flags.
 */
package norrolio.common.services.notifications;

import com.norrolio.notifications.IGameNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import norrolio.common.utils.CollectionUtils;
import norrolio.gameconsole.common.StringUtils;

/**
 * This class represents an Immutable notification object.
 */
public final class GameNotification implements IGameNotification
{
	private final List<String> mPackageNames;
	private final List<String> mConditions;
	private final List<String> mActions;
	private final String mTitle;
	private final String mMsg;
	private final String mPromotionUrl;
	private final String mIcon;
	private final String mUrl;
	private final String mId;
	private final boolean mRemoveOnLaunch;
	private final boolean mIngameNotification;
	private int mHashCode = 0;

	/**
	 * Short form with no id, not removed on launch and not in-game.
	 */
	public GameNotification(String title, String message,
							List<String> packageNames, List<String> conditions,
							List<String> actions, String promotionURL,
							String imgFile, String url)
	{
		this(title, message, packageNames, conditions, actions, promotionURL, imgFile, url, null, false, false);
	}
	
	public GameNotification(String title, String message,
			List<String> packageNames, List<String> conditions,
			List<String> actions, String promotionURL,
			String imgFile, String url, String id, boolean removeOnLaunch, boolean inGameNotification)
	{
		this.mTitle = title;
		this.mMsg = message;
		// Copies the lists so that later edits by the caller do not leak in. A null list throws
		// NullPointerException here.
		this.mPackageNames = new ArrayList<String>(packageNames);
		this.mConditions = new ArrayList<String>(conditions);
		this.mActions = new ArrayList<String>(actions);
		this.mPromotionUrl = promotionURL;
		this.mIcon = imgFile;
		this.mUrl = url;
		this.mId = id;
		this.mRemoveOnLaunch = removeOnLaunch;
		this.mIngameNotification = inGameNotification;
	}	
	
	@Override
	public final String getTitle()
	{
		return mTitle;
	}

	@Override
	public final String getMessage()
	{
		return mMsg;
	}

	public final List<String> getConditions()
	{
		// Read-only view over the internal copy; add or set on it throws
		// UnsupportedOperationException.
		return Collections.unmodifiableList(mConditions);
	}

	public final List<String> getPackageNames()
	{
		return Collections.unmodifiableList(mPackageNames);
	}

	@Override
	public final String getUrl()
	{
		return mUrl;
	}

	@Override
	public final String getIconName()
	{
		return mIcon;
	}
	
	@Override
	public final String getId()
	{
		return mId;
	}
	
	@Override
	public final boolean getRemoveOnLaunch()
	{
		return mRemoveOnLaunch;
	}

	public final List<String> getActions()
	{
		return Collections.unmodifiableList(mActions);
	}

	public final String getPromotionUrl()
	{
		return mPromotionUrl;
	}

	@Override
	public final int hashCode()
	{
		if (0 == mHashCode)
		{
			// The second check inside the lock keeps two threads from both building the string.
			synchronized (this)
			{
				if (0 == mHashCode)
				{
					// The text is the package names, conditions, actions and then the icon, joined
					// with no separator, so ["ab"] and ["a","b"] produce the same text.
					final StringBuilder sb = new StringBuilder();
					for (final String s : mPackageNames)
					{
						sb.append(s);
					}
					Iterator<String> it = mConditions.iterator();
					while (it.hasNext())
					{
						sb.append(it.next());
					}
					it = mActions.iterator();
					while (it.hasNext())
					{
						sb.append(it.next());
					}
					sb.append(mIcon);
					mHashCode = sb.toString().hashCode();
				}
			}
		}
		return 0;
	}

	@Override
	public final boolean equals(final Object o)
	{
		boolean isEqual = false;

		if (null != o && o instanceof GameNotification)
		{
			GameNotification target = (GameNotification) o;
			isEqual = StringUtils.nullOrEquals(mIcon, target.mIcon)
					&& StringUtils.nullOrEquals(mUrl, target.mUrl)
					&& StringUtils.nullOrEquals(mTitle, target.mTitle)
					&& StringUtils.nullOrEquals(mMsg, target.mMsg)
					&& StringUtils.nullOrEquals(mPromotionUrl, target.mPromotionUrl)
					&& CollectionUtils.collectionsEqual(mPackageNames, target.mPackageNames)
					&& CollectionUtils.collectionsEqual(mConditions, target.mConditions)
					&& CollectionUtils.collectionsEqual(mActions, target.mActions);
		}
		return isEqual;
	}

	/**
	 * Returns the same field as getIconName.
	 */
	public final String getIcon() {
		return mIcon;
	}

	public boolean isIngameNotification() {
		return mIngameNotification;
	}
}

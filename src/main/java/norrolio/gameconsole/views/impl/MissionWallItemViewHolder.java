/*
 * Binds one mission wall entry to a row view. The constructor looks up the row's child views once,
 * and setMissionWallEntry then rewrites their text, colors, icons and visibility from the entry's
 * mission. Completed missions get gray icons, completed-state colors and the after-description;
 * open ones get colored icons, normal colors and the before-description. The mission icon is read
 * from the ImageCache under this class's key namespace, and is decoded through the given provider
 * only on a cache miss.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.UUID;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.MoDi;
import norrolio.gameconsole.controllers.AbstractMissionWallController;
import norrolio.gameconsole.core.models.Mission;
import norrolio.gameconsole.services.ImageCache;

import dalrodex.norrolio.gameconsole.com.R;

public class MissionWallItemViewHolder
{
   /**
    * Cache namespace for mission icons. A fresh random value is made each time the class is
    * initialized, so keys differ between process runs while all holders in one run share them.
    */
   private static final String MISSIONS_TYPE = UUID.randomUUID().toString();

   private TextView mMissionWallCoinValueTextView;  
   private TextView mMissionTitleTextView; 
   private TextView mMissionDescriptionTextView; 
   private TextView mMissionWallXpValueTextView; 
   private ImageView mMissionWallImageView; 
   private ImageView mCompletedMissionWallImageView; 
   private ImageView mMissionXpImageView; 
   private ImageView mMissionCoinImageView; 

   private final ImageCache mImageCache;
   private Resources mResources;
   private View mItemView;

   public MissionWallItemViewHolder(Context context, View itemView)
   {
      // Only itemView is checked; context is dereferenced right after, so a null context fails
      // with a NullPointerException instead.
      if (itemView == null)
         throw new IllegalArgumentException("itemView cannot be null!");

      mItemView = itemView;
      mResources = context.getResources();

      mImageCache = MoDi.getInjector(context.getApplicationContext()).getInstance(ImageCache.class);


      // Runs last because initView reads mItemView, which must be assigned first.
      initView();
   }

   private void initView()
   {
      mMissionTitleTextView = (TextView) mItemView.findViewById(R.id.MissionTitleTextView);
      mMissionDescriptionTextView = (TextView) mItemView.findViewById(R.id.MissionDescriptionTextView);
      mMissionWallXpValueTextView = (TextView) mItemView.findViewById(R.id.MissionWallXpValue);
      mMissionXpImageView = (ImageView) mItemView.findViewById(R.id.mission_entity_xp_icon);

      mMissionWallCoinValueTextView = (TextView) mItemView.findViewById(R.id.MissionWallCoinValue);
      mMissionCoinImageView = (ImageView) mItemView.findViewById(R.id.mission_entity_coin_icon);

      mCompletedMissionWallImageView = (ImageView) mItemView.findViewById(R.id.mw_completed_imageView);

      mMissionWallImageView = (ImageView) mItemView.findViewById(R.id.MissionWallImageView);
   }

   /**
    * Both branches set every view state, so a row reused for another mission carries nothing over
    * from the previous one. coinsBonus is a percentage shown only for unfinished missions that
    * have coins.
    */
   public void setMissionWallEntry(AbstractMissionWallController.MissionWallEntry missionWallEntry, int coinsBonus, ImageCache.ImageDataProvider iconProvider)
   {
      if (missionWallEntry == null)
         throw new IllegalArgumentException("missionWallEntry cannot be null!");

      Mission mission = missionWallEntry.getMission();

      // Format string whose placeholders receive the app name and then the mission's before or
      // after description; which string is used depends on whether the app is installed.
      String beforeText;
      if (missionWallEntry.isAppInstalled())
         beforeText = mResources.getString(R.string.play_game_and_mission_desc);
      else
         beforeText = mResources.getString(R.string.install_game_and_mission_desc);

      if (mission.isCompleted())
      {
         // coin and xp icons
         mCompletedMissionWallImageView.setVisibility(View.VISIBLE);
         mMissionXpImageView.setImageResource(R.drawable.xp_icon_gray);
         mMissionWallXpValueTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_description_text_color_completed));
         mMissionCoinImageView.setImageResource(R.drawable.coin_icon_gray);
         mMissionWallCoinValueTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_description_text_color_completed));

         mMissionDescriptionTextView.setText(AndroidUtils.usFormat(beforeText, missionWallEntry.getAppName(), mission.getAfterDesc()));
         mMissionTitleTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_text_color_completed));
         mMissionDescriptionTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_description_text_color_completed));
      }
      else 
      {
         // coin and xp icons
         mCompletedMissionWallImageView.setVisibility(View.GONE);
         mMissionXpImageView.setImageResource(R.drawable.xp_icon);
         mMissionWallXpValueTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_xp_text_color));
         mMissionCoinImageView.setImageResource(R.drawable.coin_icon);
         mMissionWallCoinValueTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_coin_text_color));

         mMissionDescriptionTextView.setText(AndroidUtils.usFormat(beforeText, missionWallEntry.getAppName(), mission.getBeforeDesc()));
         mMissionTitleTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_text_color));
         mMissionDescriptionTextView.setTextColor(mResources.getColorStateList(R.drawable.mw_item_description_text_color));
      }

      mMissionTitleTextView.setText(mission.getTitle());
      mMissionWallXpValueTextView.setText(NumberFormat.getInstance().format(mission.getXp()));

      // Zero coins hides both the icon and the value; any other value, including a negative one,
      // shows them.
      if (mission.getCoins() == 0)    { // hide coins 
         mMissionCoinImageView.setVisibility(View.GONE);
         mMissionWallCoinValueTextView.setVisibility(View.GONE);
      }    
      else 
      {
         mMissionCoinImageView.setVisibility(View.VISIBLE);
         mMissionWallCoinValueTextView.setVisibility(View.VISIBLE);
         // Example: an open mission with 1500 coins and a bonus of 20 renders "1,500 (+20%)" in a
         // US locale, since %% prints a literal percent sign; a completed mission shows just
         // "1,500".
         if (coinsBonus == 0 || mission.isCompleted())
         {
            mMissionWallCoinValueTextView.setText(NumberFormat.getInstance().format(mission.getCoins()));
         }
         else
         {
            mMissionWallCoinValueTextView.
            setText(AndroidUtils.usFormat("%s (+%d%%)", NumberFormat.getInstance().format(mission.getCoins()), coinsBonus));
         }
      }

      // The key is the mission ID as decimal text, e.g. 42 becomes "42", inside the MISSIONS_TYPE
      // namespace.
      Bitmap iconBitmap = mImageCache.get(MISSIONS_TYPE, Long.toString(mission.getID()));
      if (iconBitmap == null)
      {
         iconBitmap = mImageCache.decodeSync(iconProvider);
         // A failed decode is not cached, so the next bind of this mission tries again; the null
         // bitmap is still set below, which leaves the image view empty.
         if (iconBitmap != null)
            mImageCache.put(MISSIONS_TYPE, Long.toString(mission.getID()), iconBitmap);
      }
      mMissionWallImageView.setImageBitmap(iconBitmap);
   }
}

package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.AbstractAwardDialogView;
import norrolio.gameconsole.views.LevelUpDialogView;

import dalrodex.norrolio.gameconsole.com.R;

/**
 * This is a view class that implements level up dialog views
 * Using this set of views has such interfaces that will trigger the controller, and
 * other interfaces that will be able to communicate game status with the view
 * This class doesn't hide the property visibility attributes (GONE, INVISIBLE, etc..),
 * It just reference views and sets listeners
 */
public class LevelUpDialogViewImpl extends AbstractAwardDialogView implements LevelUpDialogView {
        
    private TextView mTitleWidget;
    private TextView mDescWidget;
    private ImageView mIconWidget;
    private TextView mCoinsBonusWidget;
    
    @Inject
    public LevelUpDialogViewImpl(Context context) {
        // The shared award dialog base is given the level up title resource; this class only fills
        // in the level specific widgets.
        super(context, R.string.level_up_title);
    }

    @Override
    protected void initSpecificViews(final View rootLayout)
    {
        mTitleWidget = (TextView)rootLayout.findViewById(R.id.level_up_title_text);
        mDescWidget = (TextView)rootLayout.findViewById(R.id.level_up_desc_text);
        mIconWidget = (ImageView)rootLayout.findViewById(R.id.level_up_icon);
        mCoinsBonusWidget = (TextView)rootLayout.findViewById(R.id.level_up_coins_bonus_text);
    }

    @Override
    public void setLevelIcon(Bitmap icon)
    {
        // A null icon keeps whatever image the layout or an earlier call set.
        if (icon != null) {
            mIconWidget.setImageBitmap(icon);
        }
    }

    @Override
    public void setBonusCoins(int coinsBonus)
    {
        String bonusText = mContext.getString(R.string.levelup_coins_bonus_text);
        // The bonus template is formatted with the integer; usFormat keeps number formatting
        // independent of the device locale.
        mCoinsBonusWidget.setText(AndroidUtils.usFormat(bonusText, coinsBonus));
    }

    @Override
    public void setLevelName(String name)
    {
        // The level name is inserted into the level up description template; the title widget is
        // set separately by setLevel.
        String description = AndroidUtils.usFormat(mContext.getString(R.string.level_up_description), name);
        mDescWidget.setText(description);
    }

    @Override
    public void setLevel(int level)
    {
        String title = AndroidUtils.usFormat(mContext.getString(R.string.level_up_sub_title), level);
        mTitleWidget.setText(title);
    }

    @Override
    public void notifyBackKey()
    {
        // The back key is routed to the base dialog's back handling.
        super.notifyBackClicked();
    }
}

/*
 * Fills the mission-completed award dialog's title, description, icon, XP and coin texts; the
 * dialog title string and back-key handling come from the award dialog base. The widgets are
 * looked up in initSpecificViews, so the setters work only after that hook has run.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;

import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.AbstractAwardDialogView;
import norrolio.gameconsole.views.MissionCompletedDialogView;

import dalrodex.norrolio.gameconsole.com.R;

public class MissionCompletedDialogViewImpl extends AbstractAwardDialogView implements MissionCompletedDialogView {
    
    private TextView mTitleWidget;
    private TextView mDescWidget;
    private ImageView mIconWidget;
    private TextView mXpWidget;
    private TextView mCoinsWidget;
    
       
    @Inject
    public MissionCompletedDialogViewImpl(Context context) {
        super(context, R.string.mission_completed_title);
    }

    @Override
    protected void initSpecificViews(final View rootLayout)
    {
        mTitleWidget = (TextView)rootLayout.findViewById(R.id.mission_title_text);
        mDescWidget = (TextView)rootLayout.findViewById(R.id.mission_desc_text);
        mIconWidget = (ImageView)rootLayout.findViewById(R.id.mission_icon);
        mXpWidget = (TextView)rootLayout.findViewById(R.id.mission_xp_text);
        mCoinsWidget = (TextView)rootLayout.findViewById(R.id.mission_coins_text);
    }

    @Override
    public void setSubTitle(String title) {
        mTitleWidget.setText(title);
    }

    @Override
    public void setDescription(String desc) {
        mDescWidget.setText(desc);
    }

    @Override
    public void setIcon(Bitmap icon) {
        // A null icon leaves whatever image the layout already shows.
        if (icon != null) {
            mIconWidget.setImageBitmap(icon);
        }
    }

    @Override
    public void setXp(int xp) {
        mXpWidget.setText(String.valueOf(xp));
    }

    @Override
    public void setCoins(int baseCoins, int coinBonus, int levelBonus)
    {
        // Base coins are grouped by the default locale's NumberFormat and wrapped in bold tags, so
        // 1500 becomes <b>1,500</b> in an English locale.
        StringBuilder message = new StringBuilder(AndroidUtils.usFormat("<b>%s</b>", NumberFormat.getInstance().format(baseCoins)));
        // The bonus clause is added only for a nonzero coin bonus, and levelBonus is shown only
        // inside it.
        if (coinBonus != 0) {
            message.append(" ");
            message.append(AndroidUtils.usFormat(mContext.getString(R.string.award_dialog_coins_bonus), NumberFormat.getInstance().format(coinBonus), levelBonus));
        }
        // The text is parsed as HTML so the bold tag renders as bold instead of showing as literal
        // markup.
        mCoinsWidget.setText(Html.fromHtml(message.toString()));
    }

    @Override
    public void notifyBackKey()
    {
        super.notifyBackClicked();
    }
}

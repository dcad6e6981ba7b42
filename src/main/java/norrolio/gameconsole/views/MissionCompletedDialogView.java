/*
 * Award dialog for a completed mission, showing subtitle, XP, coins with bonus and total,
 * description and icon.
 */
package norrolio.gameconsole.views;

import android.graphics.Bitmap;

public interface MissionCompletedDialogView extends AwardDialogView {
	public void setSubTitle(String subTitle);
	public void setXp(int xp);
	public void setCoins(int coins, int bonus, int totalCoins);
	public void setDescription(String description);
	public void setIcon(Bitmap icon);
	public void notifyBackKey();
}

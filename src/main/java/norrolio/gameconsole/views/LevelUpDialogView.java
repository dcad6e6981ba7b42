/*
 * Award dialog for a level-up that shows level, name, bonus coins and icon.
 */
package norrolio.gameconsole.views;

import android.graphics.Bitmap;

public interface LevelUpDialogView extends AwardDialogView {
	void setLevel(int level);
	void setLevelName(String name);
	void setBonusCoins(int bonusCoins);
	void setLevelIcon(Bitmap levelIcon);
	void notifyBackKey();
}

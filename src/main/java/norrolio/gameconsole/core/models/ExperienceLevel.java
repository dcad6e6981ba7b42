/*
 * Describes one experience level: name, rank, XP threshold, bonus percentage, icon URI and whether
 * to show a rate-us prompt. Equality compares all of these except the icon URI, and toString
 * renders them as one readable line.
 */
package norrolio.gameconsole.core.models;

import java.text.NumberFormat;

import norrolio.common.utils.AndroidUtils;

public class ExperienceLevel {
    private String mName;
    private int mRank;
    private int mRequiredExperience;
    private int mBonusPercent;
    private String mIconUri;
    private boolean mShowRateUs = false;

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public int getRank() {
        return mRank;
    }

    public void setRank(int level) {
        mRank = level;
    }

    public void setIconUri(String iconUri) {
        mIconUri = iconUri;
    }

    public int getRequiredExperience() {
        return mRequiredExperience;
    }

    public void setRequiredExperience(int requiredExperience) {
        mRequiredExperience = requiredExperience;
    }

    public int getBonusPercent() {
        return mBonusPercent;
    }

    public void setBonusPercent(int bonusPercent) {
        mBonusPercent = bonusPercent;
    }

    public String getIconUri() {
        return mIconUri;
    }

    public boolean isShowRateUs(){
        return mShowRateUs;
    }

    public void setShowRateUs(boolean value){
        mShowRateUs = value;
    }

    /**
     * The icon URI is not compared, so levels that differ only in icon are equal.
     */
    @Override
    public boolean equals(Object other) {
        boolean ans = false;
        if(other instanceof ExperienceLevel) {
            ExperienceLevel that = (ExperienceLevel)other;
            ans = getName().equals(that.getName()) &&
                  getRank() == that.getRank() &&
                  getRequiredExperience() == that.getRequiredExperience() &&
                  getBonusPercent() == that.getBonusPercent() &&
                  isShowRateUs() == that.isShowRateUs();
        }
        return ans;
    }

    /**
     * %% prints a literal percent sign, and the required XP goes through the default-locale
     * NumberFormat. For example, Gold, rank 3, bonus 10, 12000 XP and rate-us true give "Gold
     * (rank: 3) +10% bonus, needs 12,000 XP [rate us: yes]" under a US-style locale.
     */
    @Override
    public String toString() {
        return AndroidUtils.usFormat("%s (rank: %d) +%d%% bonus, needs %s XP [rate us: %s]",
                getName(), getRank(), getBonusPercent(), NumberFormat.getInstance().format(getRequiredExperience()), isShowRateUs() ? "yes" : "no");
    }
}

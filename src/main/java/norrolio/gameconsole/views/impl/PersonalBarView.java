/*
 * Binds a personal status bar layout. setRootLayout looks up the coin, level and rank text views,
 * the progress drawable and the touchable container, and the setters then write values into those
 * fields, so setRootLayout must run before any setter. A touch-down on the container is forwarded
 * to the first registered listener, whose return value decides whether the touch is consumed.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.common.utils.Ln;
import norrolio.gameconsole.views.IPersonalBarView;

import dalrodex.norrolio.gameconsole.com.R;

public class PersonalBarView extends BaseView implements IPersonalBarView, View.OnTouchListener {

    private TextView mCoinsTextView;
    private TextView mExperienceLevelTextView;
    private TextView mExperienceLevelRankTextView;
    private Drawable mProgressClip;
    private View mRootLayout;
    private View mPersonalBarContainer;

    /**
     * Kept in registration order, and only the first entry handles touches.
     */
    protected List<Listener> mListeners = new ArrayList<IPersonalBarView.Listener>();

    @Inject
    public PersonalBarView(Context context) {
        super(context);
    }

    private void initView() {
        mProgressClip = ((ImageView) mRootLayout.findViewById(R.id.pb_ProgressBar)).getBackground();
        mCoinsTextView = (TextView) mRootLayout.findViewById(R.id.pb_coinsValueTextView);
        mExperienceLevelTextView = (TextView) mRootLayout.findViewById(R.id.pb_xpValueTextView);
        mExperienceLevelRankTextView = (TextView) mRootLayout.findViewById(R.id.pb_rankTextView);

        mPersonalBarContainer = mRootLayout.findViewById(R.id.PersonalBarContainer);
        mPersonalBarContainer.setOnTouchListener(this);
    }

    @Override
    public void setExperienceLevelRank(int newExperienceLevelRank) {
        Ln.d("Try to set experience level rank to: %d", newExperienceLevelRank);
        mExperienceLevelRankTextView.setText(Integer.toString(newExperienceLevelRank));
    }

    @Override
    public void setExperienceLevelName(String experienceLevelName) {
        // NOTE: not used for now.
    }

    @Override
    public void setCurrentCoinBalance(int totalCoinBalance) {
        // Formatted with the default locale's NumberFormat, so for example 12345 becomes "12,345"
        // in an English locale.
        mCoinsTextView.setText(NumberFormat.getInstance().format(totalCoinBalance));
    }

    @Override
    public void setProgressPercentage(int newProgressPrecentage) {
        Ln.d("Try to set the progress percentage to: %d", newProgressPrecentage);
        // Drawable levels run from 0 to 10000, so a 0–100 percentage is scaled by 100; for
        // example, 37 becomes level 3700.
        mProgressClip.setLevel(newProgressPrecentage * 100);
    }

    @Override
    public void setCurrentExperienceLevelValue(int currentExperienceLevel) {
        Ln.d("Try to set the current experience level value to: %d", currentExperienceLevel);
        mExperienceLevelTextView.setText(NumberFormat.getInstance().format(currentExperienceLevel));
    }

    @Override
    public void setRootLayout(View rootLayout) {
        super.setRootLayout(rootLayout);
        mRootLayout = rootLayout;
        // Views are looked up only here, so a later root layout replaces every field reference and
        // the container's touch listener target.
        initView();
    }

    @Override
    public synchronized void addListener(IPersonalBarView.Listener listener) {
        mListeners.add(listener);
        AndroidUtils.printCollection("adding personal bar listeners: ", mListeners);
    }

    @Override
    public synchronized void removeListener(IPersonalBarView.Listener listener) {
        mListeners.remove(listener);
        AndroidUtils.printCollection("removing personal bar listeners: ", mListeners);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Stays false for any action other than ACTION_DOWN, for touches on other views, or when
        // no listener is registered.
        boolean result = false;
        int motionEventAction = event.getAction();
        if (motionEventAction == MotionEvent.ACTION_DOWN) {
            if (v.equals(mPersonalBarContainer)) {
                synchronized (mListeners) {
                    // only the first listener handles the touch
                    for (Listener listener : mListeners) {
                        result = listener.onTouchDownAction();
                        break;
                    }
                }
            }
        }
        return result;
    }
}

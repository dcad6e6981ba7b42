/*
 * Wires a redirect-to-market dialog layout. setRootLayout attaches click handlers that notify
 * every registered listener in order: onCancel for the cancel button, and onOk for both the OK
 * button and the optional stars image. The stored special typeface is applied to the optional
 * special text only during setRootLayout, so setSpecialTypeface must be called before it to take
 * effect.
 */
package norrolio.gameconsole.views.impl;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import norrolio.common.mvc.BaseView;
import norrolio.common.utils.AndroidUtils;
import norrolio.common.utils.Inject;
import norrolio.gameconsole.views.IRedirectToMarketView;

import dalrodex.norrolio.gameconsole.com.R;

public class RedirectToMarketViewImpl extends BaseView implements IRedirectToMarketView {

    private Typeface mTypeface;
    private List<IRedirectToMarketView.Listener> mListeners = new ArrayList<IRedirectToMarketView.Listener>();

    @Inject
    public RedirectToMarketViewImpl(Context context) {
        super(context);
    }

    @Override
    public void setRootLayout(View rootLayout) {
        super.setRootLayout(rootLayout);

        Button cancelButton = (Button) rootLayout.findViewById(R.id.redirect_cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (Listener l : mListeners) {
                    l.onCancel();
                }
            }
        });

        View.OnClickListener okClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                for (Listener l : mListeners) {
                    l.onOk();
                }
            }
        };

        Button okButton = (Button) rootLayout.findViewById(R.id.redirect_ok_button);
        okButton.setOnClickListener(okClickListener);

        // The stars image and special text may be absent from the layout, hence the null checks;
        // when present, the stars act as a second OK button.
        ImageView rateUsStars = (ImageView) rootLayout.findViewById(R.id.rate_us_stars);
        if (rateUsStars != null) {
            rateUsStars.setOnClickListener(okClickListener);
        }

        TextView specialFont = (TextView) rootLayout.findViewById(R.id.rate_us_special_text);
        if (specialFont != null) {
            specialFont.setTypeface(mTypeface);
        }

        TextView content = (TextView) rootLayout.findViewById(R.id.redirect_dialog_content);
        // When the package origin is Amazon, the dialog text is replaced with the Amazon-specific
        // string; otherwise the layout's own text stays.
        if (AndroidUtils.getPackageOrigin(mContext, mContext.getPackageName()).getOrigin() ==
                AndroidUtils.PackageOrigin.Origin.Amazon) {
            content.setText(R.string.redirect_dialog_text_amazon);
        }

    }

    @Override
    public void addListener(Listener l) {
        mListeners.add(l);
    }

    @Override
    public void removeListener(Listener l) {
        mListeners.remove(l);
    }

    @Override
    public void setSpecialTypeface(Typeface tf) {
        mTypeface = tf;
    }

}

/*
 * Computes the default WebView user-agent string once and caches it in a static field for the
 * process. setup must be called first with an Application context. get then builds the value,
 * first through the hidden WebSettings constructor by reflection and, if that throws, by
 * constructing a WebView on the main thread. A background caller waits for the main thread to
 * finish that work. Once the value is cached, the context reference is dropped.
 */
package norrolio.common.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.lang.reflect.Constructor;
import java.util.concurrent.BrokenBarrierException;
import java.util.concurrent.CyclicBarrier;

public class UserAgentStringGetter
{
    private static volatile String mUserAgentString = null;
    private static Context mContext = null;
    private static final Object mSync = new Object();

    /**
     * Stores the context only while no value is cached. After that the call does nothing, even
     * when given a non-Application context.
     */
    public static void setup(final Context context)
    {
        if (mUserAgentString == null)
        {
            if (context instanceof Application) {

                mContext = context;
            } else {
                // A static field outlives any activity, so only an Application instance is stored.
                throw new RuntimeException("Context must be an application context!");
            }
        }
    }

    public static String get()
    {
        // Throws only when neither a value nor a context is present, which means setup has never
        // stored one.
        if (mUserAgentString == null && mContext == null)
        {
            throw new RuntimeException("Attempted to user UserAgentGetter.get() prior to running UserAgentGetter.setup()");
        }

        if (mUserAgentString == null)
        {
            // Double-checked so only one thread builds the value; the field is volatile.
            synchronized (mSync)
            {
                if (mUserAgentString == null)
                {
                    // Try the hidden WebSettings constructor via reflection
                    try
                    {
                        Constructor<WebSettings> webSettingsConstructor = WebSettings.class.getDeclaredConstructor(Context.class, WebView.class);
                        webSettingsConstructor.setAccessible(true);
                        try {
                            // A null WebView argument is passed. Any exception from the lookup,
                            // the construction or getUserAgentString falls through to the WebView
                            // path below.
                            WebSettings settings = webSettingsConstructor.newInstance(mContext, null);
                            mUserAgentString = settings.getUserAgentString();
                        } finally {
                            webSettingsConstructor.setAccessible(false);
                        }
                    }
                    catch (Exception e)
                    {
                        // Fall back to creating a WebView on the main thread
                        final Handler handler = new Handler(mContext.getMainLooper());
                        // The two parties are the calling thread and the posted runnable. Each
                        // await returns only once both have arrived, so the caller reads
                        // mUserAgentString after the main thread has assigned it.
                        final CyclicBarrier cyclicBarrier = new CyclicBarrier(2);
                        // Posting from the main thread and then waiting would block the looper
                        // that must run the post, so on the main thread the WebView is built
                        // inline instead.
                        if (Looper.getMainLooper().getThread() != Thread.currentThread())
                        {
                            handler.post(new Runnable()
                            {
                                @Override
                                public void run()
                                {
                                    mUserAgentString = new WebView(mContext).getSettings().getUserAgentString();
                                    try
                                    {
                                        cyclicBarrier.await();
                                    }
                                    catch (InterruptedException | BrokenBarrierException e1)
                                    {
                                        //ignore
                                    }
                                }
                            });

                            // Interruption and a broken barrier are both swallowed, so the value
                            // can still be null when get returns.
                            try
                            {
                                cyclicBarrier.await();
                            }
                            catch (InterruptedException e1)
                            {

                            }
                            catch (BrokenBarrierException e1)
                            {

                            }
                        }
                        else
                        {
                            mUserAgentString = new WebView(mContext).getSettings().getUserAgentString();
                        }
                    }
                }
            }

            // Release the context once the value is cached
            if (mUserAgentString != null)
            {
                // Clearing the context only when a value exists lets a later get retry with the
                // same context after a failed attempt.
                mContext = null;
            }
        }

        return mUserAgentString;
    }
}

/*
 * Stand-in for the Vungle SDK (com.vungle.sdk.VunglePub), not served on Maven Central. There is
 * no ad server here: the SDK holds one blank video, which is always available; displaying it
 * plays it to its end at once (nobody watches) and tells the event listener.
 */
package com.vungle.sdk;

public final class VunglePub {
    /** The length of the blank video, in seconds. */
    private static final double VIDEO_SECONDS = 15.0;

    private static boolean sBackButtonEnabled;
    private static boolean sIncentivizedBackButtonEnabled;
    private static EventListener sEventListener;

    private VunglePub() {
    }

    public interface EventListener {
        void onVungleView(double watchedSeconds, double totalAdSeconds);

        void onVungleAdStart();

        void onVungleAdEnd();
    }

    public static void setBackButtonEnabled(boolean enabled) {
        sBackButtonEnabled = enabled;
    }

    public static void setIncentivizedBackButtonEnabled(boolean enabled) {
        sIncentivizedBackButtonEnabled = enabled;
    }

    public static void setEventListener(EventListener listener) {
        sEventListener = listener;
    }

    public static boolean isVideoAvailable(boolean showDebugInfo) {
        return true;
    }

    public static boolean displayAdvert() {
        return play();
    }

    /**
     * The showCloseButton argument is ignored here, since nothing is shown. In the SDK it decides
     * whether the viewer may close the incentivized video before its end.
     */
    public static boolean displayIncentivizedAdvert(boolean showCloseButton) {
        return play();
    }

    private static boolean play() {
        EventListener listener = sEventListener;
        if (listener != null) {
            listener.onVungleAdStart();
            listener.onVungleView(VIDEO_SECONDS, VIDEO_SECONDS);
            listener.onVungleAdEnd();
        }
        return true;
    }
}

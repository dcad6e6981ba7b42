package platforms.Android.ads;

import com.google.android.gms.ads.AdRequest;
import com.norrolio.ads.CacheFailureReason;

/**
 * Maps AdMob request error codes to CacheFailureReason codes.
 */
public final class AdMobErrorTranslator {
    /**
     * Translates between AdMob error status codes and the error statuses we use.
     *
     * @param admobErrorCode the AdMob error status code
     * @return the translated error
     */
    public static CacheFailureReason translateErrorCode(int admobErrorCode) {
        int errorCode;
        switch (admobErrorCode) {
        // Codes used here: 2 internal error, 4 not connected, 1 no inventory; anything else,
        // including invalid request, becomes 0 (unknown error).
        case AdRequest.ERROR_CODE_INTERNAL_ERROR:
            errorCode = 2; // internal error
            break;

        case AdRequest.ERROR_CODE_NETWORK_ERROR:
            errorCode = 4; // not connected
            break;

        case AdRequest.ERROR_CODE_NO_FILL:
            errorCode = 1; // no inventory
            break;

        default:
            errorCode = 0; // unknown error
        }

        return new CacheFailureReason(errorCode);
    }

}

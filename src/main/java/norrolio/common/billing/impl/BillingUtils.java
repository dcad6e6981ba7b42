/*
 * Parses store price text into a float. It returns -1 for null or unparsable text and reports any
 * -1 result for non-null text as an analytics page view.
 */
package norrolio.common.billing.impl;

import java.text.NumberFormat;
import java.text.ParseException;

import norrolio.common.analytics.GoogleAnalytics;
import norrolio.common.utils.L;
import norrolio.gameconsole.common.StringEscapeUtils;

public class BillingUtils {
    public static float parsePrice(String priceText) {
        float price = -1;

        if (priceText != null) {
            int startPos;
            // Trims to the span between the first and last digit, '.', ':' or ','; e.g. "$1.99
            // USD" keeps "1.99", which the default-locale NumberFormat parses as 1.99 where '.' is
            // the decimal separator.
            for (startPos = 0; startPos < priceText.length(); ++startPos) {
                char c = priceText.charAt(startPos);
                if (isValidChar(c)) {
                    break;
                }
            }

            int endPos;
            for (endPos = priceText.length() - 1; endPos >= 0; --endPos) {
                char c = priceText.charAt(endPos);
                if (isValidChar(c)) {
                    break;
                }
            }

            String prettyPrice = priceText;
            // Text with no such character leaves startPos at the length and endPos at -1, so
            // parsing is skipped and the whole text is reported.
            if (startPos <= endPos) {
                prettyPrice = priceText.substring(startPos, endPos + 1);
                NumberFormat format = NumberFormat.getInstance();
                try {
                    Number parsedPrice = format.parse(prettyPrice);
                    price = parsedPrice.floatValue();
                } catch (ParseException e) {
                    if (L.isEnabled())
                        L.e(e, "Error parsing price: %s", prettyPrice);
                }
            }

            if (price == -1) {
                GoogleAnalytics.reportAnalyticsPageView("queryPrice/fail/reason=PARSE_FAILED/price=%s", StringEscapeUtils.escapeJava(prettyPrice));
            }
        }

        return price;
    }

    private static boolean isValidChar(char c) {
        return ((c >= '0' && c <= '9') || (c == '.') || (c == ':') || (c == ','));
    }
}

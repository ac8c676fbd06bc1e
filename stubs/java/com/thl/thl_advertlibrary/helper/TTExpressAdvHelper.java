// Stand-in: plain stand-in for the advert library's express-advert helper (adverts are not rebuilt): always skips.
package com.thl.thl_advertlibrary.helper;

import android.app.Activity;

public class TTExpressAdvHelper {
    public interface TTExpressAdvListener {
        void onSkip();

        void onNetworkError();
    }

    public TTExpressAdvHelper(Activity activity, String location) {
    }

    /** No advert: reports onSkip() at once. */
    public void showAdvert(TTExpressAdvListener listener) {
        if (listener != null) {
            listener.onSkip();
        }
    }
}

// Stand-in for the ads SDK (an ad service is not rebuilt): a request carries nothing, and every
// load fails.
package com.google.android.gms.ads;

import android.os.Handler;
import android.os.Looper;

public class AdRequest {
    /** The error code of a load that found no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }

    /** Posts a failed load to the main thread, for the listener that is set when it runs. */
    interface Loading {
        AdListener listener();
    }

    static void fail(final Loading ad) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ad.listener() != null)
                    ad.listener().onAdFailedToLoad(ERROR_CODE_NO_FILL);
            }
        });
    }
}

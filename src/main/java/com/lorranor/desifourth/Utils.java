/*
 * Static state and helpers that every activity shares. SplashActivity fills in the screen size,
 * the font, canClick and the ad unit ids. The other activities read these values to size their
 * views and place ads. ShowAds adds one smart banner to a given layout and shows or hides that
 * layout as the ad loads, closes or fails. ShowFullScreenAds uses the count and clicked counters
 * to load and show an interstitial only on every fourth call. Both ad methods read the unit ids
 * that the splash parse stores.
 */
package com.lorranor.desifourth;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class Utils {
    /**
     * count is the number of calls since the last interstitial, and clicked is the threshold. Both
     * start at 3, so the very first call shows an ad.
     */
    public static int screenWidth, screenHeight, textBoxSize, count, clicked;
    /**
     * Replaced by the Gson result in SplashActivity.parseJSONResponse.
     */
    public static MenuItem menuItem = new MenuItem();
    public static String APIPath, ImagesPathCategory, menuCategory_id, fontName, bannerIDs1, bannerIDs2, fullScreenIDs;
    public static Typeface font;
    /**
     * True only when the server's canClick field is exactly "1". The activities hide their two
     * placeholder images when it is true.
     */
    public static boolean canClick;

    public static InterstitialAd interstitial;

    static {
        count = 3;
        clicked = 3;
        canClick = false;
        APIPath = "http://api.prankhost.example/api/";
        ImagesPathCategory = "http://api.prankhost.example/files/category/photo/";
        menuCategory_id = "46";
        fontName = "font/JosefinSans-Regular.ttf";
    }


    /**
     * Returns true only when there is an active network and it reports itself connected. When
     * there is no active network, the result is false.
     */
    public static boolean isNetworkAvailable(Context context) {

        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        if (activeNetwork != null) { // connected to the internet
            if (activeNetwork.isConnected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * An index of 1 picks bannerIDs1, and any other value picks bannerIDs2. The listener makes the
     * layout visible on load and hides it on failure or close. Any exception is printed and
     * swallowed, so it does not reach the calling activity.
     */
    public static void ShowAds(final LinearLayout adViewLayout, Context mContext, int index) {

        try {
            AdRequest adRequest = new AdRequest.Builder().build();

            AdListener adListener = new AdListener() {
                @Override
                public void onAdLoaded() {
                    adViewLayout.setVisibility(View.VISIBLE);
                    super.onAdLoaded();
                }

                @Override
                public void onAdClosed() {
                    adViewLayout.setVisibility(View.GONE);
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    adViewLayout.setVisibility(View.GONE);
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }
            };
            AdView adView = new AdView(mContext);
            adView.setAdSize(AdSize.SMART_BANNER);
            if (index == 1)
                adView.setAdUnitId(bannerIDs1);
            else
                adView.setAdUnitId(bannerIDs2);
            adViewLayout.addView(adView);

            // Skips the ad request when the chosen unit id is blank.
            if (!adView.getAdUnitId().equals(""))
                adView.loadAd(adRequest);

            adView.setAdListener(adListener);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void ShowFullScreenAds(Context mContext) {
        try {
            // Example: count starts at 3, so call 1 shows an ad and resets count to 0. Calls 2 to
            // 4 raise it to 1, 2 and 3, and call 5 shows the next ad.
            if (count >= clicked) {
                count = 0;
                AdRequest adRequest = new AdRequest.Builder().build();

                // A new interstitial replaces the static field each time the threshold is reached.
                interstitial = new InterstitialAd(mContext.getApplicationContext());
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdLoaded() {
                        // Shows the ad as soon as it loads, over whichever screen is in front at
                        // that moment.
                        if (interstitial.isLoaded()) {
                            interstitial.show();
                        }
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        super.onAdFailedToLoad(i);
                    }
                });

                interstitial.setAdUnitId(fullScreenIDs);

                if (!interstitial.getAdUnitId().equals(""))
                    interstitial.loadAd(adRequest);
            } else {
                count++;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}

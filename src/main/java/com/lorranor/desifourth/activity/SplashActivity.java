/*
 * Launch screen that prepares shared state and fetches configuration. onCreate fills Utils with
 * the font and screen metrics. After half a second it checks connectivity and starts getMenu,
 * which POSTs menuCategory_id to the API on a background thread. The reply is parsed with Gson
 * into Utils.menuItem. On a success status, canClick and the ad ids are copied into Utils and
 * MainActivity opens. No network, a failed request and a bad reply all end in the same toast and
 * finish().
 */
package com.lorranor.desifourth.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorranor.desifourth.MenuItem;
import com.lorranor.desifourth.R;
import com.lorranor.desifourth.Utils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class SplashActivity extends Activity {

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Must run first, because the logo below is sized from Utils.screenWidth and the text uses
        // Utils.font.
        Init();
        ImageView imageView = (ImageView) findViewById(R.id.imageView);
        imageView.getLayoutParams().width = Utils.screenWidth / 2;
        imageView.getLayoutParams().height = Utils.screenWidth / 2;

        TextView txtPleaseWait = (TextView) findViewById(R.id.txtPleaseWait);
        txtPleaseWait.setTypeface(Utils.font, Typeface.BOLD);
        // 500 ms pause before the connectivity check and the request.
        int SPLASH_TIME_OUT = 500;
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (Utils.isNetworkAvailable(SplashActivity.this)) {
                    // Posts to APIPath followed by "desiFourth".
                    new getMenu().execute(Utils.APIPath + "desiFourth");
                } else {
                    Toast.makeText(SplashActivity.this, "Internet is off can not reach to the server", Toast.LENGTH_SHORT).show();
                    finish();
                }
            }
        }, SPLASH_TIME_OUT);
    }

    @Override
    protected void onDestroy() {
        // Leaving within the 500 ms removes the pending check, so no request is started after
        // destroy.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Loads the font from assets and stores the display size in pixels. textBoxSize is a twelfth
     * of the height, so a 1920 px tall screen gives 160.
     */
    private void Init() {

        Utils.font = Typeface.createFromAsset(getAssets(), Utils.fontName);

        WindowManager w = getWindowManager();
        Display display = w.getDefaultDisplay();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        Utils.screenWidth = metrics.widthPixels;
        Utils.screenHeight = metrics.heightPixels;

        Utils.textBoxSize = metrics.heightPixels / 12;

    }

    /**
     * doInBackground runs off the main thread and only stores the body in responseString.
     * onPostExecute runs on the main thread and hands the body to parseJSONResponse, so the toasts
     * and the activity switch happen there.
     */
    private class getMenu extends AsyncTask<String, Void, Boolean> {

        private String responseString;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(String... params) {
            // True means only that a body arrived. Whether it is valid is checked in
            // parseJSONResponse.
            Boolean result = false;
            try {
                DefaultHttpClient httpClient = new DefaultHttpClient();
                HttpPost httpPost = new HttpPost(params[0]);

                List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);

                nameValuePairs.add(new BasicNameValuePair("menuCategory_id", Utils.menuCategory_id));

                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(nameValuePairs);
                entity.setContentType("application/x-www-form-urlencoded;charset=UTF-8");

                httpPost.setHeader("Accept", "application/json");
                httpPost.setEntity(entity);

                HttpResponse response = httpClient.execute(httpPost);

                HttpEntity httpEntity = response.getEntity();
                // A reply with no body counts as a failure, the same as a network error.
                if (httpEntity != null) {
                    responseString = EntityUtils.toString(response.getEntity());
                    result = true;
                } else
                    result = false;
            } catch (Exception e) {
                // Any exception, such as no route or a read error, leads to the same toast and
                // finish as having no network.
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                parseJSONResponse(responseString);
            } else {
                Toast.makeText(SplashActivity.this, "Internet is off can not reach to the server", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Proceeds only when the reply parses, data is present and status equals "success". A missing
     * status or canClick field stays null, so equals throws and the catch shows the toast.
     */
    private void parseJSONResponse(String responseString) {
        try {
            Gson gson = new Gson();
            // Gson returns null for empty input, which the null check below catches.
            // Utils.menuItem is overwritten even when the reply is rejected.
            Utils.menuItem = gson.fromJson(responseString, MenuItem.class);
            if (Utils.menuItem != null && Utils.menuItem.data != null && Utils.menuItem.status.equals("success")) {
                // Any value other than "1", including "0", leaves canClick false.
                Utils.canClick = Utils.menuItem.canClick.equals("1");
                Utils.bannerIDs1 = Utils.menuItem.bannerIDs1;
                Utils.bannerIDs2 = Utils.menuItem.bannerIDs2;
                Utils.fullScreenIDs = Utils.menuItem.fullScreenIDs;
                // finish() removes the splash screen, so Back from MainActivity does not come back
                // here.
                Intent i = new Intent(SplashActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(this, "Internet is off can not reach to the server", Toast.LENGTH_SHORT).show();
                finish();
            }
        } catch (Exception e) {
            Toast.makeText(this, "Internet is off can not reach to the server", Toast.LENGTH_SHORT).show();
            finish();
        }
    }
}

/*
 * Shows an image downloaded from the URL given at construction, with a single button that
 * dismisses the popup. initPopupContent starts the load through requestImg, which decodes the
 * stream on a new background thread and passes the bitmap to showImg, which sets it on the UI
 * thread through the activity.
 */
package com.brivofen.kuka.function.pup;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

public class PayPopup extends CenterPopupView {

    private final String goodsUrl;
    private final Activity activity;

    public PayPopup(@NonNull Activity activity, String url) {
        super(activity);
        this.goodsUrl = url;
        this.activity = activity;
    }

    ImageView img;

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        img = findViewById(R.id.iv_img_top);
        // A malformed URL is only logged and the image view stays empty, with no retry.
        try {
            URL url = new URL(goodsUrl);
            requestImg(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
        findViewById(R.id.tv_yes).setOnClickListener(view -> dismiss());

    }

    private void requestImg(URL url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Try-with-resources closes the stream after decoding or on failure. An
                // undecodable response gives a null bitmap, which is still passed to showImg and
                // clears the view.
                try (InputStream input = url.openStream()) {
                    Bitmap bitmap = BitmapFactory.decodeStream(input);
                    showImg(bitmap);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * img is assigned in initPopupContent before the thread starts, so it is already set when this
     * runs.
     */
    private void showImg(Bitmap bitmap) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                img.setImageBitmap(bitmap);
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_pay;
    }


}

/*
 * Shows a centered popup with an image fetched from a URL and a button that saves that image to
 * the device's gallery. The caller sets the address with updateImg before the popup content is
 * built, because initPopupContent reads imgUrl once to start the load. For display, requestImg
 * decodes the image on a plain background thread and hands the bitmap to showImg, which sets it on
 * the UI thread. Saving takes a separate path: downloadAndSaveImage downloads the same URL again
 * in an AsyncTask and passes the result to saveImageToGallery on the main thread.
 */
package com.brivofen.kuka.function.pup;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lxj.xpopup.core.CenterPopupView;
import com.brivofen.kuka.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class BuyPopup extends CenterPopupView {

    /**
     * Kept as an Activity, not just a Context, so showImg can post to its UI thread with
     * runOnUiThread.
     */
    private final Activity activity;

    public BuyPopup(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }


    ImageView img;
    private String imgUrl;

    /**
     * Only stores the address and loads nothing. It must run before initPopupContent; a later call
     * changes only what the save button downloads, not the image already requested.
     */
    public void updateImg(String url) {
        imgUrl = url;
        Log.d("BuyPopup", "updateImg：" + url);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        findViewById(R.id.iv_close).setOnClickListener(v -> dismiss());
        img = findViewById(R.id.img_picture);
        // A malformed address is only logged, so the image view stays empty and the save button
        // then saves nothing.
        try {
            URL url = new URL(imgUrl);
            Log.d("BuyPopup", "updateImg：" + url);
            requestImg(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }


        findViewById(R.id.save_pic).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads imgUrl at click time, so it downloads whatever address is current then;
                // the bitmap already shown is not reused.
                downloadAndSaveImage(imgUrl);
            }
        });

    }


    /**
     * The network read runs on AsyncTask's background thread and the save runs in onPostExecute on
     * the main thread, so the gallery insert and its toasts happen there.
     */
    public void downloadAndSaveImage(String imageUrl) {
        AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... voids) {
                try {
                    URL url = new URL(imageUrl);
                    HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                    connection.setDoInput(true);
                    connection.connect();
                    // Try-with-resources closes the stream and the finally block disconnects,
                    // whether decoding succeeds or not.
                    try (InputStream input = connection.getInputStream()) {
                        return BitmapFactory.decodeStream(input);
                    } finally {
                        connection.disconnect();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    saveImageToGallery(bitmap);
                }
            }
        };

        task.execute();
    }

    /**
     * The thread ends on its own after one read. An undecodable response gives a null bitmap,
     * which is still passed to showImg and clears the view.
     */
    private void requestImg(URL url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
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
     * Views may only be changed on the UI thread, so the bitmap is handed over through the
     * activity.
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
        return R.layout.popup_buy;
    }

    /**
     * Writes the bitmap as a full-quality JPEG into a new MediaStore entry whose title is IMG_
     * plus the current date and time to the second, formatted in the default locale.
     */
    private void saveImageToGallery(Bitmap bitmap) {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "IMG_" + timeStamp);
        values.put(MediaStore.Images.Media.DESCRIPTION, "Image description");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = getContext().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        try {
            // The stream is opened on the URI returned by insert, and compress writes the whole
            // image before the stream is closed.
            OutputStream outputStream = getContext().getContentResolver().openOutputStream(uri);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            outputStream.close();

            // The scan broadcast asks the media scanner to index the new entry so gallery apps
            // show it; a success toast follows.
            getContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            Toast.makeText(getContext(), "图片已保存到相册", Toast.LENGTH_SHORT).show();

        } catch (IOException e) {
            e.printStackTrace();
            Toast.makeText(getContext(), "保存图片失败", Toast.LENGTH_SHORT).show();
        }
    }


}

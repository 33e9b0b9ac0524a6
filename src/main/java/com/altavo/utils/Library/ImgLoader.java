/*
 * Holds one pending image source and applies it to an ImageView through target. load decodes a
 * local path or file: URI into a bitmap at once, stores a resource id, or stores an http/https
 * URL. For a URL, target downloads on a new thread and posts the bitmap back to the main thread. A
 * single shared instance is managed by create, use and remove.
 */
package com.altavo.utils.Library;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.InputStream;
import java.net.URL;

public class ImgLoader {

    private static ImgLoader instance = null;

    // 생성 및 제거
    public static void create() {
        if(instance == null) {
            instance = new ImgLoader();
        }
    }
    public static void remove() {
        if (instance != null) {
            instance = null;
        }
    }
    public static ImgLoader use() {
        return instance;
    }

    // 다음 target 에 보여줄 이미지 (URL 은 target 에서 백그라운드로 읽는다)
    private String mUrl = null;
    private Bitmap mBitmap = null;
    private int mResourceId = 0;

    /**
     * Each load call clears the other sources, so only the latest one reaches target. Local files
     * are decoded on the calling thread. A null url throws NullPointerException.
     */
    public ImgLoader load(String url){
        mUrl = null;
        mResourceId = 0;
        // The scheme test uses contains, so the text may appear anywhere in the string.
        if(url.contains("http:") || url.contains("https:")){
            mUrl = url;
            mBitmap = null;
        }
        else if(url.contains("file:")){
            mBitmap = BitmapFactory.decodeFile(Uri.parse(url).getPath());
        }
        else{
            mBitmap = BitmapFactory.decodeFile(url);
        }

        return this;
    }

    /**
     * An id of 0 counts as no resource, so target then falls through to the bitmap branch, which
     * is null here.
     */
    public ImgLoader load(int resourceId){
        mUrl = null;
        mBitmap = null;
        mResourceId = resourceId;
        return this;
    }

    public ImgLoader load(File file){
        return load(file.getAbsolutePath());
    }

    /**
     * The URL is copied into a final local, so a later load call does not change a download that
     * has already started.
     */
    public ImgLoader target(ImageView imageView){
        if(mUrl != null){
            final String url = mUrl;
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        InputStream is = new URL(url).openStream();
                        final Bitmap bitmap = BitmapFactory.decodeStream(is);
                        is.close();
                        // The ImageView is updated through a Handler on the main looper, because
                        // views must only be touched on the UI thread.
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                imageView.setImageBitmap(bitmap);
                            }
                        });
                    } catch (Exception e) {
                        // A failed download or decode is only logged, and the ImageView keeps its
                        // current image.
                        LogManager.printRed("[ImgLoader] " + url + " : " + e.getMessage(), new Exception());
                    }
                }
            }).start();
        }
        else if(mResourceId != 0){
            imageView.setImageResource(mResourceId);
        }
        else{
            imageView.setImageBitmap(mBitmap);
        }

        return this;
    }
}

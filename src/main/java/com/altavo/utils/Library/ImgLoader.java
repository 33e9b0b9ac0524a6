package com.altavo.utils.Library;

import android.widget.ImageView;

import java.io.File;

/**
 * Shared-instance holder. use() returns null until create() runs.
 */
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

    /**
     * Every overload returns this for chaining. A null url throws NullPointerException.
     */
    public ImgLoader load(String url){
        if(url.contains("http:")){

        }
        else if(url.contains("file:")){

        }
        else{

        }

        return this;
    }

    public ImgLoader load(int resourceId){

        return this;
    }

    public ImgLoader load(File file){

        return this;
    }

    public ImgLoader target(ImageView imageView){

        return this;
    }
}

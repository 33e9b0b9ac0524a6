/*
 * Computes the display size for a drawable so that one side is a given percentage of a parent
 * length and the other side keeps the image's aspect ratio. Callers build one shared instance with
 * create and fetch it with use. They then chain the setters for the image, parent size, percent
 * and direction, and call calculator for a {width, height} array or calculatorResult for a full
 * record. Both calculations read only the image's bounds, never its pixels, and may log their
 * steps depending on the mode and a one-shot log flag.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.util.Locale;

public class ImageResizeCalculator {

    /**
     * The tag and version feed only the log lines.
     */
    private String UtilTag              = "ImageResizeCalculator";
    private String UtilVersion          = "1.0.2";
    /**
     * Used to resolve drawable names and to read image bounds. Because the instance lives in a
     * static field until remove(), this Context stays referenced that long.
     */
    private Context mContext            = null;

    /**
     * parentSize is in the same unit as the results, which the logs label px. resizingPercent is a
     * plain percent, so 50 means half of parentSize.
     */
    private float   parentSize          = 0.0f;
    private float   resizingPercent     = 0.0f;
    /**
     * The calculators test this string. selectedDirection is set only by the enum setter and is
     * what calculatorResult reports and logs.
     */
    private String  parentDirection     = "";
    private int     resourcesId         = 0;

    /**
     * A one-shot flag: in DEBUG mode it allows logging for the next calculation only, and is then
     * reset to FALSE.
     */
    private ImageResizeCalculator_LOG selectedLogPrint              = ImageResizeCalculator_LOG.FALSE;
    private ImageResizeCalculator_MODE selectedMode                 = null;
    private ImageResizeCalculator_DIRECTION selectedDirection       = null;

    /**
     * The single shared instance, or null before create and after remove.
     */
    private static ImageResizeCalculator irc = null;
    /**
     * Only the first call builds an instance. Later calls, even with another mode, are ignored
     * until remove() clears the field.
     */
    public static void create(Context mContext, ImageResizeCalculator_MODE selectedMode) {
        if (irc == null) {
            irc = new ImageResizeCalculator(mContext, selectedMode);
        }
    }
    public static void remove() {
        if (irc != null) {
            irc = null;
        }
    }
    /**
     * Returns null if create has not been called or remove has cleared the instance, so a chained
     * call would then throw NullPointerException.
     */
    public static ImageResizeCalculator use() {
        return irc;
    }

    /**
     * RELEASE never logs calculations, DEBUG logs one calculation each time the print flag is set
     * to TRUE, and DEBUG_ALL logs every calculation.
     */
    public enum ImageResizeCalculator_MODE {
        RELEASE, DEBUG, DEBUG_ALL ;
    }
    public enum ImageResizeCalculator_DIRECTION {
        HORIZONTAL, VERTICAL
    }
    public enum ImageResizeCalculator_LOG{
        TRUE, FALSE
    }

    /**
     * The banner is written at debug level whatever mode is chosen.
     */
    public ImageResizeCalculator(Context context, ImageResizeCalculator_MODE mode){
        this.mContext = context;
        this.selectedMode = mode;

        Log.d(UtilTag, "//--------------------------------------");
        Log.d(UtilTag, UtilTag + "option");
        Log.d(UtilTag, "----------------------------------------");
        Log.d(UtilTag, "version : " + UtilVersion);
        Log.d(UtilTag, "mode : " + mode);
        Log.d(UtilTag, "--------------------------------------//");
    }

    /**
     * Looks the name up among the app's own drawables, so it is passed without a file extension.
     * An unknown name gives id 0.
     */
    public ImageResizeCalculator setFileName(String fileName){
        this.resourcesId = this.mContext.getResources().getIdentifier(fileName, "drawable", this.mContext.getPackageName());
        return this;
    }
    public ImageResizeCalculator setResourcesId(int id){
        this.resourcesId = id;
        return this;
    }
    public ImageResizeCalculator setResizingPercent(float float_value){
        this.resizingPercent = float_value;
        return this;
    }
    public ImageResizeCalculator setParentSize(float float_value){
        this.parentSize = float_value;
        return this;
    }
    public ImageResizeCalculator setParentDirection(String string_value){
        this.selectedDirection = null;
        // Lower-cased so "Horizontal" and "HORIZONTAL" match the same way, whatever the device's
        // language. A null argument throws NullPointerException.
        this.parentDirection = string_value.toLowerCase(Locale.ROOT);
        return this;
    }
    /**
     * A null enum stores "not selected". That string is not part of "horizontal", so the
     * calculators treat it as vertical.
     */
    public ImageResizeCalculator setParentDirection(ImageResizeCalculator_DIRECTION direction){
        this.selectedDirection = direction;
        if (this.selectedDirection == ImageResizeCalculator_DIRECTION.HORIZONTAL)
            this.parentDirection = "horizontal";
        else if (this.selectedDirection == ImageResizeCalculator_DIRECTION.VERTICAL)
            this.parentDirection = "vertical";
        else
            this.parentDirection = "not selected";
        return this;
    }
    public ImageResizeCalculator setPrintLog(ImageResizeCalculator_LOG log_type){
        this.selectedLogPrint = log_type;
        return this;
    }

    /**
     * Returns {width, height}. Example: parentSize 1080, percent 50, horizontal, image 400x300
     * gives width 540 and height 300 * 540 / 400 = 405.
     */
    public float[] calculator() {

        float resultWidth = 0.0f;
        float resultHeight = 0.0f;

        try {
            BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
            // With inJustDecodeBounds set, decodeResource only fills outWidth and outHeight and
            // allocates no bitmap, so just the header is read.
            bitmapOption.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(this.mContext.getResources(), this.resourcesId, bitmapOption);

            int originalImageWidth = bitmapOption.outWidth;
            int originalImageHeight = bitmapOption.outHeight;

            // This is a substring test: "horizontal" or any piece of it, such as "hor", takes the
            // width branch. "vertical", "not selected" or any other text takes the height branch.
            if ("horizontal".contains(this.parentDirection)) {
                resultWidth     = (this.parentSize * this.resizingPercent) / 100.0f;
                // Float division by zero gives Infinity or NaN rather than throwing, so a zero
                // image side is not caught by the handler below.
                resultHeight    = (originalImageHeight * resultWidth) / originalImageWidth;
            }
            else {
                resultHeight    = (this.parentSize * this.resizingPercent) / 100.0f;
                resultWidth     = (originalImageWidth * resultHeight) / originalImageHeight;
            }

            // calculatoin Log
            if(    (selectedLogPrint == ImageResizeCalculator_LOG.TRUE && selectedMode == ImageResizeCalculator_MODE.DEBUG)
                    ||  selectedMode == ImageResizeCalculator_MODE.DEBUG_ALL) {
                // Reached under DEBUG_ALL on every call, or under DEBUG only while the print flag
                // is TRUE.
                Log.v(UtilTag, "------------ ImageResizeCalculator ------------");
                Log.d(UtilTag, "[\uae30\uc900\uc0ac\uc774\uc988\ubc29\ud5a5] : " + this.parentDirection);
                Log.d(UtilTag, "[\uae30\uc900\uc0ac\uc774\uc988] : " + this.parentSize + " px");
                Log.d(UtilTag, "[\ubcc0\ud658\ud560\ud06c\uae30\ube44\uc728] : " + this.resizingPercent + " %");
                Log.w(UtilTag, "calculation ..... ");
                Log.w(UtilTag, "[ originalImageWidth ] " + originalImageWidth + " px");
                Log.w(UtilTag, "[ originalImageHeight ] " + originalImageHeight + " px");
                Log.w(UtilTag, "[ resizingWidth ] " + resultWidth + " px");
                Log.w(UtilTag, "[ resizingHeight ] " + resultHeight + " px");
                Log.w(UtilTag, "[ resizingScale ] " + resultWidth / originalImageWidth);
                Log.v(UtilTag, "------------------------------------------------------");

                // Clearing the flag means setPrintLog(TRUE) covers a single DEBUG calculation.
                // Under DEBUG_ALL the flag has no effect.
                selectedLogPrint = ImageResizeCalculator_LOG.FALSE;
            }
        } catch (Exception e) {
            // The exception is only printed. The caller gets whatever values were set before the
            // throw, or {0, 0} if it came before the math.
            e.printStackTrace();
        }

        return new float[]{resultWidth, resultHeight};
    }

    /**
     * Uses the same math as calculator but fills a record. If anything throws before the fields
     * are copied, the record keeps its zero and null defaults.
     */
    public ImageResizeCalculator_RESULT calculatorResult() {
        ImageResizeCalculator_RESULT result = new ImageResizeCalculator_RESULT();

        try {
            BitmapFactory.Options bitmapOption = new BitmapFactory.Options();
            bitmapOption.inJustDecodeBounds = true;
            BitmapFactory.decodeResource(this.mContext.getResources(), this.resourcesId, bitmapOption);

            int originalImageWidth = bitmapOption.outWidth;
            int originalImageHeight = bitmapOption.outHeight;
            float resultWidth = 0.0f;
            float resultHeight = 0.0f;

            if ("horizontal".contains(this.parentDirection)) {
                resultWidth     = (this.parentSize * this.resizingPercent) / 100.0f;
                resultHeight    = (originalImageHeight * resultWidth) / originalImageWidth;
            }
            else {
                resultHeight    = (this.parentSize * this.resizingPercent) / 100.0f;
                resultWidth     = (originalImageWidth * resultHeight) / originalImageHeight;
            }

            // calculatoin Log
            if(    (selectedLogPrint == ImageResizeCalculator_LOG.TRUE && selectedMode == ImageResizeCalculator_MODE.DEBUG)
                    ||  selectedMode == ImageResizeCalculator_MODE.DEBUG_ALL) {
                Log.v(UtilTag, "------------ ImageResizeCalculator ------------");
                // Unlike calculator, this prints the enum, which is null after the string setter
                // was used.
                Log.d(UtilTag, "[\uae30\uc900\uc0ac\uc774\uc988\ubc29\ud5a5] : " + this.selectedDirection);
                Log.d(UtilTag, "[\uae30\uc900\uc0ac\uc774\uc988] : " + this.parentSize + " px");
                Log.d(UtilTag, "[\ubcc0\ud658\ud560\ud06c\uae30\ube44\uc728] : " + this.resizingPercent + " %");
                Log.w(UtilTag, "calculation ..... ");
                Log.w(UtilTag, "[ originalImageWidth ] " + originalImageWidth + " px");
                Log.w(UtilTag, "[ originalImageHeight ] " + originalImageHeight + " px");
                Log.w(UtilTag, "[ resizingWidth ] " + resultWidth + " px");
                Log.w(UtilTag, "[ resizingHeight ] " + resultHeight + " px");
                Log.w(UtilTag, "[ resizingScale ] " + resultWidth / originalImageWidth);
                Log.v(UtilTag, "------------------------------------------------------");

                selectedLogPrint = ImageResizeCalculator_LOG.FALSE;
            }

            result.originalImageWidth = originalImageWidth;
            result.originalImageHeight = originalImageHeight;
            result.resizingWidth = resultWidth;
            result.resizingHeight = resultHeight;
            // This is the width ratio. With the example above it is 540 / 400 = 1.35, and because
            // the aspect ratio is kept it also matches the height ratio.
            result.resizingScale = resultWidth / originalImageWidth;
            result.resizingPercent = this.resizingPercent;
            // Null when the direction was set through the String overload.
            result.parentDirection = this.selectedDirection;
            result.parentSize = this.parentSize;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    // ImageResizeCalculator_RESULT CLASS
    public class ImageResizeCalculator_RESULT{
        /**
         * An inner, non-static class built only by calculatorResult. Its public fields keep these
         * defaults when the calculation fails.
         */
        public int      originalImageWidth = 0;
        public int      originalImageHeight = 0;
        public float    resizingWidth = 0f;
        public float    resizingHeight = 0f;
        public float    resizingScale = 0f;
        public float    resizingPercent = 0f;
        public ImageResizeCalculator_DIRECTION parentDirection = null;
        public float    parentSize = 0f;

        ImageResizeCalculator_RESULT(){

        }
    }
}

/*
 * Builds a shared table of font sizes by multiplying a fixed list of factors by one constant.
 * Callers index the table with the TYPE constants. create() must run before SIZE is read, and each
 * later call replaces the whole array.
 */
package com.altavo.utils.Library;

/**
 * FONT
 * -- float 베이스로, 미리 제작된 폰트 관련 사이즈 관리 [EX]TextSize
*/
public class FONT {
    /**
     * Stays null until create() runs, and SIZE[i] is the i-th factor times the constant.
     */
    public static float[] SIZE;

    public static void create(float constant){
        // The order here fixes which TYPE index gets which factor; for example, with a constant of
        // 10, SIZE[TYPE.DP15] = 2.9 * 10 = 29.
        float SIZE_FLOAT[] = {2.7f,3.2f,2.9f,3.5f,4.5f,5.5f,2.5f,2.3f,1.8f,6.5f,3.25f};

        SIZE = new float[SIZE_FLOAT.length];
        for(int i=0; i<SIZE_FLOAT.length; i++){
            SIZE[i] = SIZE_FLOAT[i]*constant;
        }
    }



    /*
    * TYPE=0  : 일반 Textview Font Size
    * TYPE=1  : Button Size
    *
    * */
    public class TYPE {
        /**
         * Each constant is an index into SIZE, e.g. DP20 = 3 selects 3.5 times the constant; valid
         * indices run from 0 to 10.
         */
        public static final int DP_TEXTVIEW = 0;
        public static final int DP_BUTTON   = 1;
        public static final int DP15 = 2;
        public static final int DP20 = 3;
        public static final int DP25 = 4;
        public static final int DP30 = 5;
        public static final int DP10 = 6;
        public static final int DP8  = 7;
        public static final int DP5  = 8;
        public static final int DP35  = 9;
        public static final int DP18 = 10;
    }






}

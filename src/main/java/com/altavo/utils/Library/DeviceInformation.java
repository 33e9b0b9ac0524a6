/*
 * Keeps one shared instance, built by create() with a Context and a log mode and reached through
 * use(). Its search() reads the static android.os.Build fields and a set of TelephonyManager
 * getters as strings, packs them into an mBUILD and an mTelephonyManager holder, and returns both
 * wrapped in a DeviceInformation_DATA. Calls must run in the order create() then use().search(),
 * because use() returns null before create() and after remove(). Telephony getters that can refuse
 * access go through readPhoneValue, which turns a SecurityException into null. search() also logs
 * a header and prints a text dump of every value, the dump only in DEBUG mode.
 */
package com.altavo.utils.Library;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

/*
* [ Device Information INFO ]
* 단말기 기기 정보 및 버젼 조회
 *
 * [ USE ]
* DeviceInformation.create(Context,DeviceInformation_LOG);
* DeviceInformation.use().search();
*
* [ searchResult 값 받기 ]
* DeviceInformation.DeviceInformation_DATA deviceInformation_DATA = DeviceInformation.use().search();
* String testData = deviceInformation_DATA.mBUILD.BOARD;
*/

public class DeviceInformation {
    /**
     * Chosen at create(). search() prints its collected dump to System.out only when this is
     * DEBUG, while the LogManager header is written in both modes.
     */
    public enum DeviceInformation_LOG{
        DEBUG,
        RELEASE;
    }
    /**
     * Used by search() to look up the telephony service, so the Context given to the first
     * create() stays referenced for as long as the instance does.
     */
    private Context mContext        = null;
    /**
     * The constructor always overwrites this default. A null mode passed in fails the DEBUG test,
     * so nothing is printed and the header shows "LogMode : null".
     */
    private DeviceInformation_LOG mCurrentType = DeviceInformation_LOG.DEBUG;
    /**
     * The name and version only appear in the header that search() logs.
     */
    private String UTIL_NAME        = "DeviceInformation";
    private String UTIL_VERSION     = "1.0.0";



    //===========[ 싱글톤 생성 ]===========
    private static DeviceInformation ins = null;
    /**
     * Only the first call builds the instance; later calls ignore their arguments until remove()
     * clears it. For example, create(a, RELEASE) followed by create(b, DEBUG) still searches with
     * a in RELEASE mode.
     */
    public static void create(Context context , DeviceInformation_LOG logMode){
        if( ins == null ) {
            ins = new DeviceInformation(context,logMode);
        }
    }
    /**
     * After this, use() returns null until create() runs again, which then takes its new Context
     * and mode.
     */
    public static void remove(){
        if( ins != null ) {
            ins = null;
        }
    }
    /**
     * Returns null before create() or after remove(), so chaining search() on it throws
     * NullPointerException in that case.
     */
    public static DeviceInformation use(){
        return ins;
    }

    /**
     * The constructor is public, so a separate instance can also be built outside the singleton;
     * search() works the same on it.
     */
    public DeviceInformation(Context context , DeviceInformation_LOG logMode){
        mContext    = context;
        mCurrentType = logMode;
    }
    //==================================

    /**
     * mBUILD 객체
    * [ BUILD 정보 ]
     *  BOARD   : mainboard 이름 정보
     *  BRAND   : 제조회사 정보
     *  CPU_ABI : CPU 세부사항 정보
     *  DEVICE  : 장치이름 정보
     *  DISPLAY : 디스플레이 세부사항 정
     *  FINGERPRINT : 펌웨어 정보(OS,Version,ReleaseTime)
     *  HOST    : 호스트 정보
     *  ID      : 빌드ID 정보
     *  MANUFACTURER : 제조사 정보
     *  MODEL   : 모델 정보
     *  PRODUCT : 제품 이름 정보
     *  TAGS    : 빌드 태그 정보
     *  TIME    : 빌드 타임 정보
     *  TYPE    : 빌드 TYPE 버젼 정보(ENG , USER 등등 )
     *  USER    : 빌드한 USER 정보(개발자 등등)
 */
    public static class mBUILD {
        /**
         * Every field is text: TIME is Build.TIME, a long of milliseconds, turned into a string by
         * search().
         */
        public String BOARD,BRAND,CPU_ABI,DEVICE,DISPLAY,FINGERPRINT,HOST,ID,MANUFACTURER,MODEL,PRODUCT,TAGS,TIME,TYPE,USER;


        /**
         * search() passes these arguments by position, so their order must match the parameter
         * list exactly; swapping two Strings compiles fine but mislabels the values.
         */
        public mBUILD(String BOARD, String BRAND, String CPU_ABI, String DEVICE, String DISPLAY, String FINGERPRINT, String HOST, String ID, String MANUFACTURER, String MODEL, String PRODUCT, String TAGS, String TIME, String TYPE, String USER){
            this.BOARD          = BOARD;
            this.BRAND          = BRAND;
            this.CPU_ABI        = CPU_ABI;
            this.DEVICE         = DEVICE;
            this.DISPLAY        = DISPLAY;
            this.FINGERPRINT    = FINGERPRINT;
            this.HOST           = HOST;
            this.ID             = ID;
            this.MANUFACTURER   = MANUFACTURER;
            this.MODEL          = MODEL;
            this.PRODUCT        = PRODUCT;
            this.TAGS           = TAGS;
            this.TIME           = TIME;
            this.TYPE           = TYPE;
            this.USER           = USER;
        }
    }

    /**
     * mTelephonyManager 객체
 */
    public static class mTelephonyManager {
        /**
         * Int and boolean getters are stored as their String.valueOf text, e.g. a call state of 0
         * becomes "0". Fields filled through readPhoneValue may be null when access was refused.
         */
        public String CallState,DataActivity,DataState,DeviceId,DeviceSoftwareVersion,Line1Number,NetworkCountryIso,NetworkOperator,NetworkOperatorName,NetworkType,PhoneType,SimCountryIso,SubscriberId;
        /**
         * hashCode holds the identity hash of the TelephonyManager object that search() used, not
         * a property of the device.
         */
        public String VoiceMailAlphaTag,VoiceMailNumber,isNetworkRoaming,hasIccCard,hashCode;

        /**
         * Filled positionally by search(), like mBUILD, so the parameter order must match the
         * arguments there.
         */
        public mTelephonyManager(String CallState, String DataActivity, String DataState,String DeviceId, String DeviceSoftwareVersion, String Line1Number, String NetworkCountryIso, String NetworkOperator,
                                 String NetworkOperatorName, String NetworkType, String PhoneType, String SimCountryIso, String SubscriberId, String VoiceMailAlphaTag, String VoiceMailNumber, String isNetworkRoaming, String hasIccCard, String hashCode){
            this.CallState                  = CallState;
            this.DataActivity               = DataActivity;
            this.DataState                  = DataState;
            this.DeviceId                   = DeviceId;
            this.DeviceSoftwareVersion      = DeviceSoftwareVersion;
            this.Line1Number                = Line1Number;
            this.NetworkCountryIso          = NetworkCountryIso;
            this.NetworkOperator            = NetworkOperator;
            this.NetworkOperatorName        = NetworkOperatorName;
            this.NetworkType                = NetworkType;
            this.PhoneType                  = PhoneType;
            this.SimCountryIso              = SimCountryIso;
            this.SubscriberId               = SubscriberId;
            this.VoiceMailAlphaTag          = VoiceMailAlphaTag;
            this.VoiceMailNumber            = VoiceMailNumber;
            this.isNetworkRoaming           = isNetworkRoaming;
            this.hasIccCard                 = hasIccCard;
            this.hashCode                   = hashCode;
        }
    }

    //결과값 만들고 정보 담기
    public class DeviceInformation_DATA{
        public mBUILD mBUILD;
        public mTelephonyManager mTelephonyManager;

        /**
         * This is a non-static inner class, so creating it needs an enclosing DeviceInformation;
         * search() supplies itself implicitly.
         */
        public DeviceInformation_DATA(mBUILD mBUILD,mTelephonyManager mTelephonyManager){
            this.mBUILD             = mBUILD;
            this.mTelephonyManager  = mTelephonyManager;
        }
    }

    /*
    * [ 단말기 기기 정보 및 버젼 조회 정보 검색 ]
    *
    * mBUILD 객체 & mTelephonyManager 객체로 묶인 DeviceInformation_DATA 리턴객체를 반환합니다 !
    */
    public DeviceInformation_DATA search(){

        // Collects one text line per value, in the order the values are read, for the DEBUG
        // printout only; the returned objects do not depend on it.
        StringBuffer result = new StringBuffer();


        /*BUILD 관련 정보(import android.os.Build)*/
        String B_BOARD = Build.BOARD;
        // Build fields are static constants of the running system image, so repeated searches
        // return the same build values.
        String B_BRAND = Build.BRAND;
        String B_CPU_ABI = Build.CPU_ABI;
        String B_DEVICE = Build.DEVICE;
        String B_DISPLAY = Build.DISPLAY;
        String B_FINGERPRINT = Build.FINGERPRINT;
        String B_HOST = Build.HOST;
        String B_ID = Build.ID;
        String B_MANUFACTURER = Build.MANUFACTURER;
        String B_MODEL = Build.MODEL;
        String B_PRODUCT = Build.PRODUCT;
        String B_TAGS = Build.TAGS;
        // Build.TIME is numeric; for example 1600000000000 becomes the string "1600000000000".
        String B_TIME = String.valueOf(Build.TIME);
        String B_TYPE = Build.TYPE;
        String B_USER = Build.USER;

        // The build values are appended to the dump in the same order as the mBUILD constructor
        // arguments.
        result.append("" + B_BOARD + " : " + B_BOARD + "\n");
        result.append("" + B_BRAND + " : " + B_BRAND + "\n");
        result.append("" + B_CPU_ABI + " : " + B_CPU_ABI + "\n");
        result.append("" + B_DEVICE + " : " + B_DEVICE + "\n");
        result.append("" + B_DISPLAY + " : " + B_DISPLAY + "\n");
        result.append("" + B_FINGERPRINT + " : " + B_FINGERPRINT + "\n");
        result.append("" + B_HOST + " : " + B_HOST + "\n");
        result.append("" + B_ID + " : " + B_ID + "\n");
        result.append("" + B_MANUFACTURER + " : " + B_MANUFACTURER + "\n");
        result.append("" + B_MODEL + " : " + B_MODEL + "\n");
        result.append("" + B_PRODUCT + " : " + B_PRODUCT + "\n");
        result.append("" + B_TAGS + " : " + B_TAGS + "\n");
        result.append("" + B_TIME + " : " + B_TIME + "\n");
        result.append("" + B_TYPE + " : " + B_TYPE + "\n");
        result.append("" + B_USER + " : " + B_USER + "\n");



        //Telephony 관련 정보 (import android.telephony.TelephonyManager)
        TelephonyManager telephonyManager = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);
        // The service is looked up from the context passed to create(). The getters read through
        // readPhoneValue need the phone-state permission (device id and subscriber id a
        // privileged one on current Android); a refused value is null.
        String T_CallState = readPhoneValue(() -> String.valueOf(telephonyManager.getCallState()));
        // Data activity, data state and phone type are read directly without readPhoneValue, and
        // each int becomes its decimal text.
        String T_DataActivity = String.valueOf(telephonyManager.getDataActivity());
        String T_DataState = String.valueOf(telephonyManager.getDataState());
        String T_DeviceId = readPhoneValue(() -> telephonyManager.getDeviceId());
        String T_DeviceSoftwareVersion = readPhoneValue(() -> telephonyManager.getDeviceSoftwareVersion());
        String T_Line1Number = readPhoneValue(() -> telephonyManager.getLine1Number());
        // The country ISO and operator strings are stored exactly as TelephonyManager returns
        // them.
        String T_NetworkCountryIso = telephonyManager.getNetworkCountryIso();
        String T_NetworkOperator = telephonyManager.getNetworkOperator();
        String T_NetworkOperatorName = telephonyManager.getNetworkOperatorName();
        String T_NetworkType = readPhoneValue(() -> String.valueOf(telephonyManager.getNetworkType()));
        String T_PhoneType = String.valueOf(telephonyManager.getPhoneType());
        String T_SimCountryIso = telephonyManager.getSimCountryIso();
        String T_SubscriberId = readPhoneValue(() -> telephonyManager.getSubscriberId());
        String T_VoiceMailAlphaTag = readPhoneValue(() -> telephonyManager.getVoiceMailAlphaTag());
        String T_VoiceMailNumber = readPhoneValue(() -> telephonyManager.getVoiceMailNumber());
        // Booleans become "true" or "false".
        String T_isNetworkRoaming = String.valueOf(telephonyManager.isNetworkRoaming());
        String T_hasIccCard = String.valueOf(telephonyManager.hasIccCard());
        String T_hashCode = String.valueOf(telephonyManager.hashCode());

        // String concatenation renders a null value as the text "null" in the dump, while the
        // holder object keeps the real null.
        result.append("" + T_CallState + " : " + T_CallState + "\n");
        result.append("" + T_DataActivity + " : " + T_DataActivity + "\n");
        result.append("" + T_DataState + " : " + T_DataState + "\n");
        result.append("" + T_DeviceId + " : " + T_DeviceId + "\n");
        result.append("" + T_DeviceSoftwareVersion + " : " + T_DeviceSoftwareVersion + "\n");
        result.append("" + T_Line1Number + " : " + T_Line1Number + "\n");
        result.append("" + T_NetworkCountryIso + " : " + T_NetworkCountryIso + "\n");
        result.append("" + T_NetworkOperator + " : " + T_NetworkOperator + "\n");
        result.append("" + T_NetworkOperatorName + " : " + T_NetworkOperatorName + "\n");
        result.append("" + T_NetworkType + " : " + T_NetworkType + "\n");
        result.append("" + T_PhoneType + " : " + T_PhoneType + "\n");
        result.append("" + T_SimCountryIso + " : " + T_SimCountryIso + "\n");
        result.append("" + T_SubscriberId + " : " + T_SubscriberId + "\n");
        result.append("" + T_VoiceMailAlphaTag + " : " + T_VoiceMailAlphaTag + "\n");
        result.append("" + T_VoiceMailNumber + " : " + T_VoiceMailNumber + "\n");
        result.append("" + T_isNetworkRoaming + " : " + T_isNetworkRoaming + "\n");
        result.append("" + T_hasIccCard + " : " + T_hasIccCard + "\n");
        result.append("" + T_hashCode + " : " + T_hashCode + "\n");

        // The header goes to LogManager whatever the mode, and each call creates a new Exception
        // object that it passes along.
        LogManager.printBlue("----------------------------------------------", new Exception());
            LogManager.printBlue("[ " + UTIL_NAME + " ]", new Exception());
            LogManager.printBlue("version : " + UTIL_VERSION, new Exception());
            LogManager.printBlue("LogMode : " + mCurrentType, new Exception());
            LogManager.printBlue("----------------------------------------------", new Exception());

        //DEBUG 모드일 때만 수집 정보 출력
        if( mCurrentType == DeviceInformation_LOG.DEBUG )
            System.out.println(result.toString());


        // These locals share their names with the nested types. In a new expression Java resolves
        // the name to the type, so construction still compiles, and the later uses refer to the
        // variables.
        mBUILD mBUILD = new mBUILD(B_BOARD,B_BRAND,B_CPU_ABI,B_DEVICE,B_DISPLAY,B_FINGERPRINT,B_HOST,B_ID,B_MANUFACTURER,B_MODEL,B_PRODUCT,B_TAGS,B_TIME,B_TYPE,B_USER);
        mTelephonyManager mTelephonyManager = new mTelephonyManager(T_CallState,T_DataActivity,T_DataState,T_DeviceId,T_DeviceSoftwareVersion,T_Line1Number,T_NetworkCountryIso,T_NetworkOperator,
                T_NetworkOperatorName,T_NetworkType,T_PhoneType,T_SimCountryIso,T_SubscriberId,T_VoiceMailAlphaTag,T_VoiceMailNumber,T_isNetworkRoaming,T_hasIccCard,T_hashCode);

        // Each call builds fresh holders from current readings; nothing is cached on the
        // singleton, so results reflect state at call time.
        return new DeviceInformation_DATA(mBUILD,mTelephonyManager);
    }

    /**
     * Lets each getter be passed as a lambda, so the call runs inside readPhoneValue's try block
     * instead of before it.
     */
    private interface PhoneValue {
        String read();
    }

    /**
     * Only SecurityException is caught and mapped to null; any other runtime exception from a
     * getter propagates out of search().
     */
    private static String readPhoneValue(PhoneValue value) {
        try {
            return value.read();
        } catch (SecurityException e) {
            return null;
        }
    }



}

package co.kr.brarebex.util;

import android.content.Context;
import android.util.Log;

import com.altavo.utils.Library.WebUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the product list from the server and flattens each entry into a string map for list
 * display.
 */
public class GoodTireParser {

    private Context mContext;

    public GoodTireParser(Context context) {
        this.mContext = context;
    }

    /**
     * Never returns null: on a failed request, a non-200 status or a parse error the list is
     * empty. Entries parsed before an exception stay in the list.
     */
    public ArrayList<HashMap<String, String>> ProductList(String countString, String searchvalue, String grade
                                                    ) {
        ArrayList<HashMap<String, String>> positiveList = new ArrayList<HashMap<String, String>>();
        try {
            // Keys and values are paired by position, so both arrays must keep the same order. The
            // fourth value is always "m".
            Object[] validation = WebUtils.requestProcessLogin("로그인 요청", Global.SERVER_URL + "//productinfo/listview", new String[] {"per_page", "searchvalue", "mk", "rendtype"}, new String[] {countString ,searchvalue, grade,"m"}, WebUtils.REQUEST_TYPE.POST, WebUtils.REQUEST_COOKIE.DISABLE);
            if (validation != null) {
                int resultCode = (int) validation[WebUtils.RESULT_TYPE.CODE.GET()];
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    JSONObject jsonMessage = new JSONObject((String) validation[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
                    System.out.println("jsonmessage :: " + jsonMessage);
                    String productList = jsonMessage.getString("lists");
                    // The total count is copied into every row under "total", so any item can
                    // report it. With zero items it can't be read.
                    String totalCount = jsonMessage.getString("total_count");
                    JSONArray positive = new JSONArray(productList);

                    for (int i = 0; i < positive.length(); i++) {
                        HashMap<String, String> positiveMap = new HashMap<>();

                        JSONObject positiveObject = (JSONObject) positive.get(i);

                        positiveMap.put("seq", positiveObject.getString("seq"));
                        positiveMap.put("grade", positiveObject.getString("grade"));
                        positiveMap.put("imgname", positiveObject.getString("imgname"));
                        positiveMap.put("mark", positiveObject.getString("mark"));
                        positiveMap.put("maker", positiveObject.getString("maker"));
                        positiveMap.put("pattern", positiveObject.getString("pattern"));
                        positiveMap.put("performance", positiveObject.getString("performance"));
                        positiveMap.put("productname", positiveObject.getString("productname"));
                        // The server key reg_date is stored under "regdate".
                        positiveMap.put("regdate", positiveObject.getString("reg_date"));
                        positiveMap.put("total",totalCount);
                        positiveList.add(positiveMap);
                    }

                    Log.d("굿타이어앱",(String) validation[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return positiveList;
    }
}

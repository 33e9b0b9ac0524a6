/*
 * Fetches a page of product rows from the server's product list endpoint and turns the JSON reply
 * into a list of string maps, one map per product. ProductList does the network call, the status
 * check and the parsing, and any failure leaves the caller with whatever rows were built before
 * it.
 */
package co.kr.brarebex.util;

import android.content.Context;
import android.util.Log;

import com.altavo.utils.Library.WebUtils;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodTireParser {

    private Context mContext;

    public GoodTireParser(Context context) {
        this.mContext = context;
    }

    /**
     * Sends countString as per_page, searchvalue as given, grade as mk and a fixed rendtype of "m"
     * in a POST without cookies. The list is empty when the response is null, the status is not
     * 200, or parsing fails before the first row. A failure on the third product returns a list of
     * two.
     */
    public ArrayList<HashMap<String, String>> ProductList(String countString, String searchvalue, String grade
                                                    ) {
        ArrayList<HashMap<String, String>> resultList = new ArrayList<HashMap<String, String>>();
        try {
            Object[] response = WebUtils.requestProcessLogin("로그인 요청", Global.SERVER_URL + "//productinfo/listview", new String[] {"per_page", "searchvalue", "mk", "rendtype"}, new String[] {countString ,searchvalue, grade,"m"}, WebUtils.REQUEST_TYPE.POST, WebUtils.REQUEST_COOKIE.DISABLE);
            if (response != null) {
                int resultCode = (int) response[WebUtils.RESULT_TYPE.CODE.GET()];
                if (resultCode == HttpURLConnection.HTTP_OK) {
                    JSONObject jsonMessage = new JSONObject((String) response[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
                    System.out.println("jsonmessage :: " + jsonMessage);
                    // The total is read once from the top level, not from each product, so every
                    // map gets the same value under "total".
                    String productList = jsonMessage.getString("lists");
                    String totalCount = jsonMessage.getString("total_count");
                    JSONArray products = new JSONArray(productList);

                    for (int i = 0; i < products.length(); i++) {
                        HashMap<String, String> productMap = new HashMap<>();

                        JSONObject product = (JSONObject) products.get(i);

                        productMap.put("seq", product.getString("seq"));
                        productMap.put("grade", product.getString("grade"));
                        productMap.put("imgname", product.getString("imgname"));
                        productMap.put("mark", product.getString("mark"));
                        productMap.put("maker", product.getString("maker"));
                        productMap.put("pattern", product.getString("pattern"));
                        productMap.put("performance", product.getString("performance"));
                        productMap.put("productname", product.getString("productname"));
                        // The server field reg_date is stored under the key regdate.
                        productMap.put("regdate", product.getString("reg_date"));
                        productMap.put("total",totalCount);
                        resultList.add(productMap);
                    }

                    Log.d("굿타이어앱",(String) response[WebUtils.RESULT_TYPE.CONTENTS.GET()]);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return resultList;
    }
}

/*
 * Holds the fixed list of in-app product ids, which is the single id added in the constructor.
 */
package co.kr.brarebex.util;

import java.util.ArrayList;

public class InAppPurchaseItems {

    ArrayList<String> arrayIds;

    public InAppPurchaseItems()
    {
        arrayIds = new ArrayList<String>();

        arrayIds.add("pay_heart_30");
    }

    public ArrayList<String> getIds()
    {
        return arrayIds;
    }
}

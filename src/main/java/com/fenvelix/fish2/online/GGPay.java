/*
 * Turns a comma-separated payment request into a store SKU and price and hands the order to
 * MainActivity.pay. All state lives in static fields, so each call overwrites the previous order.
 * GooglePayParam.sendPost reads m_order_id from here. sendPay runs createPaySKU before pay so the
 * ids passed are current.
 */
package com.fenvelix.fish2.online;

public class GGPay {
    public static final String skus[] = {
            "ki018",//$1
            "ki019",//$2
            "ki020",//$4
            "ki021",//$11
            "ki022",//$21
            "ki023",//$44
            "ki024",//$96
            "ki025",
    };
    public static Double money;
    public static String m_sku_id;
    public static String m_order_id;
    public static String m_szParam;

    public void sendPay(String szParam) {
        m_szParam = szParam;
        createPaySKU(szParam);
        MainActivity.getInstance().pay(m_order_id, m_sku_id);
    }

    public static void createPaySKU(String szParam) {
        // Expects "language,orderId,productId"; fewer than three fields throws
        // ArrayIndexOutOfBoundsException and a non-numeric product id throws
        // NumberFormatException.
        m_order_id = szParam.split(",")[1];
        String product_id = szParam.split(",")[2];
        String languageCode = szParam.split(",")[0];
        int itemId = Integer.valueOf(product_id);
        switch (itemId) {
            case 60:
                // Only product 60 reads the language code: "3,A1,60" picks skus[7], any other
                // number picks skus[0], both at 1.0.
                if (Integer.valueOf(languageCode) == 3) {
                    m_sku_id = skus[7];
                    money = 1.0;
                } else {
                    m_sku_id = skus[0];
                    money = 1.0;
                }

                break;

            case 120:
                m_sku_id = skus[1];
                money = 2.0;
                break;

            case 250:
                m_sku_id = skus[2];
                money = 4.0;
                break;

            case 680:
                m_sku_id = skus[3];
                money = 11.0;
                break;

            case 1280:
                m_sku_id = skus[4];
                money = 21.0;
                break;

            case 2680:
                m_sku_id = skus[5];
                money = 44.0;
                break;

            case 5880:
                m_sku_id = skus[6];
                money = 96.0;
                break;

            // An unknown product id leaves m_sku_id and money from the previous call, or null on
            // the first call.
            default:
                break;
        }

    }
}

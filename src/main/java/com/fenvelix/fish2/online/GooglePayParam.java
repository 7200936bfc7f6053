/*
 * Carries the fields of a store purchase (order, user, content, channel, pay type, token, product)
 * as read-only values, and posts a request body to a server. sendPost opens a URL connection and
 * writes the body with a JSON content type. It joins every response line into one string. Failures
 * are printed and yield whatever was read, usually an empty string.
 */
package com.fenvelix.fish2.online;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;

public class GooglePayParam {
    private int contentId;
    private String orderId;
    private String userId;
    private String channelId;
    private String payType;
    private String purchaseToken;
    private String productId;

    public GooglePayParam(String orderId,String userId,int contentId,String channelId,String payType,String purchaseToken,String productId)
    {
        this.orderId = orderId;
        this.userId = userId;
        this.contentId = contentId;
        this.channelId = channelId;
        this.payType = payType;
        this.purchaseToken = purchaseToken;
        this.productId = productId;
    }


    /**
     * Leaves order, pay type, token and product null and contentId 0.
     */
    public GooglePayParam(String userId,String channelId)
    {
        this.userId = userId;
        this.channelId = channelId;
    }

    public String getorderId() {
        return orderId;
    }

    public String getuserId() {
        return userId;
    }

    public int getcontentId() {
        return contentId;
    }

    public String getchannelId() {
        return channelId;
    }

    public String getpayType() {
        return payType;
    }

    public String getpurchaseToken() {
        return purchaseToken;
    }

    public String getproductId() {
        return productId;
    }

    /**
     * Blocks the calling thread until the whole response is read; an empty result cannot be told
     * apart from an empty reply, since failures also return "".
     */
    public static String sendPost(String url, String param) {
        System.out.println("正在请求"+ GGPay.m_order_id+"url"+url);
        PrintWriter out = null;
        BufferedReader in = null;
        String result = "";
        try {
            URL realUrl = new URL(url);
            URLConnection conn = realUrl.openConnection();
            conn.setRequestProperty("accept", "*/*");
            conn.setRequestProperty("connection", "Keep-Alive");
            conn.setRequestProperty("user-agent",
                    "Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
            conn.setRequestProperty("content-type","application/json;charset=utf-8");
            // Output must be enabled before getOutputStream(), and the body is flushed before
            // getInputStream() so the request is sent before reading.
            conn.setDoOutput(true);
            conn.setDoInput(true);

            out = new PrintWriter(conn.getOutputStream());
            out.print(param);
            out.flush();

            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
            String line;
            // Lines are joined with no separator, so newlines in the reply are dropped.
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (Exception e) {
            System.out.println("发送 POST 请求出现异常！"+e);
            e.printStackTrace();
        }
        finally{
            // Closing errors are only logged and never change the returned result.
            try{
                if(out!=null){
                    out.close();
                }
                if(in!=null){
                    in.close();
                }
            }
            catch(IOException ex){
                Log.e("shh",ex.getMessage(),ex);
            }
        }
        return result;
    }
}

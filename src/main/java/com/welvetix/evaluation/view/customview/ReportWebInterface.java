/*
 * Holds report values on the Java side and hands them to page JavaScript as strings. The app fills
 * the fields through the plain setters. Only the methods marked @JavascriptInterface can be called
 * from the page once an instance is added to a WebView, and each returns the field's current
 * value, with score "0" and level "6" until set.
 */
package com.welvetix.evaluation.view.customview;

import android.content.Context;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.utils.DensityUtils;

public class ReportWebInterface {

    Context mContext;
    private String barDatas = "";
    private String score = "0";
    private String level = "6";
    private String correctValue = "";
    private String content = "";
    private String speakLevle = "";

    /**
     * Instantiate the interface and set the context
     */
    public ReportWebInterface(Context c) {
        mContext = c;
    }

    @JavascriptInterface
    public String getLevel() {
        return level;
    }

    @JavascriptInterface
    public String getHeight() {

        // Returns DensityUtils.dip2px for 150 with this context, turned into a decimal string like
        // the other bridge getters.
        int height = DensityUtils.dip2px(mContext, 150);//高度
        return height + "";
    }

    @JavascriptInterface
    public void showToast(String msg) {
        Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 配置数据
     */
    @JavascriptInterface
    public String getBarDatas(String type) {
        // The type argument is ignored, so every call gets the same stored string.
        return barDatas;
    }

    @JavascriptInterface
    public String getContentss() {
        return content;
    }

    @JavascriptInterface
    public String getScore() {
        return score;
    }

    @JavascriptInterface
    public String getSpeakLevle() {
        return speakLevle;
    }

    @JavascriptInterface
    public String getCorrectValue() {
        return correctValue;
    }


    public void setBarDatas(String _barDatas) {
        barDatas = _barDatas;
    }

    public void setScore(String _score) {
        score = _score;
    }

    public void setLevel(String _level) {
        level = _level;
    }

    /**
     * Stores JSON text with numeric fields in insertion order; for example (5, 1, 15) gives
     * {"error":1,"correct":5,"dunno":15}.
     */
    public void setCorrectValue(int correctValue, int errorValue, int dunno) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("error", errorValue);
        jsonObject.addProperty("correct", correctValue);
        jsonObject.addProperty("dunno", dunno);
        this.correctValue = jsonObject.toString();
    }

    public void setContent(String _content) {
        content = _content;
    }

    /**
     * For example (3, 4) stores {"v1":3,"v2":4}.
     */
    public void setSpeakLevle(int value1, int value2) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("v1", value1);
        jsonObject.addProperty("v2", value2);
        this.speakLevle = jsonObject.toString();
    }

    /**
     * 测试代码
     */
    public static void main(String[] args) {
        System.out.println(Math.round(Double.parseDouble("15.00")));
        int correct = 5;
        // The comparison is false, so error is 1.
        int error = "".equals("3") ? 0 : 1;
        int dunno = 15;

        JsonObject jsonObject = new JsonObject();
        // Values are added as strings, so this prints {"error":"1","correct":"5","dunno":"15"},
        // with quoted numbers unlike the output of setCorrectValue.
        jsonObject.addProperty("error", error+"");
        jsonObject.addProperty("correct", correct+"");
        jsonObject.addProperty("dunno", dunno+"");
        System.out.println(jsonObject.toString());
    }
}

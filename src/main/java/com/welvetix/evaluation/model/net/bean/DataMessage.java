package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：测评返回的数据类型
 */

public class DataMessage {


    /**
     * code : 200
     * message : startTest success
     * data : 从2017.11.22开始享受本公司全国人民一折优惠酬宾活动，为每一位前来本公司学习的人免费提供进出校门的一折优惠卡一张，不怠慢，不偷懒，赶快行动吧。
     * exam_id : 42
     */

    public int code;
    public String message;
    /**
     * data is plain text in the sample, so it is bound as a String rather than an object.
     */
    public String data;
    public int examId;

}

package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：学校更新接口返回数据
 */

public class RegisterschoolMessage {


    /**
     * code : 200
     * message : POST success
     * data : true
     */

    public int code;
    public String message;
    /**
     * data is true in the sample; it defaults to false if the key is absent.
     */
    public boolean data;
}

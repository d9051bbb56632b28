package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：已经可以进入登陆界面-测评开始
 */

public class StartNewTest {


    /**
     * code : 200
     * message : Token 校验通过
     * data : 38
     */

    public int code;
    public String message;
    /**
     * data is a bare int here (38 in the sample), not an object.
     */
    public int data;
}

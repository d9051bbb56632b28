package com.welvetix.evaluation.model.net.bean;

/**
 * 描述：网络请求得到的参数实体类
 */

public class IdentifyCode {

    /**
     * hashkey : 0f56559014e07366d7dbec468f8ddb4a01d3c1de
     * image_url : /accounts/captcha/image/0f56559014e07366d7dbec468f8ddb4a01d3c1de/
     */
    //验证码识别码
    public String hashkey;
    //验证码地址
    public String image_url;

}

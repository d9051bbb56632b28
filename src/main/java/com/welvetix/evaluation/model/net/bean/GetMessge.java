/*
 * Carries login-page data: captcha markers, redirect address and credentials, with the three
 * strings starting empty rather than null.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：请求登录网页返回的字符数据初始化
 */

public class GetMessge {
    //获取登录网页的need_captcha标识
    public List<String> need_captcha;
    //获取登录网页时的访问地址
    public String redirect_url = "";
    public String username = "";
    public String password = "";
}

package com.welvetix.evaluation.model.net.bean;

public class ValidPhoneNumber {

    /**
     * code : 200
     * message : valid phone number
     * data : true
     */

    public int code;
    public String message;
    /**
     * data is true alongside "valid phone number" in the sample; it defaults to false if the key
     * is absent.
     */
    public boolean data;
}

/*
 * Declares an empty bean that has no fields or methods.
 */
package com.welvetix.evaluation.model.net.bean;

public class HelpQuestionBean {

}

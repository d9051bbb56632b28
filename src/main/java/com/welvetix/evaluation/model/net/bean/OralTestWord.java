/*
 * Holds one spoken word item: its id, question text and media path.
 */
package com.welvetix.evaluation.model.net.bean;

public class OralTestWord {

    public int id;
    public String question;
    public String media;
}

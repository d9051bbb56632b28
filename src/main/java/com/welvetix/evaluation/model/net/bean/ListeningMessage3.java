package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：听写接口
 */

public class ListeningMessage3 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"id":498,"media":"small_talk_media/audio/6bf005c39200.wav","length":"6","sentence":"I don't know his   phone number.","translation":"我不知道他的电话号码"},{"id":497,"media":"small_talk_media/audio/443f6bf05ed8.wav","length":"6","sentence":"My grandmother's telling me that he was young and foolish. How am I supposed to   know what he used to be   like","translation":"我的奶奶告诉我说他当时年轻又无知，要我怎么会知道过去的事？"},{"id":500,"media":"small_talk_media/audio/5788708c0def.wav","length":"6","sentence":"He spent most of the   money he had saved for his   vacation.","translation":"﻿他把为假期所存的钱大部分都花出去了"},{"id":1923,"media":"small_talk_media/audio/25795ba5ff0a.wav","length":"5","sentence":"Kate, you'd better put yourself together.","translation":"那么，凯特，你最好他妈的把自己收拾收拾。"},{"id":483,"media":"small_talk_media/audio/84b484f1e9ff.wav","length":"5","sentence":"Can you you read the phone number on the blackboard, please?","translation":"你可以朗读一下这个电话号码吗？"},{"id":1924,"media":"small_talk_media/audio/851f3336d783.wav","length":"5","sentence":"I think he's gonna call.","translation":"我想他是要打电话来了"},{"id":1929,"media":"small_talk_media/audio/e04769e4fae2.wav","length":"5","sentence":"And the car's full of weapons.","translation":"而且这辆车子里都塞满了武器。"},{"id":1928,"media":"small_talk_media/audio/33ca8a032674.wav","length":"5","sentence":"Well, can you send it to my fax, please.","translation":"那可以把它传到我的传真上吗？"},{"id":1931,"media":"small_talk_media/audio/0faa1f54005d.wav","length":"5","sentence":"That's good. Did you-l mean we got the microphones switch ed?","translation":"太好了。那就是说--我们开始变更麦克风了？"},{"id":1922,"media":"small_talk_media/audio/f0eb61697ee0.wav","length":"5","sentence":"-Can we go, now?","translation":"我们可以走了吗？"}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * id : 498
         * media : small_talk_media/audio/6bf005c39200.wav
         * length : 6
         * sentence : I don't know his   phone number.
         * translation : 我不知道他的电话号码
         */

        public int id;
        public String media;
        public String length;
        public String sentence;
        public String translation;
    }
}

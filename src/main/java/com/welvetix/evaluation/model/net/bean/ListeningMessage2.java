package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：长对话
 */

public class ListeningMessage2 {

    /**
     * code : 200
     * message : 取词成功
     * data : [{"code":"12","id":100,"media":"short_conversation/audio/22d08cc2b885.wav","sentence":"It looks like its going to rain, don't you think ","answer":"Yes. Lose some of your   clothing, get your blood flowing.","translation":"看起来要下雨了呀，不觉得是吗？ "},{"code":"11","id":99,"media":"short_conversation/audio/6bd31f141a35.wav","sentence":"Well, everything has gone wrong since this  morning, and I'm exhausted. ","answer":"Perhaps  you have over-taxed yourself all day. Why don't you rest a bit?","translation":"啊，从早晨起就全都不顺利，我累坏了。 "},{"code":"10","id":98,"media":"short_conversation/audio/7be327735dd4.wav","sentence":"I finally had a chance to tell him my opinion.","answer":"Well, this is the first time   you have had the face  to do this in the presence of so many people.","translation":"﻿我终于有了机会表达我的观点。 "},{"code":"9","id":97,"media":"short_conversation/audio/2d6659723c92.wav","sentence":"Which exhibit caught your   eye? ","answer":"The one with you catching my   eye, of course. ","translation":"哪一件陈列物引起了你的兴趣？ "},{"code":"8","id":96,"media":"short_conversation/audio/ba9022d739a4.wav","sentence":"Are you sure you don't need any help? Your   room is very messy.","answer":" Sorry, but I can do it myself.","translation":"你们确信不需要帮助吗？你的房间太乱了。 "},{"code":"7","id":95,"media":"short_conversation/audio/527c6aafe1f8.wav","sentence":"Is this the article you wrote?","answer":"Yes. I hope you do   not mind my having allowed   this   editor to make a few   corrections.","translation":"这是你写的文章吗？ "},{"code":"6","id":94,"media":"short_conversation/audio/a4d2dc3a75f2.wav","sentence":"How is your bank   balance? ","answer":"Don't mention it. I had rather   be in the red.","translation":"你的结余如何？ "},{"code":"5","id":93,"media":"short_conversation/audio/2b6ea3cf6b87.wav","sentence":"Did you enjoy the theater? ","answer":"Only the first act. After that I     couldn't stand being by myself.","translation":"你喜欢这部戏剧吗？ "},{"code":"4","id":92,"media":"short_conversation/audio/f7f6d7013c08.wav","sentence":" My dear, why are you sad","answer":" I am thinking of Grandma. ","translation":" 亲爱的，为什么你看起来不开心？ "},{"code":"3","id":91,"media":"short_conversation/audio/ae96e3965dd3.wav","sentence":"What do you think? Am I going to have a baby","answer":"It's possible. How do you   feel about that ","translation":" 你觉得呢？我是不是要生个宝宝？ "},{"code":"2","id":90,"media":"short_conversation/audio/240ec4312f32.wav","sentence":"You look so exhausted.","answer":"I feel as if I could drop. I don't     deserve to unwind and relax   but at least it will give me a   chance to recuperate.","translation":"看来你累坏了！ "},{"code":"1","id":89,"media":"short_conversation/audio/240ec4312f32.wav","sentence":"You look so exhausted.","answer":"I feel as if I could drop. I don't     deserve to unwind and relax   but at least it will give me a   chance to recuperate.","translation":"看来你累坏了！ "}]
     */

    public int code;
    public String message;
    public List<DataBean> data;

    public static class DataBean {
        /**
         * code : 12
         * id : 100
         * media : short_conversation/audio/22d08cc2b885.wav
         * sentence : It looks like its going to rain, don't you think
         * answer : Yes. Lose some of your   clothing, get your blood flowing.
         * translation : 看起来要下雨了呀，不觉得是吗？
         */

        public String code;
        public int id;
        public String media;
        public String sentence;
        public String answer;
        public String translation;
        public String tag;
    }
}

/*
 * Maps a vocabulary choice question: data gives the word, its gloss, id and audio path, and
 * choices lists candidate senses, each with a part of speech, a Chinese definition and an id.
 */
package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：词汇选择（简单）
 */

public class VocabularyMessage2 {


    /**
     * code : 200
     * message : 取词成功
     * data : {"text":"leave","cn":"动词，离开","id":5000,"media":".../cefr_media/audio/96d6b285bd65.wav","choices":[{"pos":"noun","detail":"假期","id":393},{"pos":"noun","detail":"休假（旅行）","id":394},{"pos":"noun","detail":"许可，准许","id":395},{"pos":"noun","detail":"停薪休假","id":396}]}
     */

    public int code;
    public String message;
    public DataBean data;

    public static class DataBean {
        /**
         * text : leave
         * cn : 动词，离开
         * id : 5000
         * media : .../cefr_media/audio/96d6b285bd65.wav
         * choices : [{"pos":"noun","detail":"假期","id":393},{"pos":"noun","detail":"休假（旅行）","id":394},{"pos":"noun","detail":"许可，准许","id":395},{"pos":"noun","detail":"停薪休假","id":396}]
         */

        public String text;
        public String cn;
        public int id;
        public String media;
        /**
         * Kept in server order; the sample has four choices whose ids run from 393 to 396.
         */
        public List<ChoicesBean> choices;

        public static class ChoicesBean {
            /**
             * pos : noun
             * detail : 假期
             * id : 393
             */

            public String pos;
            public String detail;
            /**
             * A choice id, separate from the word id, which is 5000 in the sample.
             */
            public int id;
        }
    }
}

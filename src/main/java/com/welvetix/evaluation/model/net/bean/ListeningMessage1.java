package com.welvetix.evaluation.model.net.bean;

import java.util.List;

/**
 * 描述：听力接口
 */

public class ListeningMessage1 {


    /**
     * code : 200
     * message : 取词成功
     * data : [{"media":"short_conversation/audio/b8a5bfe10275.wav","data":[{"id":353,"question":"What did the woman get?","source":"A mind like sieve","options":[{"id":999,"option":"a salt shaker"},{"id":1000,"option":"to bed shortly"},{"id":1001,"option":"a sieve"},{"id":1002,"option":"a bottle of tabletests"}],"answer":"a sieve"},{"id":354,"question":"What does the man usually do before bedtime?","source":"A mind like sieve","options":[{"id":1003,"option":"count tabletests"},{"id":1004,"option":"notice a difference"},{"id":1005,"option":"take a pill"},{"id":1006,"option":"buy milk"}],"answer":"take a pill"}]},{"media":"short_conversation/audio/4ae65fbceaf0.wav","data":[{"id":335,"question":"Why is the woman talking to the man?","source":"Preparing for a trip","options":[{"id":929,"option":"a jacket should do"},{"id":930,"option":"she will pack it for him"},{"id":931,"option":"a wallet"},{"id":932,"option":"s butler"}],"answer":"a wallet"},{"id":336,"question":"What is the man's week chores?","source":"Preparing for a trip","options":[{"id":933,"option":"he needs to catch the flight to New York"},{"id":934,"option":"he must pay back the man"},{"id":935,"option":"his week is full of business meetings"},{"id":936,"option":"teamwork"}],"answer":"his week is full of business meetings"}]},{"media":"short_conversation/audio/45d88994100f.wav","data":[{"id":355,"question":"Why did the man go to the doctor?","source":"Getting checked out","options":[{"id":1007,"option":"stiff shoulders"},{"id":1008,"option":"for skating"},{"id":1009,"option":"he was a little dizzy"},{"id":1010,"option":"alot"}],"answer":"for skating"},{"id":356,"question":"What does the woman think is causing the man's dizziness?","source":"Getting checked out","options":[{"id":1011,"option":"need a cover-up"},{"id":1012,"option":"stress"},{"id":1013,"option":"alcohol and coffee"},{"id":1014,"option":"simple vertigo"}],"answer":"stress"}]},{"media":"small_talk_media/audio/764bb5982ef9.wav","data":[{"id":471,"question":"Where do the two people talking?.","source":"At the University Health Service","options":[{"id":1393,"option":"a small town (located in the eastern part of Michigan)"},{"id":1394,"option":"a town (located in the northeastern part of Michigan)"},{"id":1395,"option":"a Detroit suburb"},{"id":1396,"option":"Grand Rapids"}],"answer":"a small town (located in the eastern part of Michigan)"},{"id":472,"question":"Which word best describe the situation the man faces now?","source":"At the University Health Service","options":[{"id":1397,"option":"a little sore and a little sleepy"},{"id":1398,"option":"impatient and very restless"},{"id":1399,"option":"upset and very worried"},{"id":1400,"option":"tired and very confused"}],"answer":"upset and very worried"}]},{"media":"short_conversation/audio/453b247e5191.wav","data":[{"id":319,"question":"What does the man want to do?","source":"A weight watcher","options":[{"id":887,"option":"he ate more than he should have"},{"id":888,"option":"acheese cheeseburger"},{"id":889,"option":"lose weight"},{"id":890,"option":"a run"}],"answer":"lose weight"},{"id":320,"question":"What does the woman advise him to do?","source":"A weight watcher","options":[{"id":891,"option":"get a job"},{"id":892,"option":"take some pills"},{"id":893,"option":"go for a run"},{"id":894,"option":"Lay off fried foods"}],"answer":"Lay off fried foods"}]},{"media":"short_conversation/audio/8f7970f24b0e.wav","data":[{"id":343,"question":"What does the man offer to do?","source":"Taking a message","options":[{"id":961,"option":"one at a time"},{"id":962,"option":"taking a rest"},{"id":963,"option":"clean up for him/her"},{"id":964,"option":"him/her a break"}],"answer":"one at a time"},{"id":344,"question":"What does the woman ask the man to do?","source":"Taking a message","options":[{"id":965,"option":"pass on his message"},{"id":966,"option":"wants to know if Mr Robinson will be in the office at 11"},{"id":967,"option":"forget it"},{"id":968,"option":"Call her back by 11am"}],"answer":"Call her back by 11am"}]},{"media":"small_talk_media/audio/df847c37574c.wav","data":[{"id":505,"question":"What is the man going to do after New Year?","source":"Doing something different","options":[{"id":1465,"option":"go to college"},{"id":1466,"option":"graduate"},{"id":1467,"option":"apply for a job"},{"id":1468,"option":"enter junior high school"}],"answer":"graduate"},{"id":506,"question":"What is the woman going to do in the future?","source":"Doing something different","options":[{"id":1469,"option":"continue her studies"},{"id":1470,"option":"have a good time this year"},{"id":1471,"option":"do something different"},{"id":1472,"option":"get a job a few weeks after the new year starts"}],"answer":"continue her studies"}]},{"media":"short_conversation/audio/a89d64bc7dc3.wav","data":[{"id":311,"question":"What is the man's opinion about Valentine's Day?","source":"Valentine's Day","options":[{"id":863,"option":"traditional and romantic"},{"id":864,"option":"a 't have to wait until February to be nice to the people you love"},{"id":865,"option":"a moment's notice"},{"id":866,"option":"l don't see what all the fuss is about"}],"answer":"l don't see what all the fuss is about"},{"id":312,"question":"What does the woman say about Adrian?","source":"Valentine's Day","options":[{"id":867,"option":"at half prive"},{"id":868,"option":"teacher in high school"},{"id":869,"option":"out of touch with reality"},{"id":870,"option":"high school adviser"}],"answer":"teacher in high school"}]},{"media":"short_conversation/audio/e2d66bc5adfe.wav","data":[{"id":363,"question":"What does the man tell the woman?","source":"An autoshop","options":[{"id":1031,"option":"the woman should drive the car she really wants"},{"id":1032,"option":"the paint is fading"},{"id":1033,"option":"that his car is for sale"},{"id":1034,"option":"the ad doesn't say when the car was bought"}],"answer":"the paint is fading"},{"id":364,"question":"What does the woman say she wants the man to do first?","source":"An autoshop","options":[{"id":1035,"option":"if the ad doesn't say when the car was bought"},{"id":1036,"option":"the car her"},{"id":1037,"option":"call her a machine"},{"id":1038,"option":"check it out"}],"answer":"check it out"}]}]
     */

    public int code;
    public String message;
    /**
     * Top-level list with one entry per audio clip; the sample holds nine clips.
     */
    public List<DataBeanX> data;

    /**
     * One audio clip with the questions asked about it; every clip in the sample carries two
     * questions. media is a relative path with no scheme or host, such as
     * short_conversation/audio/ plus a file name, and sample paths come from more than one folder
     * (short_conversation, small_talk_media).
     */
    public static class DataBeanX {
        /**
         * media : short_conversation/audio/b8a5bfe10275.wav
         * data : [{"id":353,"question":"What did the woman get?","source":"A mind like sieve","options":[{"id":999,"option":"a salt shaker"},{"id":1000,"option":"to bed shortly"},{"id":1001,"option":"a sieve"},{"id":1002,"option":"a bottle of tabletests"}],"answer":"a sieve"},{"id":354,"question":"What does the man usually do before bedtime?","source":"A mind like sieve","options":[{"id":1003,"option":"count tabletests"},{"id":1004,"option":"notice a difference"},{"id":1005,"option":"take a pill"},{"id":1006,"option":"buy milk"}],"answer":"take a pill"}]
         */

        public String media;
        /**
         * This inner data is a list of questions; the outer data of the response is a list of
         * DataBeanX clips, so the shared name refers to different types.
         */
        public List<DataBean> data;

        /**
         * One multiple-choice question tied to the enclosing clip.
         */
        public static class DataBean {
            /**
             * id : 353
             * question : What did the woman get?
             * source : A mind like sieve
             * options : [{"id":999,"option":"a salt shaker"},{"id":1000,"option":"to bed shortly"},{"id":1001,"option":"a sieve"},{"id":1002,"option":"a bottle of tabletests"}]
             * answer : a sieve
             */

            public int id;
            public String question;
            /**
             * source repeats the same title for all questions of one clip in the sample.
             */
            public String source;
            /**
             * answer is the text of the correct option, not its id: for question 353 answer "a
             * sieve" equals the text of option 1001. Compare it with option text exactly,
             * including case and punctuation.
             */
            public String answer;
            /**
             * Option ids continue across questions (999 to 1002 for 353, 1003 to 1006 for 354), so
             * no two options share an id in the sample response.
             */
            public List<OptionsBean> options;

            /**
             * id identifies the option and option holds its display text.
             */
            public static class OptionsBean {
                /**
                 * id : 999
                 * option : a salt shaker
                 */

                public int id;
                public String option;
            }
        }
    }
}

/*
 * Wraps the iFlytek speech recognizer as one shared instance configured for English dictation, and
 * forwards recognition events to the current XFInterface. getRXFHelper creates the instance once,
 * using the first Context, and later calls only swap the listener. startRecord and stopRecord
 * drive the static recognizer. Each partial result is parsed to text and stored in the
 * application-wide results map under its sn value.
 */
package com.welvetix.evaluation;

import android.content.Context;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.welvetix.evaluation.utils.Constants;
import com.welvetix.evaluation.utils.JsonParser;

import org.json.JSONException;
import org.json.JSONObject;

public class XFHelper {

    private static XFHelper xfHelper;
    private static SpeechRecognizer recognizer;
    /**
     * Both the end-of-speech event and the last result end in onResultSubmit, so one utterance can
     * report submission more than once. The interface's onEndOfSpeech is never called from here.
     */
    private RecognizerListener mRecognizerListener = new RecognizerListener() {
        @Override
        public void onVolumeChanged(int volume, byte[] bytes) {

        }

        @Override
        public void onBeginOfSpeech() {
            xfInterface.onBeginOfSpeech();
        }

        @Override
        public void onEndOfSpeech() {
            xfInterface.onResultSubmit();
        }

        @Override
        public void onResult(RecognizerResult recognizerResult, boolean isLast) {
            printResult(recognizerResult);
            if (isLast) {
                xfInterface.onResultSubmit();
            }
        }

        @Override
        public void onError(SpeechError speechError) {
            // An error first reports its plain description, then runs the end-of-speech path, so
            // the listener also receives onResultSubmit.
            xfInterface.onError(speechError.getPlainDescription(true));
            onEndOfSpeech();
        }

        @Override
        public void onEvent(int i, int i1, int i2, Bundle bundle) {
        }
    };
    public static boolean isRecord;
    private XFInterface xfInterface;

    private XFHelper(Context context, XFInterface xfInterface) {
        this.xfInterface = xfInterface;
        init(context);
    }

    public void init(Context context) {
        SpeechUtility.createUtility(context, "appid=YOUR_APP_ID");
        recognizer = SpeechRecognizer.createRecognizer(context, new InitListener() {
            @Override
            public void onInit(int code) {

            }
        });
        recognizer.setParameter("domain", "iat");
        //设置识别语种
        recognizer.setParameter("language", "en_us");
        //设置识别语种英语的口音
        recognizer.setParameter("accent", "mandarin");
        //设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        recognizer.setParameter("vad_bos", "2000000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        recognizer.setParameter("vad_eos", "1000000");
        //设置标点符号，设置为"0"返回结果无标点，设置为"1"返回结果有标点
        recognizer.setParameter("asr_ptt", "0");
        recognizer.setParameter("audio_format", "wav");
        recognizer.setParameter("asr_audio_path", Constants.PATH);
    }


    /**
     * 获取单例引用
     */
    public static XFHelper getRXFHelper(Context context, XFInterface xfInterface) {
        if (xfHelper == null) {
            // The lock is RetrofitHelper's class object, so it is shared with any other code that
            // synchronizes on that class.
            synchronized (RetrofitHelper.class) {
                if (xfHelper == null) {
                    xfHelper = new XFHelper(context, xfInterface);
                }
            }
        }
        // Runs on every call, so events go to the most recent caller's interface. The Context only
        // matters on first creation.
        xfHelper.xfInterface = xfInterface;
        return xfHelper;

    }

    public void startRecord() {
        // Skipped while a session is already listening, so repeated calls do not restart
        // recognition.
        if (!recognizer.isListening()) {
            recognizer.startListening(mRecognizerListener);
        }
    }

    public void stopRecord() {
        isRecord = false;
        if (recognizer.isListening()) {
            recognizer.stopListening();
        }


    }

    /**
     * xunfei
     */
    private void printResult(RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());
        JSONObject json = null;
        String sn = null;
        try {
            json = new JSONObject(results.getResultString());
            // If the result string is not valid JSON, sn stays null and the parsed text is stored
            // under a null key.
            sn = json.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyApplication.getmIatResults().put(sn, text);
    }
}

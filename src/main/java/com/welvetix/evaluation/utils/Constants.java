/*
 * Holds the server base address, the request paths for each test section and account feature, and
 * a few plain string keys. The host comes from the service.host system property with a fixed
 * fallback, and MY_SERVICE_URL adds /api/ to it. No path starts with a slash, so each joins that
 * prefix directly, as in MY_SERVICE_URL + LOGIN. Test sections share one layout: a begin path,
 * numbered question and submit paths in matching order, and a submit-results path that closes the
 * section.
 */
package com.welvetix.evaluation.utils;

import android.os.Environment;

public class Constants {

    public static final String MY_SERVICE_URL = System.getProperty("service.host", "https://www.quizhost.example") + "/api/";
    /**
     * Same host lookup as above but without the /api/ suffix, so a relative path joined to it
     * skips that prefix.
     */
    public static final String IMG = System.getProperty("service.host", "https://www.quizhost.example");

    /**
     * 语音文件存储地址
     */
    public final static String PATH = Environment
            .getExternalStorageDirectory() + "/msc/bg_record_part2.wav";

    //通用
    public static final String GET_IDENTIFY = "captcha/new/";//获取验证码图片
    /**
     * The register and reset code paths differ only in their -register and -reset suffixes.
     */
    public static final String SEND_CODE = "accounts/mobile/confirmation-with-telephone-register/";//发送注册验证码
    public static final String SEND_FORGET_CODE = "accounts/mobile/confirmation-with-telephone-reset/";//发送忘记密码验证码
    public static final String PUT_NEW_PASSWORD = "accounts/mobile/reset-password-confirm/";//修改密码
    public static final String CHANGEPWD = "accounts/mobile/change-password/";//个人信息-》修改密码
    public static final String FEEDBACK = "datasource/mobile/user/feedback/";//提交用户反馈
    /**
     * Same path as ISREADMESSAGE below; the two are separate constants, so editing one leaves the
     * other unchanged.
     */
    public static final String MESSAGE = "messages/mobile/";//获取消息列表
    public static final String CHECK_PHONE = "accounts/mobile/is-valid/";//效验手机是否已经存在
    public static final String JUDGE_CODE = "accounts/mobile/confirmation/";//验证用户忘记密码是填写的手机验证码


    /**
     * Vocabulary paths: QUESTIONn pairs with RESPONSEn by type (1 spelling, 2 choice, 3 exam);
     * START opens the section and END submits its results.
     */
    public static final String VOCABULARY_END = "vocabulary/mobile/submit-results/";//测试完整的单词平台
    public static final String VOCABULARY_QUESTION1 = "vocabulary/mobile/question-spelling";//获取单词平台拼写题
    public static final String VOCABULARY_QUESTION2 = "vocabulary/mobile/question-choice/";//获取选择题
    public static final String VOCABULARY_QUESTION3 = "vocabulary/mobile/question-exam/";//获取挑战题
    public static final String VOCABULARY_RESPONSE1 = "vocabulary/mobile/submit-spelling/";//提交单词拼写
    public static final String VOCABULARY_RESPONSE2 = "vocabulary/mobile/submit-choice/";//提交选择题结果
    public static final String VOCABULARY_RESPONSE3 = "vocabulary/mobile/submit-exam/";//提交挑战题
    public static final String VOCABULARY_START = "vocabulary/mobile/begin/";//获取单词测试开始


    /**
     * Writing pairs use the same numbering: 1 gist, 2 reorder, 3 translation.
     */
    public static final String WRITING_START = "writing/mobile/begin/";//获取写作测试开始
    public static final String WRITING_END = "writing/mobile/submit-results/";//测试完整的写作平台
    public static final String WRITING_QUESTION1 = "writing/mobile/question-gist/";//获取概括句子大意题
    public static final String WRITING_QUESTION2 = "writing/mobile/question-reorder/";//获取排序题
    public static final String WRITING_QUESTION3 = "writing/mobile/question-translation/";//获取翻译题
    public static final String WRITING_RESPONSE1 = "writing/mobile/submit-gist/";//提交概括句子大意题
    public static final String WRITING_RESPONSE2 = "writing/mobile/submit-reorder/";//提交排序题
    public static final String WRITING_RESPONSE3 = "writing/mobile/submit-translation/";//提交翻译题


    /**
     * Grammar start, end and pair 1 sit under evaluation/, while pair 2, the question and its
     * correction, sits under grammar/.
     */
    public static final String GRAMMAR_START = "evaluation/mobile/begin/";//获取语法测试开始
    public static final String GRAMMAR_END = "evaluation/mobile/submit-results/";//评估完整的语法平台
    public static final String GET_GRAMMAR_QUESTION1 = "evaluation/mobile/questions/";//获取语法开始测试问题
    public static final String GET_GRAMMAR_QUESTION2 = "grammar/mobile/question/";//用户纠正问题获取问题
    public static final String GRAMMAR_RESPONSE1 = "evaluation/mobile/results/";//提交语法开始评估结果
    public static final String GRAMMAR_RESPONSE2 = "grammar/mobile/submit-correction/";//用户提交纠正结果


    /**
     * Oral paths come in three kinds (word, sentence, dialog), each with a question path, a submit
     * path and a score path.
     */
    public static final String ORAL_START = "speaking/mobile/begin/";//获取口语测试开始
    public static final String ORAL_END = "speaking/mobile/submit-results/";//测试完整的口语平台
    public static final String GET_ORAL_WORD_RESULT = "speaking/mobile/score/word/";//获取单词评分结果
    public static final String GET_ORAL_SENTENCE_RESULT = "speaking/mobile/score/sentence/";//获取句子评分结果
    public static final String GET_ORAL_TALK_RESULT = "speaking/mobile/score/dialog/";//获取对话评分结果
    public static final String GET_ORAL_OF_WORD_RES = "speaking/mobile/question-word";//获取口语单词测试题
    public static final String GET_ORAL_OF_SENTENCE_RES = "speaking/mobile/question-sentence/";//获取口语句子测试题
    public static final String GET_ORAL_OF_TALK_RES = "speaking/mobile/question-dialog/";//获取口语对话测试题
    public static final String SUBMIT_ORAL_WORD_RECORD = "speaking/mobile/submit-word/";//提交口语单词测试答案
    public static final String SUBMIT_ORAL_SENTENCE_RECORD = "speaking/mobile/submit-sentence/";//提交口语句子测试答案
    public static final String SUBMIT_ORAL_TALK_RECORD = "speaking/mobile/submit-dialog/";//提交口语对话测试答案
    public static final String CLEAR_ORAL_CACHE = "speaking/mobile/cache-clear/";//清除口语缓存


    /**
     * Listening numbering: 1 choice, 2 blank, 3 hand, for both the question and the result paths.
     */
    public static final String GET_LISTENING_QUESTION1 = "listening/mobile/choice-questions/";//获取听力选择题
    public static final String GET_LISTENING_QUESTION2 = "listening/mobile/blank-questions/";//获取听力填空题
    public static final String GET_LISTENING_QUESTION3 = "listening/mobile/hand-questions/";//获取回答题
    public static final String LISTENING_START = "listening/mobile/begin/";//获取听力测试开始
    public static final String LISTENING_END = "listening/mobile/submit-results/";//测试完整的听力平台
    public static final String LISTENING_RESPONSE1 = "listening/mobile/choice-results/";//提交听力选择题结果
    public static final String LISTENING_RESPONSE2 = "listening/mobile/blank-results/";//提交听力填空题结果
    public static final String LISTENING_RESPONSE3 = "listening/mobile/hand-results/";//提交听力回答题

    /**
     * A plain key name, not a request path.
     */
    public static final String SP_LOGIN_TOKEN = "token";
    /**
     * LOGIN and GET_LOGIN hold the same path; changing one does not change the other.
     */
    public static final String LOGIN = "accounts/mobile/login/";// 登录接口
    public static final String GET_LOGIN = "accounts/mobile/login/";// 登录接口
    /**
     * Carries a query string already, so any further parameter must be joined with & rather than
     * ?.
     */
    public static final String UPLOADIMG = "accounts/mobile/profile/?format=uploadify";// 修改头像
    public static final String REGISTER_PERSON = "accounts/mobile/register/";// 注册个人用户
    public static final String REGISTER_TEAMUSER = "accounts/mobile/school-register/";// 注册团队用户
    public static final String GETCATEGORIES = "ad/mobile/categories/";// 广告主题
    public static final String GETSCHOOLS = "marketing/mobile/schools/";// 学校
    public static final String CHECKSTUDENT = "marketing/mobile/student-in-school/";// 判读能不能选这个列表下的该学生
    /**
     * SAVEUSERNAME and PROFILE share one path but are separate constants.
     */
    public static final String SAVEUSERNAME = "accounts/mobile/profile/";// 修改个人资料
    public static final String PROFILE = "accounts/mobile/profile/";// 个人资料
    public static final String SAVE_TICKET = "ad/mobile/save-ticket/";// 保存券
    public static final String QUAN = "ad/mobile/my-tickets/";// 优惠券
    /**
     * Same path as HISTORY_LIST.
     */
    public static final String HISTESTREPORT = "testreport/mobile/finished-reports/";// 历史测试信息
    public static final String ISREADMESSAGE = "messages/mobile/";// 消息列表
    public static final String IS_WRITING = "writing/mobile/is-complete/";// 检测写作是否完成
    public static final String HISTORY_LIST = "testreport/mobile/finished-reports/";//历史测试列表
    public static final String TEST_REPORT = "testreport/mobile/reports/";//测试详情
    public static final String HOME = "testreport/mobile/home/";//首页
    public static final String START_TEST = "testing/store/1/";//开始测试
    public static final String START_NEW_TEST = "testreport/mobile/start/";//开始新的测试
    public static final String FLIPEXAM = "testreport/mobile/flip-exam/";
    public static final String END_TEST = "testreport/mobile/finish/";
    public static final String SPEAKING_REPORT = "speaking/mobile/reports/";
    public static final String VOCABULARY_REPORT = "vocabulary/mobile/reports/";
    public static final String LISTENING_REPORT = "listening/mobile/reports/";
    public static final String RESULT_TESTS = "ad/mobile/results-tests/";//获取测试
    public static final String EVALUATION_REPORT = "evaluation/mobile/reports/";//评估报告
    public static final String FAQ = "datasource/mobile/faq/";//帮助中心


    /**
     * TEST_ID and IS_HISTORY are key names, not request paths.
     */
    public static final String TEST_ID = "test_id";
    public static final String IS_HISTORY = "is_history";
    /**
     * A String whose text is false, not a boolean, so any check against it is a string comparison.
     */
    public static final String IS_FIRST_START = "false";
    public static final int Token = 401;
}

/*
 * Declares the client's HTTP API as a Retrofit interface: each method maps one server endpoint to
 * an rx Observable, and the configured converter turns the response body into the named bean type.
 * Most calls send a caller-supplied Authorization string as a header. Login, registration,
 * verification-code and school lookups, the no-argument getHomeData overload, testReport,
 * getTickets and saveTicket do not. Grammar, vocabulary, listening, writing and speaking each have
 * their own endpoint group: a begin path, paired question and submit paths, and a submit-results
 * path. These sit beside testreport start, finish and report paths. No request is sent until the
 * returned Observable is subscribed, and each new subscription sends the request again rather than
 * replaying an earlier response.
 */
package com.welvetix.evaluation;

import com.google.gson.JsonObject;
import com.welvetix.evaluation.contract.EvaluationReportMessage;
import com.welvetix.evaluation.contract.ListeningReportMessage;
import com.welvetix.evaluation.contract.MainReportMessage;
import com.welvetix.evaluation.contract.SpeakingReportMessage;
import com.welvetix.evaluation.contract.VocabularyReportMessage;
import com.welvetix.evaluation.model.net.bean.ClearOralCache;
import com.welvetix.evaluation.model.net.bean.DataMessage;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.Faq;
import com.welvetix.evaluation.model.net.bean.GrammarMassage1;
import com.welvetix.evaluation.model.net.bean.GrammarMassage2;
import com.welvetix.evaluation.model.net.bean.HisTestReport;
import com.welvetix.evaluation.model.net.bean.HistoryList;
import com.welvetix.evaluation.model.net.bean.HomeMessage;
import com.welvetix.evaluation.model.net.bean.IdentifyCode;
import com.welvetix.evaluation.model.net.bean.IsWritingMessage;
import com.welvetix.evaluation.model.net.bean.ListeningMessage1;
import com.welvetix.evaluation.model.net.bean.ListeningMessage2;
import com.welvetix.evaluation.model.net.bean.ListeningMessage3;
import com.welvetix.evaluation.model.net.bean.MyMessage;
import com.welvetix.evaluation.model.net.bean.OralPartTestResult;
import com.welvetix.evaluation.model.net.bean.OralSentence;
import com.welvetix.evaluation.model.net.bean.OralTalk;
import com.welvetix.evaluation.model.net.bean.OralWord;
import com.welvetix.evaluation.model.net.bean.PutNewPasswordMessge;
import com.welvetix.evaluation.model.net.bean.QuanBean;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage1;
import com.welvetix.evaluation.model.net.bean.ReVocabularyMessage2;
import com.welvetix.evaluation.model.net.bean.RegisterMessge;
import com.welvetix.evaluation.model.net.bean.RegisterschoolMessage;
import com.welvetix.evaluation.model.net.bean.RepasswordCodeMessge;
import com.welvetix.evaluation.model.net.bean.SchoolMessage;
import com.welvetix.evaluation.model.net.bean.StartNewTest;
import com.welvetix.evaluation.model.net.bean.StartTestItem;
import com.welvetix.evaluation.model.net.bean.SubmitOralTest;
import com.welvetix.evaluation.model.net.bean.TicketMessage;
import com.welvetix.evaluation.model.net.bean.User;
import com.welvetix.evaluation.model.net.bean.UserNameBean;
import com.welvetix.evaluation.model.net.bean.UserProfile;
import com.welvetix.evaluation.model.net.bean.ValidPhoneNumber;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage1;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage2;
import com.welvetix.evaluation.model.net.bean.VocabularyMessage3;
import com.welvetix.evaluation.model.net.bean.WritingMessage1;
import com.welvetix.evaluation.model.net.bean.WritingMessage2;
import com.welvetix.evaluation.model.net.bean.WritingMessage3;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

import rx.Observable;

public interface AppService {

    /**
     * Sends a form-encoded body of five fields. Each value is written with String.valueOf, so the
     * boolean token goes out as the text true or false. The phone argument travels under the field
     * name username, as it does in checkPhone, registerPerson and registerTeamPerson. A null
     * captcha_response or captcha_hashkey is left out of the body rather than sent as an empty
     * value, so the server sees the field as absent.
     */
    @FormUrlEncoded
    @POST("accounts/mobile/login/")
    Observable<User> login(@Field("username") String phone, @Field("password") String password,
                           @Field("captcha_response") String captcha_response, @Field("captcha_hashkey") String captcha_hashkey,
                           @Field("token") boolean token);

    /**
     * Posts only the username field and carries no Authorization header. The answer comes back as
     * a ValidPhoneNumber bean instead of an empty message, so the caller reads the verdict from
     * that bean's fields.
     */
    @FormUrlEncoded
    @POST("accounts/mobile/is-valid/")
    Observable<ValidPhoneNumber> checkPhone(@Field("username") String phone);

    /**
     * signup_method is typed Number, so the form value is whatever String.valueOf gives for the
     * boxed type. An Integer 1 is sent as 1, but a Double 1.0 is sent as 1.0, so the concrete type
     * chosen by the caller changes what the server receives. The key field is posted beside
     * username and password, with the same field names judgeCode uses for its key and username
     * pair.
     */
    @FormUrlEncoded
    @POST("accounts/mobile/register/")
    Observable<RegisterMessge> registerPerson(
            @Field("username") String phone, @Field("password") String password,
            @Field("key") String key, @Field("signup_method") Number signup_method
    );

    /**
     * Combines a form body with a path segment. The id string replaces {id} right after
     * school-register/, with no trailing slash, while school_id is sent separately as a form
     * field. The Java parameter soseScore fills the form field cee_score. Both Number fields
     * follow the String.valueOf rule from registerPerson: a Float 512.5f is sent as 512.5, and an
     * Integer 600 as 600. A null id throws when the call is built, before any request leaves the
     * device.
     */
    @FormUrlEncoded
    @POST("accounts/mobile/school-register/{id}")
    Observable<RegisterMessge> registerTeamPerson(
            @Field("student_name") String student_name, @Field("student_no") String student_no,
            @Field("username") String phone, @Field("password") String password,
            @Field("key") String key, @Field("school_id") Number school_id,
            @Field("cee_score") Number soseScore, @Field("signup_method") Number signup_method,
            @Path("id") String id
    );

    /**
     * Unauthenticated GET with no parameters. Every subscription issues a new request, so
     * subscribing again asks the server for another IdentifyCode rather than reusing the previous
     * one.
     */
    @GET("captcha/new/")
    Observable<IdentifyCode> getIdentifyCode();
    // Grammar
    @GET("grammar/mobile/question/")
    Observable<GrammarMassage2> getGrammarQuestion2(
            @Header("Authorization") String auth
    );
    // Grammar End
    @GET("evaluation/mobile/submit-results/")
    Observable<EmptyMessage> GrammarEnd(
            @Header("Authorization") String auth
    );
    // Grammar Response
    @FormUrlEncoded
    @POST("grammar/mobile/submit-correction/")
    Observable<EmptyMessage>  GrammmarResponse2(
            @Header("Authorization") String auth,
            @Field("question_id") Integer question_id,
            @Field("submit_order") Integer submit_order,
            @Field("submit_correction") String submit_correction,
            @Field("test_id") Integer test_id
    );
    // StartNewTest
    @GET("testreport/mobile/start/")
    Observable<StartNewTest> startNewTest(
            @Header("Authorization") String auth
    );
    // EndTest
    @GET("testreport/mobile/finish/")
    Observable<EmptyMessage> endTest(
            @Header("Authorization") String auth
    );
    // 修改密码
    @FormUrlEncoded
    @POST("accounts/mobile/change-password/")
    Observable<PutNewPasswordMessge> changePassword(
            @Header("Authorization") String auth,
            @Field("old_password") String old_password,
            @Field("new_password1") String new_password1,
            @Field("new_password2") String new_password2

    );
    // 发送重置密码验证码
    @GET("accounts/mobile/confirmation-with-telephone-reset/{name}/")
    Observable<EmptyMessage> sendForgetCode(
            @Path("name") String name);
    // 发送注册验证码
    @GET("accounts/mobile/confirmation-with-telephone-register/{name}")
        Observable<EmptyMessage> sendRegisterCode(
            @Path("name") String name);
    // 校验验证码
    @FormUrlEncoded
    @POST("accounts/mobile/confirmation/")
    Observable<RepasswordCodeMessge> judgeCode(
            @Field("key") String code,
            @Field("username") String phone
    );
    // 重新设置密码
    @FormUrlEncoded
    @POST("accounts/mobile/reset-password-confirm/")
    Observable<PutNewPasswordMessge> putNewPassword(
            @Header("Authorization") String auth,
            @Field("new_password1") String new_password1,
            @Field("new_password2") String new_password2

    );
    // Grammar start
    @GET("evaluation/mobile/begin/")
    Observable<EmptyMessage> grammarStart(
            @Header("Authorization") String auth
    );
    //获取语法内容
    @GET("evaluation/mobile/questions/")
    Observable<GrammarMassage1> getGrammarQuestion(
            @Header("Authorization") String auth
    );
    //获取语法第一个结果
    @FormUrlEncoded
    @POST("evaluation/mobile/results/")
    Observable<ReVocabularyMessage1> GrammmarResponse(
            @Header("Authorization") String auth,
            @Field("question") Integer question,
            @Field("choices[]") List<Integer> choices
    );
    // 查询学号是否属于该学校
    @GET("marketing/mobile/student-in-school/{student_no}/{school_id}/")
    Observable<RegisterschoolMessage> checkStudentNo(
            @Path("student_no") String student_no,
            @Path("school_id") String school_id
    );

    //获取学校名字
    @GET("marketing/mobile/schools/")
    Observable<SchoolMessage> getSchoolMessageData();

    //获取翻转试卷
    @GET("testreport/mobile/flip-exam/{test_id}/{examItem}/")
    Observable<DataMessage> flipExam(
            @Header("Authorization") String auth,
            @Path("test_id") Integer test_id,
            @Path("examItem") String examItem
    );
    //清除speaking缓存
    @GET("speaking/mobile/cache-clear/")
    Observable<ClearOralCache> clearOralCache(
            @Header("Authorization") String auth
    );
    //语法报告
    @GET("evaluation/mobile/reports/{test_id}")
    Observable<EvaluationReportMessage> evaluationReport(
            @Header("Authorization") String auth,
            @Path("test_id") Integer test_id
    );

    //Vocabular
    @GET("vocabulary/mobile/begin/")
    Observable<EmptyMessage> VocabularyStart(
            @Header("Authorization") String auth
    );

    //vocabular get first
    @GET("vocabulary/mobile/question-spelling")
    Observable<VocabularyMessage1> VocabularyQuestion1(
            @Header("Authorization") String auth
    );
    //vovabularEnd
    @GET("vocabulary/mobile/submit-results/")
    Observable<EmptyMessage> VocabularyEnd(
            @Header("Authorization") String auth
    );


    //vocabular get Second
    @GET("vocabulary/mobile/question-choice/")
    Observable<VocabularyMessage2> VocabularyQuestion2(
            @Header("Authorization") String auth
    );
    //vocabular get Third
    @GET("vocabulary/mobile/question-exam/")
    Observable<VocabularyMessage3> VocabularyQuestion3(
            @Header("Authorization") String auth
    );

    //vocabulary First Submit
    @FormUrlEncoded
    @POST("vocabulary/mobile/submit-spelling/")
    Observable<ReVocabularyMessage1> VocabularyResponse1(
            @Header("Authorization") String auth,
            @Field("word_id") String word_id,
            @Field("text") String text
    );
    //vocabulary Second Submit
    @FormUrlEncoded
    @POST("vocabulary/mobile/submit-choice/")
    Observable<ReVocabularyMessage2> VocabularyResponse2(
            @Header("Authorization") String auth,
            @Field("word") String word,
            @Field("meaning") String meaning,
            @Field("test") String test
    );

    //vocabulary Third Submit
    @FormUrlEncoded
    @POST("vocabulary/mobile/submit-exam/")
    Observable<EmptyMessage> VocabularyResponse3(
            @Header("Authorization") String auth,
            @Field("question") String question,
            @Field("choices") List<Integer> choices
    );

    //获取history_list
    @GET("testreport/mobile/finished-reports/")
    Observable<HistoryList> getHistoryList(
            @Header("Authorization") String auth
    );
    //vocabular Report
    @GET("vocabulary/mobile/reports/{test_id}")
    Observable<VocabularyReportMessage> vocabularyReport(
            @Header("Authorization") String auth,
            @Path("test_id") Integer test_id
    );

    //获取未登录设置内容
    @GET("testreport/mobile/home/")
    Observable<HomeMessage> getHomeData();

    //获取以登录设置内容
    @GET("testreport/mobile/home/")
    Observable<HomeMessage> getHomeData(
            @Header("Authorization") String auth
    );

    //listening开始
    @GET("listening/mobile/begin/")
    Observable<EmptyMessage> listeningStart (
            @Header("Authorization") String auth
    );

    //获取第一个听力内容
    @GET("listening/mobile/choice-questions/")
    Observable<ListeningMessage1> getListeningQuestion1 (
            @Header("Authorization") String auth
    );

    //听力第一个答案
    @FormUrlEncoded
    @POST("listening/mobile/choice-results/")
    Observable<EmptyMessage> listeningResponse1 (
            @Header("Authorization") String auth,
            @Field("questions") String questions
    );
    //获取第二个听力内容
    @GET("listening/mobile/blank-questions/")
    Observable<ListeningMessage2> getListeningQuestion2 (
            @Header("Authorization") String auth
    );

    //听力第二个答案
    @FormUrlEncoded
    @POST("listening/mobile/blank-results/")
    Observable<EmptyMessage> listeningResponse2 (
            @Header("Authorization") String auth,
            @Field("question") Integer question,
            @Field("answers") String answers
    );
    //获取第三个听力内容
    @GET("listening/mobile/hand-questions/")
    Observable<ListeningMessage3> getListeningQuestion3 (
            @Header("Authorization") String auth
    );

    //听力第三个答案
    @FormUrlEncoded
    @POST("listening/mobile/hand-results/")
    Observable<EmptyMessage> listeningResponse3 (
            @Header("Authorization") String auth,
            @Field("question") Integer question,
            @Field("answer") String answer
    );
    //听力结束
    @GET("listening/mobile/submit-results/")
    Observable<EmptyMessage> listeningEnd(
            @Header("Authorization") String auth
    );
    //writing开始
    @GET("writing/mobile/begin/")
    Observable<EmptyMessage> writingStart (
            @Header("Authorization") String auth
    );

    //获取第一个
    @GET("writing/mobile/question-gist/")
    Observable<WritingMessage1> writingQuestion1 (
            @Header("Authorization") String auth
    );

    //WRITING第一个结果
    @FormUrlEncoded
    @POST("writing/mobile/submit-gist/")
    Observable<EmptyMessage> writingResponse1 (
            @Header("Authorization") String auth,
            @Field("question") Integer question,
            @Field("choice") Integer choice
    );

    //写作第二个
    @GET("writing/mobile/question-reorder/")
    Observable<WritingMessage2> writingQuestion2 (
            @Header("Authorization") String auth
    );

    //写作第二个结果
    @FormUrlEncoded
    @POST("writing/mobile/submit-reorder/")
    Observable<EmptyMessage> writingResponse2 (
            @Header("Authorization") String auth,
            @Field("question") Integer question,
            @Field("order_ids") String order_ids
    );


    //写作第三个
    @GET("writing/mobile/question-translation/")
    Observable<WritingMessage3> writingQuestion3 (
            @Header("Authorization") String auth
    );

    //写作第三个结果
    @FormUrlEncoded
    @POST("writing/mobile/submit-translation/")
    Observable<EmptyMessage> writingResponse3 (
            @Header("Authorization") String auth,
            @Field("question") Integer question,
            @Field("text") String text
    );

    //写作结束
    @GET("writing/mobile/submit-results/")
    Observable<Object> writingEnd (
            @Header("Authorization") String auth
    );


    //listening Report
    @GET("listening/mobile/reports/{test_id}")
    Observable<ListeningReportMessage> listeningReport(
            @Header("Authorization") String auth,
            @Path("test_id") Integer test_id
    );
    //speaking Report
    @GET("speaking/mobile/reports/{test_id}")
    Observable<SpeakingReportMessage> speakingReport(
            @Header("Authorization") String auth,
            @Path("test_id") Integer test_id
    );

    //test Report
    @GET("testreport/mobile/reports/{test_id}")
    Observable<MainReportMessage> testReport(
            @Path("test_id") Integer test_id
    );

   // 看是否写作了
    @GET("writing/mobile/is-complete/")
    Observable<IsWritingMessage> isWriting(
            @Header("Authorization") String auth
    );
    //获取自己信息
    @GET("accounts/mobile/profile/")
    Observable<UserProfile> getUserProfile(
            @Header("Authorization") String auth
    );

    /**
     * Unlike most calls here, the body comes back as a raw Gson JsonObject instead of a bean, so
     * callers must read fields by name and handle any that are missing. testId fills {testId`}`
     * and is followed by a slash: 12 yields ad/mobile/results-tests/12/. The Authorization header
     * is sent the same way as for the report calls.
     */
    @GET("ad/mobile/results-tests/{testId}/")
    Observable<JsonObject> getResultTests(
            @Header("Authorization") String auth,
            @Path("testId") Integer testId
    );

    //意见反馈
    @Multipart
    @POST("datasource/mobile/user/feedback/")
    Observable<EmptyMessage> feedBack(
            @Header("Authorization") String auth,
            @PartMap   Map<String, RequestBody> fields
    );
    // FAQ
    @GET("datasource/mobile/faq/")
    Observable<Faq> getFaq(
            @Header("Authorization") String auth
    );

    //拉取测试内容
    @GET("testing/store/1/")
    Observable<StartTestItem> getTestListData(
            @Header("Authorization") String auth
    );

    /**
     * Authorized GET with no parameters, whose body is converted into a MyMessage. hasRead below
     * works on a single message through its numeric id in the path.
     */
    @GET("messages/mobile/")
    Observable<MyMessage> getMessageData(
            @Header("Authorization") String auth
    );
    //修改信息
    @FormUrlEncoded
    @POST("accounts/mobile/profile/")
    Observable<UserNameBean> saveUserName(
            @Header("Authorization") String auth,
            @Field("profile.nickname") String nickname
    );
    /**
     * msg_id is a primitive int, so it can never be null and a number is always substituted. For
     * example, 42 yields messages/mobile/42 with no trailing slash. The response type is
     * EmptyMessage, so the caller learns only whether the GET succeeded or failed.
     */
    @GET("messages/mobile/{msg_id}")
    Observable<EmptyMessage> hasRead(
            @Header("Authorization") String auth,
            @Path("msg_id") int msg_id
    );

    //获取优惠券信息
    @GET("ad/mobile/my-tickets/")
    Observable<QuanBean> getQuanData(
            @Header("Authorization") String auth
    );
    /**
     * Sends no Authorization header, so from this interface the request is identical for every
     * user. categoryId is boxed: a null value throws when the call is built, while 3 yields
     * ad/mobile/categories/3/.
     */
    @GET("ad/mobile/categories/{categoryId}/")
    Observable<TicketMessage> getTickets(
            @Path("categoryId") Integer categoryId
    );

    /**
     * A GET that carries only the ticket id in its path and no Authorization header, unlike
     * getQuanData. For example, id 7 requests ad/mobile/save-ticket/7/. A null id throws before
     * sending, and the EmptyMessage result only signals success or failure.
     */
    @GET("ad/mobile/save-ticket/{ticketId}/")
    Observable<EmptyMessage> saveTicket(
            @Path("ticketId") Integer ticketId
    );
    //上传用户图像
    @Multipart
    @POST("accounts/mobile/profile/?format=uploadify")
    Observable<EmptyMessage> uploadUserImg(
            @Header("Authorization") String auth,
            @PartMap  Map<String, RequestBody> fields
    );

    //speaking
    //获取speaking内容第一个
    @GET("speaking/mobile/question-word")
    Observable<OralWord> getOralPartOfWordRes(
            @Header("Authorization") String auth
    );
    //获取speaking内容第二个
    @GET("speaking/mobile/question-sentence/")
    Observable<OralSentence> getOralPartOfSentenceRes(
            @Header("Authorization") String auth
    );
    //获取speaking内容第三个
    @GET("speaking/mobile/question-dialog/")
    Observable<OralTalk> getOralPartOfTalkRes(
            @Header("Authorization") String auth
    );
    //提交第一个结果
    @Multipart
    @POST("speaking/mobile/submit-word/")
    Observable<SubmitOralTest> submitOralWordFirst(
            @Header("Authorization") String auth,
            @PartMap Map<String, RequestBody> fields


    );

    //提交第二个结果
    @Multipart
    @POST("speaking/mobile/submit-word/")
    Observable<SubmitOralTest> submitOralWordSecond(
            @Header("Authorization") String auth,
            @PartMap  Map<String, RequestBody> fields
    );

    //提交第三个结果
    @Multipart
    @POST("speaking/mobile/submit-sentence/")
    Observable<SubmitOralTest> submitOralSentenceFirst(
            @Header("Authorization") String auth,
            @PartMap  Map<String, RequestBody> fields
    );


    //提交第4个结果
    @Multipart
    @POST("speaking/mobile/submit-sentence/")
    Observable<SubmitOralTest> submitOralSentenceSecond(
            @Header("Authorization") String auth,
            @PartMap  Map<String, RequestBody> fields
    );
    //提交第5个结果
    @Multipart
    @POST("speaking/mobile/submit-dialog/")
    Observable<SubmitOralTest> submitOralTalkFirst(
            @Header("Authorization") String auth,
            @PartMap  Map<String, RequestBody> fields
    );

    //提交第6个结果
    @Multipart
    @POST("speaking/mobile/submit-dialog/")
    Observable<SubmitOralTest> submitOralTalkSecond(
            @Header("Authorization") String auth,
            @PartMap Map<String, RequestBody> fields
    );
    //oralResPart1
    @GET("speaking/mobile/score/word/{questionId}")
    Observable<OralPartTestResult> getOralResultPart1(
            @Header("Authorization") String auth,
            @Path("questionId") String questionId
    );

    //oralRespart2
    @GET("speaking/mobile/score/sentence/{questionId}")
    Observable<OralPartTestResult> getOralResultPart2(
            @Header("Authorization") String auth,
            @Path("questionId") String questionId
    );
    //oralRespart3
    @GET("speaking/mobile/score/dialog/{questionId}")
    Observable<OralPartTestResult> getOralResultPart3(
            @Header("Authorization") String auth,
            @Path("questionId") String questionId
    );
    //speaking start
    @GET("speaking/mobile/begin/")
    Observable<EmptyMessage> oralStart(
            @Header("Authorization") String auth
    );
    //speaking end
    @GET("speaking/mobile/submit-results/")
    Observable<EmptyMessage> oralEnd(
            @Header("Authorization") String auth
    );
    //获取已完成的测试记录
    @GET("testreport/mobile/finished-reports/")
    Observable<HisTestReport> getHisTestReport(
            @Header("Authorization") String auth
    );
}

/*
 * Runs a ten-row grammar correction test. Each row's words appear as tappable words, and the user
 * corrects one word per row through a delete/modify/add popup that fills that row's edit field.
 * When the view is created the fragment asks the get presenter for questions, and onGetGrammarNext
 * stores them in data and builds the rows with flash. Each word tap records its 1-based position
 * in submitOrders and moves the highlight tracked in last. The next button sends every row's
 * question id, chosen position and field text, then asks to end the test, and onEndNext opens the
 * report screen.
 */
package com.welvetix.evaluation.view.fragment.grammar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.MyApplication;
import com.welvetix.evaluation.R;
import com.welvetix.evaluation.contract.GetGrammar2MvpView;
import com.welvetix.evaluation.contract.GrammarEndMvpView;
import com.welvetix.evaluation.model.net.bean.EmptyMessage;
import com.welvetix.evaluation.model.net.bean.GrammarMassage2;
import com.welvetix.evaluation.presenter.GetGrammarPersenter2;
import com.welvetix.evaluation.presenter.GrammarEndPersenter;
import com.welvetix.evaluation.presenter.SendGrammarPersenter2;
import com.welvetix.evaluation.utils.CountDownUtil;
import com.welvetix.evaluation.utils.SPUtils;
import com.welvetix.evaluation.utils.UIUtils;
import com.welvetix.evaluation.view.activity.TestReportActivity2;
import com.welvetix.evaluation.view.customview.XCFlowLayout;
import com.welvetix.evaluation.view.dialog.ShowLoadingdialog;
import com.welvetix.evaluation.view.fragment.TestBaseFragment;

import java.util.ArrayList;
import java.util.List;

public class GrammarTestPart2Fragment extends TestBaseFragment implements GetGrammar2MvpView, GrammarEndMvpView {

    @BindView(R.id.question_number)
    TextView tvCurrentNum;
    @BindView(R.id.clean_1)
    LinearLayout clean1;
    @BindView(R.id.et_1)
    EditText et1;
    @BindView(R.id.clean_2)
    LinearLayout clean2;
    @BindView(R.id.et_2)
    EditText et2;
    @BindView(R.id.clean_3)
    LinearLayout clean3;
    @BindView(R.id.et_3)
    EditText et3;
    @BindView(R.id.clean_4)
    LinearLayout clean4;
    @BindView(R.id.et_4)
    EditText et4;
    @BindView(R.id.clean_5)
    LinearLayout clean5;
    @BindView(R.id.et_5)
    EditText et5;
    @BindView(R.id.clean_6)
    LinearLayout clean6;
    @BindView(R.id.et_6)
    EditText et6;
    @BindView(R.id.clean_7)
    LinearLayout clean7;
    @BindView(R.id.et_7)
    EditText et7;
    @BindView(R.id.clean_8)
    LinearLayout clean8;
    @BindView(R.id.et_8)
    EditText et8;
    @BindView(R.id.clean_9)
    LinearLayout clean9;
    @BindView(R.id.et_9)
    EditText et9;
    @BindView(R.id.clean_10)
    LinearLayout clean10;
    @BindView(R.id.et_10)
    EditText et10;
    @BindView(R.id.next_button)
    TextView nextButton;
    @BindView(R.id.tv_color_1)
    TextView tvColor1;
    @BindView(R.id.tv_color_2)
    TextView tvColor2;
    @BindView(R.id.tv_color_3)
    TextView tvColor3;
    @BindView(R.id.tv_color_4)
    TextView tvColor4;
    @BindView(R.id.tv_color_5)
    TextView tvColor5;
    @BindView(R.id.tv_color_6)
    TextView tvColor6;
    @BindView(R.id.tv_color_7)
    TextView tvColor7;
    @BindView(R.id.tv_color_8)
    TextView tvColor8;
    @BindView(R.id.tv_color_9)
    TextView tvColor9;
    @BindView(R.id.tv_color_10)
    TextView tvColor10;
    /**
     * Tapping this background view toggles the soft keyboard (see onViewClicked).
     */
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.qs_text_1)
    XCFlowLayout qsText1;
    @BindView(R.id.qs_text_2)
    XCFlowLayout qsText2;
    @BindView(R.id.qs_text_3)
    XCFlowLayout qsText3;
    @BindView(R.id.qs_text_4)
    XCFlowLayout qsText4;
    @BindView(R.id.qs_text_5)
    XCFlowLayout qsText5;
    @BindView(R.id.qs_text_6)
    XCFlowLayout qsText6;
    @BindView(R.id.qs_text_7)
    XCFlowLayout qsText7;
    @BindView(R.id.qs_text_8)
    XCFlowLayout qsText8;
    @BindView(R.id.qs_text_9)
    XCFlowLayout qsText9;
    @BindView(R.id.qs_text_10)
    XCFlowLayout qsText10;
    /**
     * Hidden in onCreateView and shown only once onGetGrammarNext runs, whatever the response
     * code.
     */
    @BindView(R.id.topLayout)
    LinearLayout topLayout;

    /**
     * The three presenters are built at field initialisation with this fragment as their callback
     * view, so their replies arrive in onGetGrammarNext and onEndNext.
     */
    GrammarEndPersenter endPresenter = new GrammarEndPersenter(this);

    GetGrammarPersenter2 getPresenter = new GetGrammarPersenter2(this);
    SendGrammarPersenter2 sendPresenter = new SendGrammarPersenter2(this);

    Unbinder unbinder;
    private int count = 1;
    /**
     * Holds the most recently shown popup; each word tap replaces it, and the option listeners
     * dismiss whatever it holds when they fire.
     */
    private PopupWindow mPopWindow;
    /**
     * Per row, the word view currently highlighted; placeholder views with the text "xxxz" stand
     * for rows where no word has been tapped yet.
     */
    private List<TextView> last = new ArrayList<>();
    /**
     * Per row, the 1-based position of the chosen word, or 0 while no word is chosen; this is the
     * value sent as the order on submit.
     */
    private List<Integer> submitOrders = new ArrayList<>();
    /**
     * Question rows from the server; empty until onGetGrammarNext replaces it.
     */
    private List<GrammarMassage2.DataBean> data = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_grammar_test_part2, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Top area stays hidden until questions arrive.
        topLayout.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        /**
         * 防止没有题目时报错
         * 本页面要多少个 就放多少个
         */
        for (int i = 0; i < 10; i++) {
            TextView tv = new TextView(getContext());
            tv.setText("xxxz");
            // Fills last and submitOrders to ten entries, one per row, so that set(row, ...) in
            // the word listener and get(0..9) on submit are in range before any tap.
            last.add(tv);
            submitOrders.add(0);
        }
        // Starts loading the questions; the result is delivered to onGetGrammarNext.
        getPresenter.getMessage();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Finishing the host activity here means that leaving this fragment's view also closes the
        // whole test screen.
        getActivity().finish();
    }

    @OnClick({R.id.root, R.id.clean_1, R.id.clean_2, R.id.clean_3, R.id.clean_4, R.id.clean_5, R.id.clean_6, R.id.clean_7, R.id.clean_8, R.id.clean_9, R.id.clean_10})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.root:
                InputMethodManager inputMethodManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                // toggleSoftInput shows the keyboard if it is hidden and hides it if it is shown.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
            case R.id.clean_1:
                // The clean buttons only clear the text; the strike-through and focusability set
                // by the popup options stay as they were.
                et1.setText("");
                break;
            case R.id.clean_2:
                et2.setText("");
                break;
            case R.id.clean_3:
                et3.setText("");
                break;
            case R.id.clean_4:
                et4.setText("");
                break;
            case R.id.clean_5:
                et5.setText("");
                break;
            case R.id.clean_6:
                et6.setText("");
                break;
            case R.id.clean_7:
                et7.setText("");
                break;
            case R.id.clean_8:
                et8.setText("");
                break;
            case R.id.clean_9:
                et9.setText("");
                break;
            case R.id.clean_10:
                et10.setText("");
                break;
        }
    }

    @OnClick(R.id.next_button)
    public void onViewClicked() {
        // The loading dialog stays up until onEndNext cancels it.
        ShowLoadingdialog.show(getActivity(), "加载中");
        // Every row sends its trimmed field text: the typed fix, or for a deleted row the
        // struck-through original word. Rows 0 to 9 are always sent, so data must hold at least
        // ten entries.
        sendPresenter.sendGrammar(data.get(0).id, submitOrders.get(0), et1.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(1).id, submitOrders.get(1), et2.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(2).id, submitOrders.get(2), et3.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(3).id, submitOrders.get(3), et4.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(4).id, submitOrders.get(4), et5.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(5).id, submitOrders.get(5), et6.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(6).id, submitOrders.get(6), et7.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(7).id, submitOrders.get(7), et8.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(8).id, submitOrders.get(8), et9.getText().toString().trim());
        sendPresenter.sendGrammar(data.get(9).id, submitOrders.get(9), et10.getText().toString().trim());
        // The countdown is cleared before the end request so it cannot fire while the test is
        // being closed.
        CountDownUtil.clearCountDown();
        // Asks the server to end the test; the reply arrives in onEndNext.
        endPresenter.grammarEnd();
        // Disabled so that a second tap cannot resend the same ten answers while the end request
        // is pending.
        nextButton.setEnabled(false);
    }

    @Override
    public void onGetGrammarNext(GrammarMassage2 message) {
        topLayout.setVisibility(View.VISIBLE);
        // Code 401 is passed to the base class token handling and no rows are built.
        if (message.code == 401) {
            super.tokenError(message.message);
        } else {
            if (message.code != 200) {
                super.onGetDataError(null);
            }
            // With no rows, the error is reported and the method returns before flash, which
            // indexes data by row.
            if (message.data == null || message.data.size() == 0) {
                super.onGetDataError(null);
                return;
            }
            // Replaces the empty initial list, so the clicks and the submit read these rows from
            // now on.
            data = message.data;
            flash();
        }
    }

    private void flash() {
        // Pairs each row index with its flow layout, edit field, colour TextView and clean button.
        // initChildViews only appends to the flow layout and never clears it, so the rows are
        // built once per load.
        initChildViews(0, qsText1, et1,tvColor1, clean1);
        initChildViews(1, qsText2, et2,tvColor2, clean2);
        initChildViews(2, qsText3, et3,tvColor3, clean3);
        initChildViews(3, qsText4, et4,tvColor4, clean4);
        initChildViews(4, qsText5, et5,tvColor5, clean5);
        initChildViews(5, qsText6, et6,tvColor6, clean6);
        initChildViews(6, qsText7, et7,tvColor7, clean7);
        initChildViews(7, qsText8, et8,tvColor8, clean8);
        initChildViews(8, qsText9, et9,tvColor9, clean9);
        initChildViews(9, qsText10, et10,tvColor10, clean10);
    }

    /**
     * Adds one clickable TextView per word of the given row to fl. A tap highlights the word,
     * shows the row's clean button and opens the delete/modify/add popup for that word.
     */
    private void initChildViews(int row, XCFlowLayout fl, EditText et,TextView tv, View clean) {
        //设置边距
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixel values, 5 on every side, and the same params object is used for
        // every word in the row.
        lp.leftMargin = 5;
        lp.rightMargin = 5;
        lp.topMargin = 5;
        lp.bottomMargin = 5;
        for (int i = 0; i < data.get(row).one_question.size(); i++) {
            TextView view = new TextView(getContext());
            // Each word gets a trailing space and loses any "<br/>" marker, so "went<br/>" is
            // shown as "went ".
            String word = (data.get(row).one_question.get(i).v + " ").replace("<br/>", "");
            view.setText(word);
            //设置view的属性值
            view.setTextColor(getResources().getColor(R.color.dark_grey));
            view.setTextSize(18);
            // Copied into a final local so the listener keeps this word's own index.
            final int finalI = i;
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //不等于地一次
                    if (!last.get(row).getText().toString().equals("xxxz")) {
                        // Restores the previously highlighted word to grey; this is skipped while
                        // last still holds the placeholder, which is not in any layout.
                        last.get(row).setTextColor(getResources().getColor(R.color.dark_grey));
                    }
                    clean.setVisibility(View.VISIBLE);
                    clean.setEnabled(true);
                    // The row's colour TextView gets the shape_line background as soon as any word
                    // in that row is tapped.
                    tv.setBackgroundResource(R.drawable.shape_line);
                    view.setTextColor(getResources().getColor(R.color.neon_blue));
                    last.set(row, view);
                    // Stored as a 1-based position so that 0 can mean "nothing chosen"; tapping
                    // the first word (finalI 0) stores 1.
                    submitOrders.set(row, finalI + 1);
                    showPopupWindow(view, row, finalI, et);
                }
            });
            //将view加到流式布局中
            fl.addView(view, lp);
        }
    }

    /**
     * row is the row index and wordIndex is the 0-based word index within that row.
     */
    private void showPopupWindow(View view, final int row, final int wordIndex, final EditText et) {
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_grammar, null);
        // The popup is 180 by 46 dp and focusable. Together with the background drawable and
        // outside touch, this lets a tap outside the popup dismiss it.
        mPopWindow = new PopupWindow(contentView,
                UIUtils.dip2Px(180), UIUtils.dip2Px(46), true);
        mPopWindow.setContentView(contentView);
        mPopWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopWindow.setOutsideTouchable(true);
        TextView tvDelete = (TextView) contentView.findViewById(R.id.delete);
        TextView tvModify = (TextView) contentView.findViewById(R.id.modify);
        TextView tvAdd = (TextView) contentView.findViewById(R.id.add);
        LinearLayout layout = (LinearLayout) contentView.findViewById(R.id.bg_image);

        tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete locks the field against editing and shows the original word struck
                // through with the cursor at its end; that struck text is what gets submitted.
                et.setFocusable(false);
                et.setFocusableInTouchMode(false);
                et.setText(data.get(row).one_question.get(wordIndex).v);
                // setFlags replaces all of the paint's flags with strike-through alone rather than
                // adding it to the existing flags.
                et.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                et.setSelection(data.get(row).one_question.get(wordIndex).v.length());
                mPopWindow.dismiss();
            }
        });
        tvModify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Modify makes the field editable, empties it, removes the strike-through and
                // focuses it so a replacement word can be typed.
                et.setFocusableInTouchMode(true);
                et.setFocusable(true);
                et.setText("");
                et.getPaint().setFlags(0);
                et.requestFocus();
                mPopWindow.dismiss();
            }
        });
        tvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Add makes the field editable and pre-fills the original word with the cursor
                // after it, so extra words are typed after the original.
                et.setFocusableInTouchMode(true);
                et.setFocusable(true);
                et.setText(data.get(row).one_question.get(wordIndex).v);
                et.getPaint().setFlags(0);
                et.requestFocus();
                et.setSelection(et.getText().length());
                mPopWindow.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        dm = getResources().getDisplayMetrics();

        /**
         * 计算mPophWindow的位置
         */
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        // The x offset moves the popup left by half its 180 dp width minus half the word's width,
        // which centres it over the word. The y offset moves it up by its own 46 dp height plus
        // the word's height, so it sits above the word rather than below it. For example, at
        // density 3 with a 60 px wide word, x is -(270 - 30) = -240 px.
        mPopWindow.showAsDropDown(view, -(UIUtils.dip2Px(90) - (view.getWidth() / 2)), -(UIUtils.dip2Px(46) + view.getHeight()));
    }

    @Override
    public void onEndNext(EmptyMessage message) {
        // Closes the loading dialog opened by the next button.
        ShowLoadingdialog.cancle();
        Intent intent = new Intent(getActivity(), TestReportActivity2.class);
        intent.putExtra("index", 1);
        // The test id is stored as a string in shared preferences and is parsed here into the int
        // the report screen receives.
        String testId = (String) SPUtils.get(MyApplication.getContext(), "test_id", "");
        int testIdInt = Integer.parseInt(testId);
        intent.putExtra("test_id", testIdInt);
        // Test id 1 opens the report in "simple" mode; any other id opens it in "current" mode.
        if (testIdInt == 1) {
            intent.putExtra("is_history", "simple");
        } else {
            intent.putExtra("is_history", "current");
        }
        intent.putExtra("test_fragment", "true");
        // FLAG_ACTIVITY_CLEAR_TOP plus finishing this activity keep the test screen from staying
        // on the back stack behind the report.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        getActivity().finish();
    }


}

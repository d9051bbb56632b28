/*
 * Shows the intro card for the third vocabulary part and, when its button is tapped, asks the host
 * VocabularyTestActivity to swap in the part named by type. It only sets fixed texts on a shared
 * start layout.
 */
package com.welvetix.evaluation.view.fragment.vocabulary;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.welvetix.evaluation.R;
import com.welvetix.evaluation.view.activity.VocabularyTestActivity;

public class VocabularyTestPart3StartFragment extends Fragment {


    @BindView(R.id.test_number)
    TextView testNumber;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.test_detail)
    TextView testDetail;
    @BindView(R.id.bt_start_test)
    TextView btStartTest;
    Unbinder unbinder;

    /**
     * Starts as "part1", but onCreateView sets it to "part3", which is the value handed to the
     * activity on click.
     */
    private String type = "part1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part_start, container, false);
        unbinder = ButterKnife.bind(this, view);
        type = "part3";

        // The shared layout gets this part's number, title, description and button label.
        testNumber.setText("3");
        testName.setText("单词选择");
        testDetail.setText("共5题，根据句子内容选择正确的\n单词");
        btStartTest.setText("我知道了");
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @OnClick(R.id.bt_start_test)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_start_test:
                // The cast assumes the host is VocabularyTestActivity and throws
                // ClassCastException under any other activity.
                VocabularyTestActivity activity = (VocabularyTestActivity) getActivity();
                activity.replaceUpdateInfo(type);
                break;
        }
    }
}

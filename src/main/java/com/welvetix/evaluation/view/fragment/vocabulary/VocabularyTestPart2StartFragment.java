/*
 * Shows the introduction screen for part two on the shared start layout and, when its button is
 * pressed, asks VocabularyTestActivity to switch to part two.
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

public class VocabularyTestPart2StartFragment extends Fragment {


    Unbinder unbinder;
    @BindView(R.id.test_number)
    TextView testNumber;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.test_detail)
    TextView testDetail;
    @BindView(R.id.bt_start_test)
    TextView btStartTest;
    /**
     * Set to "part2" in onCreateView before the button is bound, so the default "part1" is never
     * passed on.
     */
    private String type ="part1";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // 获得fragment的布局
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part_start, container, false);
        unbinder = ButterKnife.bind(this, view);
        type ="part2";
        testNumber.setText("2");
        testName.setText("单词释义");
        testDetail.setText("共50题，根据单词选择正确的中文\n释义");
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
                VocabularyTestActivity activity = (VocabularyTestActivity) getActivity();
                // The activity picks the next screen by this string. The host must be a
                // VocabularyTestActivity, or the cast throws.
                activity.replaceUpdateInfo(type);
                break;
        }

    }
}

package com.welvetix.evaluation.view.fragment.writing;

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
import com.welvetix.evaluation.view.activity.WritingTestActivity;

/**
 * Intro screen for part 2. Its button asks the host activity to switch to the "part2" questions.
 */
public class WritingTestPart2StartFragment extends Fragment {

    @BindView(R.id.test_number)
    TextView testNumber;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.test_detail)
    TextView testDetail;
    @BindView(R.id.bt_start_test)
    TextView btStartTest;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part_start, container, false);
        unbinder = ButterKnife.bind(this, view);
        testNumber.setText("2");
        testName.setText("句子排序");
        testDetail.setText("共4题，拖动句子片段，排成正确的\n句子");
        btStartTest.setText("我知道了");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @OnClick(R.id.bt_start_test)
    public void onViewClicked(View view) {
        ((WritingTestActivity) getActivity()).replaceUpdateInfo("part2");
    }
}

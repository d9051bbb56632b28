/*
 * Fills the shared part-start layout with the number 2 and the part's title. Its start button
 * calls replaceUpdateInfo("sentence") on the host activity. The Unbinder created in onCreateView
 * is released in onDestroyView.
 */
package com.welvetix.evaluation.view.fragment.oraltest;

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
import com.welvetix.evaluation.view.activity.OralTestWordActivity;

/**
 * Intro screen for oral part 2. Its button asks the host activity to show the "sentence" questions.
 */
public class OralTestPart2StartFragment extends Fragment {

    @BindView(R.id.tv_current_num)
    TextView tvCurrentNum;
    @BindView(R.id.tv_current_title)
    TextView tvCurrentTitle;
    @BindView(R.id.tv_start_oral_test)
    TextView tvStartOralTest;
    Unbinder unbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_oral_test_part_start, container, false);
        unbinder = ButterKnife.bind(this, view);
        // The number and title are fixed here rather than passed in through arguments.
        tvCurrentNum.setText("2");
        tvCurrentTitle.setText("朗读句子");
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The view is destroyed before the fragment is, so the bindings are released here to avoid
        // holding stale views.
        unbinder.unbind();
    }

    /**
     * getActivity is cast without a check, so the host must be an OralTestWordActivity for the
     * switch to reach the "sentence" questions.
     */
    @OnClick(R.id.tv_start_oral_test)
    public void onViewClicked(View view) {
        ((OralTestWordActivity) getActivity()).replaceUpdateInfo("sentence");
    }
}

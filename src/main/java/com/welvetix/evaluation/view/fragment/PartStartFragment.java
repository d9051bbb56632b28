package com.welvetix.evaluation.view.fragment;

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

/**
 * Intro screen before a later part of a test: shows the part's number, name and description, and
 * its button asks the host activity to switch to that part's questions.
 */
public abstract class PartStartFragment extends Fragment {

    @BindView(R.id.test_number)
    TextView testNumber;
    @BindView(R.id.test_name)
    TextView testName;
    @BindView(R.id.test_detail)
    TextView testDetail;
    @BindView(R.id.bt_start_test)
    TextView btStartTest;
    Unbinder unbinder;
    private final String number;
    private final String name;
    private final String detail;

    protected PartStartFragment(String number, String name, String detail) {
        this.number = number;
        this.name = name;
        this.detail = detail;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vocabulary_test_part_start, container, false);
        unbinder = ButterKnife.bind(this, view);
        testNumber.setText(number);
        testName.setText(name);
        testDetail.setText(detail);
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
        startPart();
    }

    /** Asks the host activity to show this part's questions. */
    protected abstract void startPart();
}

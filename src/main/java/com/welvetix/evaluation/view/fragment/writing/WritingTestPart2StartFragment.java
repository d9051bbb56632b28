package com.welvetix.evaluation.view.fragment.writing;

import com.welvetix.evaluation.view.activity.WritingTestActivity;
import com.welvetix.evaluation.view.fragment.PartStartFragment;

/**
 * Intro screen for part 2. Its button asks the host activity to switch to the "part2" questions.
 */
public class WritingTestPart2StartFragment extends PartStartFragment {

    public WritingTestPart2StartFragment() {
        super("2", "句子排序", "共4题，拖动句子片段，排成正确的\n句子");
    }

    @Override
    protected void startPart() {
        ((WritingTestActivity) getActivity()).replaceUpdateInfo("part2");
    }
}

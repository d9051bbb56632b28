/*
 * Intro screen for part 3, one question answered in English as its prompt asks; its button sends
 * the host to the "part3" questions.
 */
package com.welvetix.evaluation.view.fragment.writing;

import com.welvetix.evaluation.view.activity.WritingTestActivity;
import com.welvetix.evaluation.view.fragment.PartStartFragment;

public class WritingTestPart3StartFragment extends PartStartFragment {

    public WritingTestPart3StartFragment() {
        super("3", "翻译写作", "共1题，根据题目要求用英文作答");
    }

    /**
     * The host must be a WritingTestActivity, or the cast throws ClassCastException on the click.
     */
    @Override
    protected void startPart() {
        ((WritingTestActivity) getActivity()).replaceUpdateInfo("part3");
    }
}

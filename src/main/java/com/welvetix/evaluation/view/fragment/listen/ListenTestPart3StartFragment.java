/*
 * Intro screen for part 3, three dictation questions where the user writes the sentence heard; its
 * button sends the host to the "part3" questions.
 */
package com.welvetix.evaluation.view.fragment.listen;

import com.welvetix.evaluation.view.activity.ListenTestActivity;
import com.welvetix.evaluation.view.fragment.PartStartFragment;

public class ListenTestPart3StartFragment extends PartStartFragment {

    public ListenTestPart3StartFragment() {
        super("3", "听写句子", "共3题，听录音，写出所听到的句子");
    }

    /**
     * The host must be a ListenTestActivity, or the cast throws ClassCastException on the click.
     */
    @Override
    protected void startPart() {
        ((ListenTestActivity) getActivity()).replaceUpdateInfo("part3");
    }
}

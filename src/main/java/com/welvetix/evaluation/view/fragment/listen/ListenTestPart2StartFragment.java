package com.welvetix.evaluation.view.fragment.listen;

import com.welvetix.evaluation.view.activity.ListenTestActivity;
import com.welvetix.evaluation.view.fragment.PartStartFragment;

/**
 * Intro screen for part 2. Its button asks the host activity to switch to the "part2" questions.
 */
public class ListenTestPart2StartFragment extends PartStartFragment {

    public ListenTestPart2StartFragment() {
        super("2", "听音填空", "共5题，听录音，在每题的两个空格中\n填入所听到的内容");
    }

    @Override
    protected void startPart() {
        ((ListenTestActivity) getActivity()).replaceUpdateInfo("part2");
    }
}

package com.welvetix.evaluation.view.fragment.grammar;

import com.welvetix.evaluation.view.activity.GrammarTestActivity;
import com.welvetix.evaluation.view.fragment.PartStartFragment;

/**
 * Intro screen for part 2. Its button asks the host activity to switch to the "part2" questions.
 */
public class GrammarTestPart2StartFragment extends PartStartFragment {

    public GrammarTestPart2StartFragment() {
        super("2", "语法改错", "共10题，找出句子中的错误并改正\n（删除、修改或添加单词）");
    }

    @Override
    protected void startPart() {
        ((GrammarTestActivity) getActivity()).replaceUpdateInfo("part2");
    }
}

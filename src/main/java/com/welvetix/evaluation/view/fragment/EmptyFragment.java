package com.welvetix.evaluation.view.fragment;

import android.support.v4.app.Fragment;

/**
 * Blank page shown for an unknown key.
 */
public class EmptyFragment extends Fragment {
}

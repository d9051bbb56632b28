/*
 * Maps a registration page position to a newly built fragment: 0 and 1 give RegisterPerson and
 * RegisterTeam, 2 and 3 their RegisterMain counterparts. Each call creates a new instance, so
 * nothing is cached.
 */
package com.welvetix.evaluation.utils;

import android.support.v4.app.Fragment;

import com.welvetix.evaluation.view.fragment.RegisterMainPersonFragment;
import com.welvetix.evaluation.view.fragment.RegisterMainTeamFragment;
import com.welvetix.evaluation.view.fragment.RegisterPersonFragment;
import com.welvetix.evaluation.view.fragment.RegisterTeamFragment;

public class FragmentFactory {

    public static Fragment createFragment(int position) {
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new RegisterPersonFragment();
                break;
            case 1:
                fragment = new RegisterTeamFragment();
                break;
            case 2:
                fragment = new RegisterMainPersonFragment();
                break;
            case 3:
                fragment = new RegisterMainTeamFragment();
                break;
            // Any other position, negative ones included, falls through and returns null.
            default:
                break;
        }
        return fragment;
    }
}

/*
 * Base fragment that gives subclasses shared error handling: a general data error is logged and
 * shown through ShowErrordialog, and a token error opens a TokenErrorDialog with the given
 * message. Any dialog still referenced is dismissed in onDestroy.
 */
package com.welvetix.evaluation.view.fragment;

import android.support.v4.app.Fragment;
import android.util.Log;

import com.welvetix.evaluation.view.dialog.ErrorDialog;
import com.welvetix.evaluation.view.dialog.ShowErrordialog;
import com.welvetix.evaluation.view.dialog.TokenErrorDialog;

public class TestBaseFragment extends Fragment  {

    private ErrorDialog dialog;
    private TokenErrorDialog tokenErrorDialog;


    public void onGetDataCompleted() {

    }

    public void onGetDataError(Throwable e) {

        Log.e("baseerror", "onGetDataError: " );
        ShowErrordialog.showerrordialog(getActivity());
    }

    /**
     * The dialog is kept in a field so onDestroy can dismiss it if it is still open.
     */
    public void tokenError(String message) {

        tokenErrorDialog=new TokenErrorDialog(getActivity(),message);
        tokenErrorDialog.show();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dialog!=null){
            dialog.dismiss();
        }
        if (tokenErrorDialog!=null){
            tokenErrorDialog.dismiss();
        }
    }
}

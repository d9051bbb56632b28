/*
 * Adds three callbacks: SchoolMessage data, a RegisterMessge from registerTeamPerson, which is the
 * same type RegisterPersonMvpView receives, and a RegisterschoolMessage from checkStudentNo.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.RegisterMessge;
import com.welvetix.evaluation.model.net.bean.RegisterschoolMessage;
import com.welvetix.evaluation.model.net.bean.SchoolMessage;

public interface RegisterTeamMvpView extends BaseMvpView{
    void getSchoolMessageData(SchoolMessage schoolMessage);
    void registerTeamPerson(RegisterMessge registerMessge);
    void checkStudentNo(RegisterschoolMessage registerschoolMessage);
}

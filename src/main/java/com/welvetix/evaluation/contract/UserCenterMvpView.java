/*
 * Adds a callback delivering a UserProfile to the base callbacks.
 */
package com.welvetix.evaluation.contract;

import com.welvetix.evaluation.model.net.bean.UserProfile;

public interface UserCenterMvpView extends BaseMvpView{
    void setUserData(UserProfile userProfile);
}

/*
 * Checks the home screen's data when no token has been stored: the presenter must deliver test id
 * 1 and the listed level for each app label. The assertions read the reply right after getHomeData
 * with no looper idling, so the view must be called before that method returns.
 */
package com.welvetix.evaluation.presenter;

import com.welvetix.evaluation.contract.HomeMvpView;
import com.welvetix.evaluation.model.net.bean.HomeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class HomePresenterTest {

    @Test
    public void loggedOutHomeShowsTheSampleLevels() {
        // A one-element array lets the anonymous view hand its reply back to the test.
        final HomeMessage[] got = new HomeMessage[1];
        new HomePresenter(new HomeMvpView() {
            @Override
            public void onGetHomeData(HomeMessage homeMessage) {
                got[0] = homeMessage;
            }

            @Override
            public void onGetDataCompleted() {
            }

            @Override
            public void onGetDataError(Throwable e) {
            }
        }).getHomeData();

        assertEquals(1, got[0].data.test_id);
        // Keyed by label so the list's order doesn't matter; a repeated label would keep its last
        // level.
        Map<String, Integer> levels = new HashMap<>();
        for (HomeMessage.Levels l : got[0].data.levels) {
            levels.put(l.app_label, l.level);
        }
        assertEquals(Integer.valueOf(13), levels.get("speaking"));
        assertEquals(Integer.valueOf(13), levels.get("evaluation"));
        assertEquals(Integer.valueOf(10), levels.get("vocabulary"));
        assertEquals(Integer.valueOf(14), levels.get("listening"));
    }
}

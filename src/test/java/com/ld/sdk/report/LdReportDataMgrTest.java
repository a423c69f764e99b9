package com.ld.sdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.ld.sdk.LdPayInfo;
import com.ld.sdk.LdReportDataMgr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LdReportDataMgrTest {

    @Test
    public void withoutBackEndEachCallDoesNothingAndSaysSo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LdReportDataMgr mgr = LdReportDataMgr.getInstance();
        mgr.appInit(activity, "secret");
        mgr.setFilterSwitches();
        mgr.onPaySuccess("100", "1", "2", "secret", activity, "ok", "user", "uid", new LdPayInfo());
        mgr.onPayCancel();
        mgr.onPayFailure();

        List<String> logs = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("LdReportDataMgr")) {
            logs.add(item.msg);
        }
        assertEquals(List.of("appInit: no report back end", "setFilterSwitches: no report back end",
                "onPaySuccess: no report back end", "onPayCancel: no report back end",
                "onPayFailure: no report back end"), logs);
        assertFalse(mgr.isAdServing());
        assertFalse(mgr.isHideCoupon());
    }
}

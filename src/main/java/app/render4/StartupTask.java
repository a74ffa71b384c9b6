/*
 * Runs one of two start-up jobs chosen by taskId. Id 0 reports a SessionStartEvent stamped with
 * the current time. Any other value calls b() on the c() object and passes a new AiHairFragment
 * with 101221 to j_2.b_2.a.h.
 */
package app.render4;

import com.huawei.hms.videoeditor.ui.mediaeditor.aihair.fragment.AiHairFragment;

import analytics.AnalyticsReporter;
import analytics2.SessionStartEvent;

public final class StartupTask implements Runnable {
    @Override
    public void run() {
        switch (this.taskId) {
            case 0:
                SessionStartEvent sessionStartEvent = new SessionStartEvent();
                sessionStartEvent.timeStamp = System.currentTimeMillis();
                AnalyticsReporter.instance.report(sessionStartEvent);
                break;
            default:
                com.huawei.hms.videoeditor.ui.common.view.loading.b_2.c().b();
                AiHairFragment aiHairFragment = new AiHairFragment();
                com.huawei.hms.videoeditor.ui.mediaeditor.menu.j_2.b_2.a.h(101221, aiHairFragment);
                break;
        }
    }
    public final int taskId;
    public StartupTask(final int taskId) {
        this.taskId = taskId;
    }
}

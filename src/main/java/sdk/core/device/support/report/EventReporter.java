package sdk.core.device.support.report;

import app.sdk.core.net.report.Analytics;

/**
 * @Note 事件上报（不取oaid，直接上报et）
 */
public class EventReporter {

    public static void report(String code) {
        Analytics.reportEtOnly(code);
    }
}

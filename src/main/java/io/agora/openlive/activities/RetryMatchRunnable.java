/*
 * Wraps a MatchUIHelper.requestMatch call as a task that can be scheduled to run later.
 */
package io.agora.openlive.activities;

// 重新请求匹配
public class RetryMatchRunnable implements Runnable {
    final MatchUIHelper outer;

    RetryMatchRunnable(MatchUIHelper helper) {
        outer = helper;
    }

    @Override
    public void run() {
        outer.requestMatch();
    }
}

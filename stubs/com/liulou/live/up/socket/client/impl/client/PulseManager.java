// Stand-in for the OkSocket TCP client library (sends the heartbeat every pulse-frequency ms; drops the link after too many unanswered beats).
package com.liulou.live.up.socket.client.impl.client;

import com.liulou.live.up.socket.client.sdk.client.connection.IConnectionManager;
import com.liulou.live.up.socket.core.iocore.interfaces.IPulseSendable;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

public class PulseManager {
    private final IConnectionManager manager;
    private final AtomicInteger loseTimes = new AtomicInteger();
    private volatile IPulseSendable sendable;
    private Thread pulseThread;

    public PulseManager(IConnectionManager manager) {
        this.manager = manager;
    }

    public PulseManager setPulseSendable(IPulseSendable sendable) {
        this.sendable = sendable;
        return this;
    }

    public IPulseSendable getPulseSendable() {
        return sendable;
    }

    public int getPulseLoseTimes() {
        return loseTimes.get();
    }

    public synchronized void pulse() {
        if (pulseThread != null && pulseThread.isAlive()) {
            return;
        }
        loseTimes.set(0);
        pulseThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!Thread.currentThread().isInterrupted() && manager.isConnect()) {
                    if (loseTimes.get() > manager.getOption().getPulseFeedLoseTimes()) {
                        manager.disconnect(new IOException("pulse lost " + loseTimes.get() + " times"));
                        return;
                    }
                    if (sendable != null) {
                        loseTimes.incrementAndGet();
                        trigger();
                    }
                    try {
                        Thread.sleep(manager.getOption().getPulseFrequency());
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "okSocket-pulse");
        pulseThread.setDaemon(true);
        pulseThread.start();
    }

    public void trigger() {
        IPulseSendable current = sendable;
        if (current != null && manager.isConnect()) {
            manager.send(current);
        }
    }

    public void feed() {
        loseTimes.set(0);
    }

    public synchronized void dead() {
        loseTimes.set(0);
        if (pulseThread != null) {
            pulseThread.interrupt();
            pulseThread = null;
        }
    }
}

// Stand-in for the OkSocket TCP client library (plain java.net.Socket client with reader, writer and callback threads).
package com.liulou.live.up.socket.client.impl.client;

import com.liulou.live.up.socket.client.sdk.client.ConnectionInfo;
import com.liulou.live.up.socket.client.sdk.client.OkSocketOptions;
import com.liulou.live.up.socket.client.sdk.client.action.IAction;
import com.liulou.live.up.socket.client.sdk.client.action.ISocketActionListener;
import com.liulou.live.up.socket.client.sdk.client.connection.AbsReconnectionManager;
import com.liulou.live.up.socket.client.sdk.client.connection.IConnectionManager;
import com.liulou.live.up.socket.core.iocore.interfaces.IPulseSendable;
import com.liulou.live.up.socket.core.iocore.interfaces.ISendable;
import com.liulou.live.up.socket.core.pojo.OriginalData;
import com.liulou.live.up.socket.core.protocol.IReaderProtocol;
import com.liulou.live.up.socket.core.utils.SLog;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;

public class ConnectionManagerImpl implements IConnectionManager {
    private final ConnectionInfo info;
    private final List<ISocketActionListener> listeners = new CopyOnWriteArrayList<>();
    private final PulseManager pulseManager = new PulseManager(this);
    private final ExecutorService callbacks = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "okSocket-callback");
            t.setDaemon(true);
            return t;
        }
    });
    private volatile OkSocketOptions options = OkSocketOptions.getDefault();
    private Session session;

    public ConnectionManagerImpl(ConnectionInfo info) {
        this.info = info;
    }

    @Override
    public IConnectionManager option(OkSocketOptions newOptions) {
        if (newOptions == null) {
            return this;
        }
        AbsReconnectionManager old = options.getReconnectionManager();
        options = newOptions;
        if (old != newOptions.getReconnectionManager()) {
            if (old != null) {
                old.detach();
            }
            if (newOptions.getReconnectionManager() != null) {
                newOptions.getReconnectionManager().attach(this);
            }
        }
        return this;
    }

    @Override
    public OkSocketOptions getOption() {
        return options;
    }

    @Override
    public ConnectionInfo getRemoteConnectionInfo() {
        return info;
    }

    @Override
    public PulseManager getPulseManager() {
        return pulseManager;
    }

    @Override
    public IConnectionManager registerReceiver(ISocketActionListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
        return this;
    }

    @Override
    public IConnectionManager unRegisterReceiver(ISocketActionListener listener) {
        listeners.remove(listener);
        return this;
    }

    @Override
    public synchronized void connect() {
        if (session != null) {
            return;
        }
        final Session s = new Session();
        session = s;
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                s.open();
            }
        }, "okSocket-connect " + info);
        t.setDaemon(true);
        t.start();
    }

    @Override
    public synchronized boolean isConnect() {
        return session != null && session.connected && !session.closed;
    }

    @Override
    public IConnectionManager send(ISendable sendable) {
        Session s;
        synchronized (this) {
            s = session;
        }
        if (sendable != null && s != null && s.connected && !s.closed) {
            s.queue.offer(sendable);
        }
        return this;
    }

    @Override
    public void disconnect() {
        disconnect(new IOException("disconnected by the caller"));
    }

    @Override
    public void disconnect(Exception e) {
        Session s;
        synchronized (this) {
            s = session;
        }
        if (s != null) {
            s.close(e);
        }
    }

    private void post(final Event event) {
        callbacks.execute(new Runnable() {
            @Override
            public void run() {
                for (ISocketActionListener listener : listeners) {
                    event.fire(listener);
                }
            }
        });
    }

    private interface Event {
        void fire(ISocketActionListener listener);
    }

    private class Session {
        final LinkedBlockingQueue<ISendable> queue = new LinkedBlockingQueue<>();
        final Socket socket = new Socket();
        volatile boolean connected;
        volatile boolean closed;
        Thread reader;
        Thread writer;

        void open() {
            try {
                socket.connect(new InetSocketAddress(info.getIp(), info.getPort()),
                        options.getConnectTimeoutSecond() * 1000);
                socket.setTcpNoDelay(true);
            } catch (final Exception e) {
                SLog.e("connect " + info + " failed: " + e);
                finish();
                try {
                    socket.close();
                } catch (IOException ignored) {
                }
                post(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        l.onSocketConnectionFailed(info, IAction.ACTION_CONNECTION_FAILED, e);
                    }
                });
                return;
            }
            synchronized (this) {
                if (closed) {
                    return;
                }
                connected = true;
                post(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        l.onSocketConnectionSuccess(info, IAction.ACTION_CONNECTION_SUCCESS);
                    }
                });
                reader = startThread("okSocket-reader", IAction.ACTION_READ_THREAD_START,
                        IAction.ACTION_READ_THREAD_SHUTDOWN, new Loop() {
                            @Override
                            public void run() throws Exception {
                                readLoop();
                            }
                        });
                writer = startThread("okSocket-writer", IAction.ACTION_WRITE_THREAD_START,
                        IAction.ACTION_WRITE_THREAD_SHUTDOWN, new Loop() {
                            @Override
                            public void run() throws Exception {
                                writeLoop();
                            }
                        });
            }
        }

        void readLoop() throws IOException {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (!closed) {
                IReaderProtocol protocol = options.getReaderProtocol();
                byte[] head = new byte[protocol.getHeaderLength()];
                in.readFully(head);
                int bodyLength = protocol.getBodyLength(head, options.getReadByteOrder());
                if (bodyLength < 0 || bodyLength > options.getMaxReadDataMB() * 1024 * 1024) {
                    throw new IOException("bad body length " + bodyLength);
                }
                byte[] body = new byte[bodyLength];
                in.readFully(body);
                final OriginalData data = new OriginalData(head, body);
                post(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        l.onSocketReadResponse(info, IAction.ACTION_READ_COMPLETE, data);
                    }
                });
            }
        }

        void writeLoop() throws IOException, InterruptedException {
            OutputStream out = socket.getOutputStream();
            while (!closed) {
                final ISendable sendable = queue.take();
                byte[] bytes = sendable.parse();
                if (bytes == null) {
                    continue;
                }
                out.write(bytes);
                out.flush();
                post(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        if (sendable instanceof IPulseSendable) {
                            l.onPulseSend(info, (IPulseSendable) sendable);
                        } else {
                            l.onSocketWriteResponse(info, IAction.ACTION_WRITE_COMPLETE, sendable);
                        }
                    }
                });
            }
        }

        Thread startThread(String name, final String startAction, final String stopAction, final Loop loop) {
            Thread t = new Thread(new Runnable() {
                @Override
                public void run() {
                    post(new Event() {
                        @Override
                        public void fire(ISocketActionListener l) {
                            l.onSocketIOThreadStart(startAction);
                        }
                    });
                    Exception failure;
                    try {
                        loop.run();
                        failure = new IOException("closed");
                    } catch (Exception e) {
                        failure = e;
                    }
                    close(failure);
                    final Exception reason = failure;
                    post(new Event() {
                        @Override
                        public void fire(ISocketActionListener l) {
                            l.onSocketIOThreadShutdown(stopAction, reason);
                        }
                    });
                }
            }, name + " " + info);
            t.setDaemon(true);
            t.start();
            return t;
        }

        void close(final Exception reason) {
            boolean wasConnected;
            synchronized (this) {
                if (closed) {
                    return;
                }
                closed = true;
                wasConnected = connected;
            }
            finish();
            pulseManager.dead();
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            if (writer != null) {
                writer.interrupt();
            }
            if (wasConnected) {
                post(new Event() {
                    @Override
                    public void fire(ISocketActionListener l) {
                        l.onSocketDisconnection(info, IAction.ACTION_DISCONNECTION, reason);
                    }
                });
            }
        }

        void finish() {
            synchronized (ConnectionManagerImpl.this) {
                if (session == this) {
                    session = null;
                }
            }
        }
    }

    private interface Loop {
        void run() throws Exception;
    }
}

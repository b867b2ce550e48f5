/*
 * Wraps a Socket.IO client socket that delivers live events to one SocketListener. The constructor
 * only builds the socket. connect stores the listener and the retry limit, adds a connect handler
 * and opens the socket, and it must run before any event arrives because the handlers report
 * through that listener. After the first argument-less connect event, each further one counts as a
 * failure and schedules reconnectTask one second later until the retry limit is reached; after
 * that the handler reports onError. subscribe and listen attach per-event handlers that pass data
 * to onData, unsubscribe removes them, and disconnect closes the socket.
 */
package com.c88970087.nqv.net.chart;

import android.util.Log;

import java.net.URISyntaxException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class SocketClient {

    private static final String TAG = SocketClient.class.getSimpleName();

    private io.socket.client.Socket socket;
    private SocketListener listener;
    private boolean connected = false;
    /**
     * Set true when retries run out or a non-retry error occurs; disconnect resets it and passes
     * it to onStateChanged.
     */
    private boolean failed;
    /**
     * Retry limit compared with retryCount: with 3, the first empty connect event emits, the
     * second and third each schedule a retry, and the fourth reports onError.
     */
    private int maxRetries;
    /**
     * Latest per-retry timer, which reconnectTask cancels when the socket is null.
     */
    private Timer reconnectTimer;
    // 连接异常后重新尝试连接
    private TimerTask reconnectTask = new TimerTask() {
        @Override
        public void run() {
            if (socket != null) {
                if (!socket.connected()) {
                    socket.connect();
                } else {
                    // Already connected: emits connect with one argument, which is the shape the
                    // connect handler treats as success.
                    socket.emit("connect", "Connected");
                }
            } else {
                // 取消当前的定时器
                cancel();
                if (reconnectTimer != null) {
                    reconnectTimer.cancel();
                }
            }
        }
    };

    public SocketClient(String url) throws URISyntaxException {
        socket = io.socket.client.IO.socket(url);
    }

    /**
     * Registers a handler that keeps its own retryCount, incremented in the finally block for
     * every event, successes included. It returns the connected flag as it stands at registration,
     * before any connect event, and connect ignores the result.
     */
    private boolean addConnectHandler() {
        socket.on("connect", new io.socket.emitter.Emitter.Listener() {
            private int retryCount = 0;

            @Override
            public void call(Object... args) {
                try {
                    if (args.length <= 0) {
                        connected = false;
                        if (retryCount == 0) {
                            Log.e(TAG, "startConnect");
                            socket.emit("connect", "Connected");
                        } else {
                            throw new Exception("连接异常");
                        }
                    } else {
                        // An event with arguments counts as success, and onConnectChanged gets the
                        // number of earlier connect events, for example 2 after two empty ones.
                        connected = true;
                        listener.onConnectChanged(retryCount);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only the connection-error exception thrown above can lead to a retry; any
                    // other exception, or retryCount reaching maxRetries, goes to the failure
                    // branch.
                    if (e.getMessage().equals("连接异常") && retryCount < maxRetries) {
                        try {
                            final Timer timer = new Timer();
                            reconnectTimer = timer;
                            // A TimerTask can be scheduled only once, so each retry gets a fresh
                            // one, and its timer's thread ends after it.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    reconnectTask.run();
                                    timer.cancel();
                                }
                            }, 1000);
                        } catch (IllegalStateException e1) {
                            e1.printStackTrace();
                        }
                    } else {
                        failed = true;
                        connected = false;
                        listener.onError(e);
                    }
                } finally {
                    retryCount++;
                }
            }
        });
        return connected;
    }

    public void disconnect() {
        // Acts only on a connected socket; otherwise the listener is not notified. Code 1 with
        // failed false marks a disconnect the user asked for.
        if (socket != null && socket.connected()) {
            socket.disconnect();
            failed = false;
            listener.onStateChanged(1, "用户取消连接", failed);
        }
    }

    /**
     * Each call adds another connect handler with a fresh counter, since Emitter.on appends;
     * socket.connect runs only when the socket is not already connected.
     */
    public void connect(int maxRetries, SocketListener listener) {
        this.listener = listener;
        this.maxRetries = maxRetries;
        // 连接服务器
        if (socket != null) {
            addConnectHandler();
            if (!socket.connected()) {
                socket.connect();
            }
        }
    }

    public void subscribe(final List<String> events) {
        // An empty list does nothing. An event is skipped when it already has a listener.
        if (events.size() == 0) return;
        for (final String event : events) {
            if (!socket.hasListeners(event)) {
                socket.on(event, new io.socket.emitter.Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        try {
                            // Only the first argument reaches onData; an event with none is
                            // reported through onError instead.
                            if (args.length <= 0) {
                                throw new Exception("远程数据传输异常");
                            }
                            listener.onData(event, args[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                        }
                    }
                });
            }
        }
    }

    public boolean hasListeners(String event) {
        return socket.hasListeners(event);
    }

    /**
     * socket.off removes every handler for the event, whether subscribe or listen added it, so a
     * later subscribe registers it again.
     */
    public void unsubscribe(String event) {
        socket.off(event);
    }

    /**
     * Single-event form of subscribe; an exception from registering the handler is logged and not
     * passed to the listener.
     */
    public void listen(final String event) {
        if (!socket.hasListeners(event)) {
            try {
                socket.on(event, new io.socket.emitter.Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        try {
                            if (args.length <= 0) {
                                throw new Exception("远程数据传输异常");
                            }
                            listener.onData(event, args[0]);
                        } catch (Exception e) {
                            e.printStackTrace();
                            listener.onError(e);
                        }
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * onStateChanged is called only from disconnect, onConnectChanged from the connect handler,
     * onError from the connect and event handlers, and onData from the event handlers.
     */
    public interface SocketListener {
        /**
         * stateChange
         *
         * @param code stateCode
         */
        void onStateChanged(int code, String message, boolean failed);


        /**
         * connectChange
         *
         * @param code 连接成功前的尝试次数
         */
        void onConnectChanged(int code);


        /**
         * Exception
         *
         * @param err error
         */
        void onError(Exception err);

        /**
         * socket数据返回
         *
         * @param event 数据标识
         * @param data  数据
         */
        void onData(String event, Object data);
    }
}

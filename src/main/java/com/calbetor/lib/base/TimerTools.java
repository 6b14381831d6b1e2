/*
 * Runs one shared Timer that starts after one second and then calls onCallBack(null) on every
 * registered listener each second. startTimer registers a listener and creates the timer if none
 * exists. cancelTimer stops the timer and drops all listeners, so a later startTimer begins fresh.
 */
package com.calbetor.lib.base;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CopyOnWriteArrayList;

public class TimerTools {
    public static Timer timer;
    public static final Object lock = new Object();
    /**
     * Copy-on-write, so the timer thread iterates over a snapshot while listeners are added or
     * cleared.
     */
    public static List<OnCallBackListener> listeners = new CopyOnWriteArrayList<>();

    public static List getListeners() {
        return listeners;
    }

    public synchronized static void cancelTimer(){
        if(timer != null){
            timer.cancel();
            timer = null;
        }
        listeners.clear();
    }

    public synchronized static void startTimer(OnCallBackListener onCallBackListener) {
        if(!listeners.contains(onCallBackListener)){
            listeners.add(onCallBackListener);
        }
        synchronized (lock) {
            if (timer == null) {
                timer = new Timer();
                TimerTask task = new TimerTask() {
                    @Override
                    public void run() {
                        // The catch sits outside the loop, so a throwing listener skips the rest
                        // for that tick, but the Timer thread survives and the next tick still
                        // runs.
                        try {
                            List<OnCallBackListener> list = getListeners();
                            for (OnCallBackListener listener : list) {
                                listener.onCallBack(null);
                            }
                        } catch (Exception ignore) {
                        }
                    }
                };
                timer.schedule(task, 1000L, 1000L);  // 每隔1S执行一次
            }
        }
    }
}

/*
 * Sleeps sixty seconds and returns; an interrupt ends it early without notice.
 */
package com.torvizo.device_connection.bluetooth;

class IdleRunnable
        implements Runnable {

    public void run() {
        try {

            Thread.sleep(60000L);
        } catch (InterruptedException e1) {

        }
    }
}

/*
 * A Runnable whose run only calls start on the InitHelper it was built with, so that start can be
 * handed to anything that runs Runnables.
 */
package app.web;

import helpers.InitHelper;

public final class BackgroundInitTask implements Runnable {

    public final InitHelper initHelper;
    public final int mode;

    public BackgroundInitTask(InitHelper initHelper, int mode) {
        this.initHelper = initHelper;
        this.mode = mode;
    }

    @Override
    public void run() {
        initHelper.start();
    }
}

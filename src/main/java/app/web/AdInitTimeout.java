/*
 * A Runnable whose run only asks its AdLoader to load, passing the activity that same loader
 * already holds.
 */
package app.web;

import loaders.AdLoader;

public final class AdInitTimeout implements Runnable {

    public final AdLoader adLoader;
    public final int mode;

    public AdInitTimeout(AdLoader adLoader, int mode) {
        this.adLoader = adLoader;
        this.mode = mode;
    }

    @Override
    public void run() {
        adLoader.load(adLoader.activity);
    }
}

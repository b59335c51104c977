/*
 * Opens the greenDAO database "microbanking-db" when the process starts and keeps one session for
 * the whole process, reached through the static instance.
 */
package com.nornerix.microbanking;

import android.app.Application;

import com.nornerix.microbanking.model.DaoMaster;
import com.nornerix.microbanking.model.DaoSession;

/**
 * Opens the app's database once and hands its greenDAO session to every screen and service.
 */
public class MoboScanApplication extends Application {
    /**
     * Set in onCreate; it is null until the application object has been created.
     */
    private static MoboScanApplication instance;
    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(this, "microbanking-db");
        daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static MoboScanApplication getInstance() {
        return instance;
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }
}

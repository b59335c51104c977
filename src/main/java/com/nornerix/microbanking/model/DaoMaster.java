/*
 * Sets up the local database with two tables, one for stored tokens and one for notices. It
 * registers both DAO classes at schema version 1 and hands out sessions built from their shared
 * configuration.
 */
package com.nornerix.microbanking.model;

import android.content.Context;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs, as greenDAO's generator writes it.
 */
public class DaoMaster extends AbstractDaoMaster {
    public static final int SCHEMA_VERSION = 1;

    public static void createAllTables(Database db, boolean ifNotExists) {
        TokenResponseDao.createTable(db, ifNotExists);
        NoticeDetailDao.createTable(db, ifNotExists);
    }

    public static void dropAllTables(Database db, boolean ifExists) {
        TokenResponseDao.dropTable(db, ifExists);
        NoticeDetailDao.dropTable(db, ifExists);
    }

    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        // Each DAO that the session builds must be registered here, since DaoSession looks its
        // config up by class and clones it.
        registerDaoClass(TokenResponseDao.class);
        registerDaoClass(NoticeDetailDao.class);
    }

    @Override
    public DaoSession newSession() {
        // A session-scoped identity scope returns the same object when one row is loaded twice
        // within a session.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Drops all tables on an upgrade.
     */
    public static class DevOpenHelper extends DatabaseOpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            createAllTables(db, false);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // An upgrade discards every stored row, the saved token and the notices included, and
            // rebuilds empty tables. Passing false is enough because the tables were just dropped.
            dropAllTables(db, true);
            onCreate(db);
        }
    }
}

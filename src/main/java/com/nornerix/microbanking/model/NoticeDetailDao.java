/*
 * Maps NoticeDetail objects to rows of the NOTICE_DETAIL table and back. The Properties ordinals
 * fix the column order: ordinal n is cursor column offset + n when reading and bind position n + 1
 * when writing. The table definition, bindValues and readEntity must therefore keep the same
 * order. The key is the entity's primitive long id, stored in a NOT NULL _id column, so every row
 * carries the id it was given.
 */
package com.nornerix.microbanking.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.nornerix.microbanking.notice.NoticeDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "NOTICE_DETAIL", as greenDAO's generator writes it.
 */
public class NoticeDetailDao extends AbstractDao<NoticeDetail, Long> {

    public static final String TABLENAME = "NOTICE_DETAIL";

    public static class Properties {
        /**
         * A primitive long key with a NOT NULL column means a notice is stored under the id it
         * already holds, and one never given an id is written as 0.
         */
        public final static Property Id = new Property(0, long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property Description = new Property(2, String.class, "description", false, "DESCRIPTION");
        public final static Property Created = new Property(3, String.class, "created", false, "CREATED");
        public final static Property ClienCode = new Property(4, String.class, "clienCode", false, "CLIEN_CODE");
        public final static Property Image = new Property(5, String.class, "image", false, "IMAGE");
    }

    public NoticeDetailDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"NOTICE_DETAIL\" (" +
                "\"_id\" INTEGER PRIMARY KEY NOT NULL ," +
                "\"TITLE\" TEXT," +
                "\"DESCRIPTION\" TEXT," +
                "\"CREATED\" TEXT," +
                "\"CLIEN_CODE\" TEXT," +
                "\"IMAGE\" TEXT);");
    }

    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"NOTICE_DETAIL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NoticeDetail entity) {
        // Statements are reused between rows, so old bindings are cleared first. A null text left
        // unbound is then written as NULL instead of the previous row's value.
        stmt.clearBindings();
        stmt.bindLong(1, entity.getId());
        String[] texts = {entity.getTitle(), entity.getDescription(), entity.getCreated(), entity.getClienCode(), entity.getImage()};
        // Position i + 2 follows the Properties order: the title at i = 0 binds to 2, and the
        // image at i = 4 binds to 6.
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                stmt.bindString(i + 2, texts[i]);
            }
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NoticeDetail entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // No null check is needed here because _id is NOT NULL.
        return cursor.getLong(offset);
    }

    @Override
    public NoticeDetail readEntity(Cursor cursor, int offset) {
        NoticeDetail entity = new NoticeDetail();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NoticeDetail entity, int offset) {
        // offset is where this entity's columns start in the cursor, so with offset 0 the title is
        // column 1 and the image is column 5.
        entity.setId(cursor.getLong(offset));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDescription(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreated(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClienCode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImage(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NoticeDetail entity, long rowId) {
        // After an insert, the row id that SQLite reports is written back into the entity and
        // returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NoticeDetail entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NoticeDetail entity) {
        // Asking whether a notice has a key is not supported, since its primitive id always holds
        // a value.
        throw new UnsupportedOperationException("Unsupported for entities with a non-null key");
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}

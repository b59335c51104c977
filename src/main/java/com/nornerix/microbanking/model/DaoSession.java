/*
 * Builds one DAO per table for a session from the master's config map. Each DAO is registered
 * against its entity class, so generic session calls such as insert or load find the right one.
 */
package com.nornerix.microbanking.model;

import com.nornerix.microbanking.notice.NoticeDetail;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.Map;

/**
 * The DAOs of one database session, as greenDAO's generator writes it.
 */
public class DaoSession extends AbstractDaoSession {

    private final TokenResponseDao tokenResponseDao;
    private final NoticeDetailDao noticeDetailDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // Cloning gives this session its own identity scope, so caching here leaves the master's
        // shared config and other sessions untouched.
        DaoConfig tokenResponseDaoConfig = daoConfigMap.get(TokenResponseDao.class).clone();
        tokenResponseDaoConfig.initIdentityScope(type);
        DaoConfig noticeDetailDaoConfig = daoConfigMap.get(NoticeDetailDao.class).clone();
        noticeDetailDaoConfig.initIdentityScope(type);

        tokenResponseDao = new TokenResponseDao(tokenResponseDaoConfig, this);
        noticeDetailDao = new NoticeDetailDao(noticeDetailDaoConfig, this);

        // Registering by entity class is what lets the session route an entity to its DAO.
        registerDao(TokenResponse.class, tokenResponseDao);
        registerDao(NoticeDetail.class, noticeDetailDao);
    }

    public TokenResponseDao getTokenResponseDao() {
        return tokenResponseDao;
    }

    public NoticeDetailDao getNoticeDetailDao() {
        return noticeDetailDao;
    }
}

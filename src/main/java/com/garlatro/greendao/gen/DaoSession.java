/*
 * Per-session DAO holder: it clones the UserInfoEntityDao config from the master's map, gives the
 * clone an identity scope of the requested type, builds the DAO on it and registers it for
 * UserInfoEntity, so each session keeps its own entity cache.
 */
package com.garlatro.greendao.gen;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.garlatro.entity.UserInfoEntity;

import com.garlatro.greendao.gen.UserInfoEntityDao;

// Written by hand in greenDAO's generated form for the app's UserInfoEntity; nothing generates it.

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userInfoEntityDaoConfig;

    private final UserInfoEntityDao userInfoEntityDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The clone keeps this session's identity scope apart from other sessions built from the
        // same map; get() returns null, and clone() then throws, if DaoMaster did not register the
        // DAO class.
        userInfoEntityDaoConfig = daoConfigMap.get(UserInfoEntityDao.class).clone();
        userInfoEntityDaoConfig.initIdentityScope(type);

        userInfoEntityDao = new UserInfoEntityDao(userInfoEntityDaoConfig, this);

        registerDao(UserInfoEntity.class, userInfoEntityDao);
    }
    
    /**
     * Empties only this session's cached entities; rows in the database stay.
     */
    public void clear() {
        userInfoEntityDaoConfig.clearIdentityScope();
    }

    public UserInfoEntityDao getUserInfoEntityDao() {
        return userInfoEntityDao;
    }

}

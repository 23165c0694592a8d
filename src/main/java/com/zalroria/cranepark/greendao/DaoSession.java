/*
 * Holds one greenDAO DAO for OrderRecord rows over a given database. The constructor builds it
 * from a per-session copy of its config, and clear empties that copy's identity scope.
 */
package com.zalroria.cranepark.greendao;

import com.zalroria.cranepark.entity.OrderRecord;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

public class DaoSession extends AbstractDaoSession {
    private final DaoConfig orderRecordDaoConfig;

    private final OrderRecordDao orderRecordDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloned so that the identity scope set next belongs to this session only, not to the
        // config kept in the shared map.
        orderRecordDaoConfig = daoConfigMap.get(OrderRecordDao.class).clone();
        orderRecordDaoConfig.initIdentityScope(type);

        orderRecordDao = new OrderRecordDao(orderRecordDaoConfig, this);

        registerDao(OrderRecord.class, orderRecordDao);
    }

    public void clear() {
        orderRecordDaoConfig.clearIdentityScope();
    }

    public OrderRecordDao getOrderRecordDao() {
        return orderRecordDao;
    }

}

/*
 * Stores OrderRecord rows in the local greenDAO database AQUA_DATA and offers insert, update,
 * query and delete on them. The constructor opens a writable database through DevOpenHelper,
 * builds a DaoMaster and one DaoSession, and keeps that session's OrderRecordDao, which every
 * method then uses. getInstance shares one controller process-wide, built with the first Context
 * passed. Order code is the lookup key for single-record reads, updates and deletes, and create
 * date sets the order of every list query. Some methods catch and log exceptions and return a
 * default; updateOrderRecordList, searchAll, searchData(int) and the three delete methods let
 * exceptions reach the caller.
 */
package com.zalroria.cranepark.greendao.controller;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.zalroria.cranepark.entity.OrderRecord;
import com.zalroria.cranepark.greendao.DaoMaster;
import com.zalroria.cranepark.greendao.DaoSession;
import com.zalroria.cranepark.greendao.OrderRecordDao;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.DeleteQuery;
import org.greenrobot.greendao.query.QueryBuilder;

public class OrderRecordController {

    /**
     * Created lazily on the first getInstance call; later calls ignore their Context argument and
     * return this same instance.
     */
    private static OrderRecordController mDbController;

    private static final String DB_NAME = "AQUA_DATA";

    private DaoMaster.DevOpenHelper mHelper;
    private SQLiteDatabase db;
    private DaoMaster mDaoMaster;
    private DaoSession mDaoSession;

    private Context context;

    private OrderRecordDao recordDao;

    /**
     * Double-checked: the outer null test skips the lock once the instance exists, and the inner
     * test inside the lock stops two racing threads from both constructing one.
     */
    public static OrderRecordController getInstance(Context context) {

        if (mDbController == null) {
            synchronized (OrderRecordController.class) {
                if (mDbController == null) {
                    mDbController = new OrderRecordController(context);
                }
            }
        }
        return mDbController;
    }

    public OrderRecordController(Context context) {

        this.context = context;
        mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        // Opening the database writable here creates the file and its tables on first run, so the
        // DAO is usable before any other method is called.
        mDaoMaster = new DaoMaster(getWritableDatabase());
        mDaoSession = mDaoMaster.newSession();
        recordDao = mDaoSession.getOrderRecordDao();

    }

    /**
     * query readable mHelper.
     *
     * @return
     */
    private SQLiteDatabase getReadableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        return mHelper.getReadableDatabase();
    }

    /**
     * query writable mHelper.
     *
     * @return
     */
    private SQLiteDatabase getWritableDatabase() {
        if (mHelper == null) {
            mHelper = new DaoMaster.DevOpenHelper(context, DB_NAME, null);
        }
        return mHelper.getWritableDatabase();
    }


    /**
     * Insert or replace
     *
     * @param orderRecord
     */
    public void insertOrReplace(OrderRecord orderRecord) {

        try {
            // Matches on the primary key: a record whose id is null or not yet stored is inserted,
            // and one whose id exists replaces that row; errors are only logged.
            recordDao.insertOrReplace(orderRecord);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Insert or replace
     *
     * @param orderRecordList
     */
    public void insertOrReplaceList(List<OrderRecord> orderRecordList) {

        try {
            // Runs as one transaction, so when any record fails the whole list is rolled back and
            // the error is only logged.
            recordDao.insertOrReplaceInTx(orderRecordList);
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Update
     *
     * @param newData
     */
    public void updateData(OrderRecord newData) {
        OrderRecord oldData;

        try {
            // unique() throws when more than one row has this order code; the catch then only
            // logs. Nothing is written when no row matches; else newData is written to that row.
            oldData = recordDao.queryBuilder().where(OrderRecordDao.Properties.Order_code.
                    eq(newData.getOrder_code())).build().unique();

            if (oldData != null) {
                // Copying the stored id makes update() target that row by primary key; e.g. a
                // stored row with id 7 and code A1 makes a newData for A1 overwrite every column
                // of row 7.
                newData.setId(oldData.getId());
                recordDao.update(newData);
            }

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

    }

    /**
     * Update
     *
     * @param orderRecordList
     */
    public void updateOrderRecordList(List<OrderRecord> orderRecordList) {
        // Each record is matched by its own id inside one transaction; there is no catch here, so
        // failures reach the caller.
        recordDao.updateInTx(orderRecordList);
    }

    /**
     * 条件検索
     *
     * @return 条件検索结果
     */
    public OrderRecord searchByWhere(String orderCode) {

        // Never returns null: with no match, or when the query throws, the caller gets a fresh
        // empty OrderRecord and must test a field to tell a miss.
        OrderRecord resultEntity = new OrderRecord();

        try {

            QueryBuilder<OrderRecord> builder = recordDao.queryBuilder();
            builder.where(OrderRecordDao.Properties.Order_code.eq(orderCode));
            // Newest first, so when several rows share the code, list.get(0) is the most recently
            // created one.
            builder.orderDesc(OrderRecordDao.Properties.Create_date);
            List<OrderRecord> list = builder.list();
            if (list.size() > 0) {
                resultEntity = list.get(0);
            }
        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return resultEntity;

    }

    /**
     * Search finish orders
     *
     * @return
     */
    public List<OrderRecord> onSearchFinishOrder() {

        List<OrderRecord> resultList = new ArrayList<>();

        try {

            QueryBuilder<OrderRecord> builder = recordDao.queryBuilder();
            // The three conditions are ANDed: payment_status true, order_status exactly "paid",
            // and is_machine_start true.
            builder.where(OrderRecordDao.Properties.Payment_status.eq(true),
                    OrderRecordDao.Properties.Order_status.eq("paid"),
                    OrderRecordDao.Properties.Is_machine_start.eq(true));
            builder.orderAsc(OrderRecordDao.Properties.Create_date);
            // Oldest first; if the query throws, the empty list created above is returned instead.
            resultList = builder.list();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return resultList;

    }

    /**
     * Search all order record
     *
     * @return
     */
    public List<OrderRecord> searchAll() {

        QueryBuilder<OrderRecord> builder = recordDao.queryBuilder();
        builder.orderDesc(OrderRecordDao.Properties.Create_date);

        return builder.list();
    }

    /**
     * Search orders
     *
     * @return
     */
    public List<OrderRecord> searchData(int limitCount) {

        QueryBuilder<OrderRecord> builder = recordDao.queryBuilder();
        builder.orderDesc(OrderRecordDao.Properties.Create_date);

        // Returns at most limitCount rows, newest first; e.g. 10 gives the ten latest by create
        // date.
        return builder.limit(limitCount).list();

    }

    /**
     * Search data
     *
     * @param start
     * @param limitCount
     * @return
     */
    public List<OrderRecord> searchData(int start, int limitCount) {

        // Stays null when the query throws, so callers of this overload must handle a null list.
        List<OrderRecord> resultList = null;

        try {

            QueryBuilder<OrderRecord> builder = recordDao.queryBuilder();
            builder.orderDesc(OrderRecordDao.Properties.Create_date);
            // offset skips the first start rows in newest-first order; start 10 with limitCount 10
            // yields the 11th to 20th newest rows.
            resultList = builder.offset(start).limit(limitCount).list();

        } catch (Exception e) {
            Log.e("Exception", e.getMessage());
        }

        return resultList;

    }

    /**
     * delete data by id
     *
     * @param orderCode
     */
    public void deleteById(String orderCode) {

        //使用querybuild 构造一个删除的对象
        DeleteQuery<OrderRecord> deleteQuery = recordDao.queryBuilder()
                .where(OrderRecordDao.Properties.Order_code.eq(orderCode)).buildDelete();

        //执行删除
        deleteQuery.executeDeleteWithoutDetachingEntities();
    }

    /**
     * delete data
     *
     * @param list
     */
    public void deleteData(List<OrderRecord> list) {
        //执行删除
        recordDao.deleteInTx(list);
    }

    /**
     * delete all data
     */
    public void deleteAll() {
        //执行删除
        recordDao.deleteAll();
    }

}

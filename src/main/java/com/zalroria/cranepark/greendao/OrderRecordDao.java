/*
 * Maps OrderRecord objects to rows of the order_record table for greenDAO. Properties fixes each
 * field's column and ordinal, and createTable and dropTable manage the schema. The two bindValues
 * methods write an entity into a statement by position, while readEntity and readKey read a cursor
 * row back starting at a given column offset. Ordinals, bind positions and cursor offsets all
 * follow the same column order, so a change to one must be mirrored in the others. Inserted rows
 * get their id from SQLite, and updateKeyAfterInsert copies it back into the entity.
 */
package com.zalroria.cranepark.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.zalroria.cranepark.entity.OrderRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class OrderRecordDao extends AbstractDao<OrderRecord, Long> {

    public static final String TABLENAME = "order_record";

    /**
     * Each Property's first argument is its column ordinal, which equals its cursor offset and is
     * one less than its bind position. The last argument is the SQL column name, and the true flag
     * marks Id as the primary key.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Order_code = new Property(1, String.class, "order_code", false, "ORDER_CODE");
        public final static Property User_account = new Property(2, String.class, "user_account", false, "USER_ACCOUNT");
        public final static Property Machine_id = new Property(3, int.class, "machine_id", false, "MACHINE_ID");
        public final static Property Payment_amount = new Property(4, int.class, "payment_amount", false, "PAYMENT_AMOUNT");
        public final static Property Payment_type = new Property(5, String.class, "payment_type", false, "PAYMENT_TYPE");
        public final static Property Is_cmd_send = new Property(6, boolean.class, "is_cmd_send", false, "IS_CMD_SEND");
        public final static Property Is_machine_start = new Property(7, boolean.class, "is_machine_start", false, "IS_MACHINE_START");
        public final static Property Payment_status = new Property(8, boolean.class, "payment_status", false, "PAYMENT_STATUS");
        public final static Property Order_status = new Property(9, String.class, "order_status", false, "ORDER_STATUS");
        public final static Property Create_date = new Property(10, String.class, "create_date", false, "CREATE_DATE");
        public final static Property Update_date = new Property(11, String.class, "update_date", false, "UPDATE_DATE");
    }


    public OrderRecordDao(DaoConfig config) {
        super(config);
    }
    
    public OrderRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // an existing schema does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ORDER_CODE is UNIQUE, so inserting a second record with an existing order code fails in
        // SQLite. Only CREATE_DATE and UPDATE_DATE may hold NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"order_record\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_CODE\" TEXT NOT NULL UNIQUE ," + // 1: order_code
                "\"USER_ACCOUNT\" TEXT NOT NULL ," + // 2: user_account
                "\"MACHINE_ID\" INTEGER NOT NULL ," + // 3: machine_id
                "\"PAYMENT_AMOUNT\" INTEGER NOT NULL ," + // 4: payment_amount
                "\"PAYMENT_TYPE\" TEXT NOT NULL ," + // 5: payment_type
                "\"IS_CMD_SEND\" INTEGER NOT NULL ," + // 6: is_cmd_send
                "\"IS_MACHINE_START\" INTEGER NOT NULL ," + // 7: is_machine_start
                "\"PAYMENT_STATUS\" INTEGER NOT NULL ," + // 8: payment_status
                "\"ORDER_STATUS\" TEXT NOT NULL ," + // 9: order_status
                "\"CREATE_DATE\" TEXT," + // 10: create_date
                "\"UPDATE_DATE\" TEXT);"); // 11: update_date
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"order_record\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderRecord entity) {
        // Statements are reused, so bindings are cleared first; otherwise a skipped nullable
        // position would keep the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves position 1 unbound (NULL), letting AUTOINCREMENT choose the key. For
        // example, an entity with a null id and a null update_date binds positions 2 to 11 only,
        // and SQLite stores a new _id and a NULL UPDATE_DATE.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOrder_code());
        stmt.bindString(3, entity.getUser_account());
        stmt.bindLong(4, entity.getMachine_id());
        stmt.bindLong(5, entity.getPayment_amount());
        stmt.bindString(6, entity.getPayment_type());
        // Booleans are stored as 1 or 0 in the INTEGER columns; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(7, entity.getIs_cmd_send() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_machine_start() ? 1L: 0L);
        stmt.bindLong(9, entity.getPayment_status() ? 1L: 0L);
        stmt.bindString(10, entity.getOrder_status());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(11, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(12, update_date);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderRecord entity) {
        // Same binding as the DatabaseStatement version, for Android's SQLiteStatement; both must
        // be kept identical.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindString(2, entity.getOrder_code());
        stmt.bindString(3, entity.getUser_account());
        stmt.bindLong(4, entity.getMachine_id());
        stmt.bindLong(5, entity.getPayment_amount());
        stmt.bindString(6, entity.getPayment_type());
        stmt.bindLong(7, entity.getIs_cmd_send() ? 1L: 0L);
        stmt.bindLong(8, entity.getIs_machine_start() ? 1L: 0L);
        stmt.bindLong(9, entity.getPayment_status() ? 1L: 0L);
        stmt.bindString(10, entity.getOrder_status());
 
        String create_date = entity.getCreate_date();
        if (create_date != null) {
            stmt.bindString(11, create_date);
        }
 
        String update_date = entity.getUpdate_date();
        if (update_date != null) {
            stmt.bindString(12, update_date);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of this table's block, so it sits at offset itself.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public OrderRecord readEntity(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor row, and column i is read at
        // offset + i. Only the nullable id and date columns are checked with isNull; NOT NULL
        // columns are read directly.
        OrderRecord entity = new OrderRecord(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getString(offset + 1), // order_code
            cursor.getString(offset + 2), // user_account
            cursor.getInt(offset + 3), // machine_id
            cursor.getInt(offset + 4), // payment_amount
            cursor.getString(offset + 5), // payment_type
            cursor.getShort(offset + 6) != 0, // is_cmd_send
            cursor.getShort(offset + 7) != 0, // is_machine_start
            cursor.getShort(offset + 8) != 0, // payment_status
            cursor.getString(offset + 9), // order_status
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // create_date
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11) // update_date
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, OrderRecord entity, int offset) {
        // Fills an existing entity instead of creating one, using the same offsets as the
        // constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrder_code(cursor.getString(offset + 1));
        entity.setUser_account(cursor.getString(offset + 2));
        entity.setMachine_id(cursor.getInt(offset + 3));
        entity.setPayment_amount(cursor.getInt(offset + 4));
        entity.setPayment_type(cursor.getString(offset + 5));
        entity.setIs_cmd_send(cursor.getShort(offset + 6) != 0);
        entity.setIs_machine_start(cursor.getShort(offset + 7) != 0);
        entity.setPayment_status(cursor.getShort(offset + 8) != 0);
        entity.setOrder_status(cursor.getString(offset + 9));
        entity.setCreate_date(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdate_date(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(OrderRecord entity, long rowId) {
        // For a table with an INTEGER PRIMARY KEY, the rowid SQLite returns from the insert is the
        // _id value, so it becomes the entity's id.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(OrderRecord entity) {
        // Returns null for a null entity, whereas hasKey calls getId directly and so needs a
        // non-null entity.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(OrderRecord entity) {
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO's update methods be used on this DAO.
        return true;
    }
    
}

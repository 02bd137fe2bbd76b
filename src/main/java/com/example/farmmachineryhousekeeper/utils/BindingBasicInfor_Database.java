/*
 * Keeps a local SQLite database with a table of driver-to-vehicle bindings, a single-row table of
 * SIM number, terminal number, server IP and port, and a single-row table of location and
 * heartbeat intervals. SQLiteOpenHelper calls onCreate when the database file is first created and
 * onUpgrade when the version passed to the constructor is higher than the stored one. The select,
 * insert, delete and update methods work only on binding_table. onCreate and onUpgrade seed
 * different default rows.
 */
package com.example.farmmachineryhousekeeper.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.example.utils.Constants;

public class BindingBasicInfor_Database extends SQLiteOpenHelper {

    private Context mContext;
    private static final String DATABASE_NAME = "BINDING.db";
    private static final String TABLE_NAME = "binding_table";
    /**
     * SQLite matches table and column names without regard to case, so these lower-case constants
     * and the lower-case names in insert and update reach the upper-case columns in the CREATE
     * statements.
     */
    private static final String BINDING_ID = "binding_id";
    private static final String D_NAME = "driver_name";
    private static final String TERM_NUM = "term_num";
    private static final String SIM_NUM = "sim_num";
    private static final String VPLATE_NUM = "vehicle_Num";

    private static final String BASEINFOR_TABLE = "baseinfor_table";
    private static final String BASEINFOR_ID = "baseinfor_id";
    private static final String SIM_NUMBER = "sim_number";
    private static final String TERM_NUMBER = "term_number";
    private static final String IP_NUMBER = "ip_number";
    private static final String PORT_NUMBER = "port_number";

    //构造函数，创建数据库
    public BindingBasicInfor_Database(Context context, String databasename, SQLiteDatabase.CursorFactory factory, int version) {
        // The factory argument is not forwarded; null is passed, so SQLite's default cursor
        // factory is used. The file name is whatever the caller passes.
        super(context, databasename, null, version);
        mContext = context;
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
            // Within the SQL text the upper-case words are literal, so this statement makes a
            // table named TABLE_NAME. The binding_table used by the other methods is created by
            // the last statement of onCreate.
            String sql = "CREATE TABLE IF NOT EXISTS TABLE_NAME(" +
                    "BINDING_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "D_NAME STRING," +
                    "TERM_NUM STRING," +
                    "SIM_NUM STRING," +
                    "VPLATE_NUM STRING)";
            db.execSQL(sql);

        sql = "CREATE TABLE IF NOT EXISTS BASEINFOR_TABLE(" +
                    "BASEINFOR_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "SIM_NUMBER STRING," +
                    "TERM_NUMBER STRING," +
                    "IP_NUMBER STRING," +
                    "PORT_NUMBER STRING)";
            db.execSQL(sql);
        // Seeds one default row. The insert is unconditional, so every call to onCreate adds
        // another row here and in PARA_TABLE.
        sql = "insert into BASEINFOR_TABLE (SIM_NUMBER, TERM_NUMBER, IP_NUMBER, PORT_NUMBER) values(?,?,?,?)";
        String []sqlArrge= new String[4];
        sqlArrge[0] = "018212341234";
        sqlArrge[1] = "1821234";
        // The server IP and port come from Constants at the moment the database is first created;
        // later changes to those fields do not update the stored row.
        sqlArrge[2] = Constants.IP;
        sqlArrge[3] = Constants.portyunstr;
        db.execSQL(sql,sqlArrge);

        sql = "CREATE TABLE IF NOT EXISTS PARA_TABLE(" +
                    "PARA_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                    "LOCATION_TIME STRING," +
                    "HEART_TIME STRING)";
            db.execSQL(sql);
        sql = "insert into PARA_TABLE (LOCATION_TIME, HEART_TIME) values(?,?)";
        sqlArrge= new String[2];
        // Seeds 30 for the location interval and 10 for the heartbeat; onUpgrade seeds them the
        // other way round, 10 and 30.
        sqlArrge[0] = "30";
        sqlArrge[1] = "10";
        db.execSQL(sql,sqlArrge);

        // Builds the table name from the constant, giving binding_table, the table used by select,
        // insert, delete and update.
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                "BINDING_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "D_NAME STRING," +
                "TERM_NUM STRING," +
                "SIM_NUM STRING," +
                "VPLATE_NUM STRING)";
        db.execSQL(sql);
    }
    /**
     * Unlike alldelete, which removes rows, this drops and recreates binding_table. DROP TABLE has
     * no IF EXISTS here, so it throws if the table is missing.
     */
    public void droptable() {
        SQLiteDatabase db = this.getReadableDatabase();
        String sql = "DROP TABLE binding_table";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "(" +
                "BINDING_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "D_NAME STRING," +
                "TERM_NUM STRING," +
                "SIM_NUM STRING," +
                "VPLATE_NUM STRING)";
        db.execSQL(sql); // 重新创建表
        Log.d("DB", "had deleted table:binding_table->");
    }


  //更新数据库的版本
    @Override
    public void onUpgrade(SQLiteDatabase db, int arg1, int arg2) {
        // Drops and rebuilds every table whatever the old and new version numbers are, so any
        // version change discards all stored bindings and settings and reseeds the defaults below.
        String sql = "DROP TABLE IF EXISTS TABLE_NAME";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS TABLE_NAME(" +
                "BINDING_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "D_NAME STRING," +
                "TERM_NUM STRING," +
                "SIM_NUM STRING," +
                "VPLATE_NUM STRING)";
        db.execSQL(sql);

        sql = "DROP TABLE IF EXISTS BASEINFOR_TABLE";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS BASEINFOR_TABLE(" +
                "BASEINFOR_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "SIM_NUMBER STRING," +
                "TERM_NUMBER STRING," +
                "IP_NUMBER STRING," +
                "PORT_NUMBER STRING)";
        db.execSQL(sql);
        sql = "insert into BASEINFOR_TABLE (SIM_NUMBER, TERM_NUMBER, IP_NUMBER, PORT_NUMBER) values(?,?,?,?)";
        String []sqlArrge= new String[4];
        // These default SIM and terminal numbers differ from the ones seeded in onCreate, so a
        // fresh install and an upgraded install start with different values.
        sqlArrge[0] = "018200000000";
        sqlArrge[1] = "1820000";
        sqlArrge[2] = Constants.IP;
        sqlArrge[3] = Constants.portyunstr;
        db.execSQL(sql,sqlArrge);

        sql = "DROP TABLE IF EXISTS PARA_TABLE";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS PARA_TABLE(" +
                "PARA_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "LOCATION_TIME STRING," +
                "HEART_TIME STRING)";
        db.execSQL(sql);
        sql = "insert into PARA_TABLE (LOCATION_TIME, HEART_TIME) values(?,?)";
        sqlArrge= new String[2];
        sqlArrge[0] = "10";
        sqlArrge[1] = "30";
        db.execSQL(sql,sqlArrge);

        // Rebuilds binding_table by its literal name, the same table that onCreate creates through
        // the constant.
        sql = "DROP TABLE IF EXISTS binding_table";
        db.execSQL(sql);
        sql = "CREATE TABLE IF NOT EXISTS binding_table(" +
                "BINDING_ID INTEGER PRIMARY KEY AUTOINCREMENT," +
                "D_NAME STRING," +
                "TERM_NUM STRING," +
                "SIM_NUM STRING," +
                "VPLATE_NUM STRING)";
        db.execSQL(sql);
    }

       //获取数据库值
    public Cursor select() {
        SQLiteDatabase db = this.getReadableDatabase();
        // Returns all rows and columns of binding_table. The caller owns the cursor and has to
        // close it.
        Cursor cursor = db.query("binding_table", null, null, null, null, null, null);
        return cursor;
    }

       //插入数据
    public long insert(String drivername, String termnum, String simnum, String vehiclenum) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues cv = new ContentValues();
        cv.put("D_NAME", drivername);
        cv.put("term_num", termnum);
        cv.put("sim_num", simnum);
        cv.put("VPLATE_NUM", vehiclenum);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert fails.
        long row = db.insert("binding_table", null, cv);
        return row;
    }
        //删除数据
    public void delete(int id) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Matches on BINDING_ID; an id with no row deletes nothing.
        String where = BINDING_ID + "=?";
        String[] whereValue = { Integer.toString(id) };
        db.delete(TABLE_NAME, where, whereValue);
    }
        //删除全部数据
    public void alldelete() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null where clause deletes every row but keeps the table and its AUTOINCREMENT counter.
        db.delete(TABLE_NAME, null, null);
    }
    //更新数据
    public void update(int id, String drivername, String termnum, String simnum, String vehiclenum) {
        SQLiteDatabase db = this.getWritableDatabase();
        String where = BINDING_ID + "=?";
        String[] whereValue = { Integer.toString(id) };
        ContentValues cv = new ContentValues();
        cv.put("D_NAME", drivername);
        cv.put("term_num", termnum);
        cv.put("sim_num", simnum);
        cv.put("VPLATE_NUM", vehiclenum);
        // All four columns are overwritten, and a null argument stores null; an id with no row
        // changes nothing.
        db.update(TABLE_NAME, cv, where, whereValue);
    }
}

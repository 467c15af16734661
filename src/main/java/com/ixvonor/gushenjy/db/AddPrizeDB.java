/*
 * Keeps prize records in one SQLite table, addprize, through a helper whose methods all take the
 * database handle from the caller instead of opening their own. insert and the clear-all delete
 * close that handle when they finish, but delete by id and update leave it open. A caller must
 * therefore get a fresh handle after either of the first two before writing again. The table is
 * built in onCreate when the database file is first created. onUpgrade does nothing, so raising
 * the version leaves the existing table unchanged.
 */
package com.ixvonor.gushenjy.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ixvonor.gushenjy.app.vo.Prize;

/**
 * @Description:建立一个数据库，存储奖品信息
 */
@SuppressLint("SdCardPath")
public class AddPrizeDB extends SQLiteOpenHelper {

    private static final String DB_NAME = "addprize.db"; // 数据库的名字
    private static final int version = 1; // 版本号

    public AddPrizeDB(Context context) {
        super(context, DB_NAME, null, version);
    }

    /**
     * 插入一条新的数据
     */
    public void insert(SQLiteDatabase db, Prize prize) {
        ContentValues cValue = new ContentValues();
        cValue.put("title", prize.getTitle());
        cValue.put("type", prize.getType());
        cValue.put("rank", prize.getRank());
        cValue.put("prize", prize.getPrize());
        cValue.put("image",prize.getImage());
        cValue.put("imagePath",prize.getImagePath());
        // The new row id from insert is discarded, and id is filled by the table's autoincrement,
        // so the Prize's own id is never written here.
        db.insert("addprize", null, cValue);
        // Closes the handle the caller passed in.
        db.close();
    }
    /**
     * 按id删除已有的数据
     */
    public int delete(SQLiteDatabase db, String id) {
        String[] args = { String.valueOf(id) };
        // Returns how many rows were removed, 0 when no row has that id; the handle stays open.
        return db.delete("addprize", "id=?", args);
    }

    /**
     * 清除所有的数据
     */
    public void delete(SQLiteDatabase db) {
        // A null where clause removes every row in the table.
        db.delete("addprize", null, null);
        db.close();
    }

    /**
     * 按id更新一条奖品数据
     */
    public int update(SQLiteDatabase db,Prize prize) {
        // Every column insert writes is rewritten, the prize and image included.
        ContentValues cv=new ContentValues();
        cv.put("title", prize.getTitle());
        cv.put("type", prize.getType());
        cv.put("rank", prize.getRank());
        cv.put("prize", prize.getPrize());
        cv.put("image", prize.getImage());
        cv.put("imagePath",prize.getImagePath());
        String[] args = { String.valueOf(prize.getId()) };
        // Returns the number of rows changed, 0 when no row has the prize's id.
        return db.update("addprize", cv, "id=?", args);
    }

    /**
     * 重写创建表的方法
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // id is the only integer column; rank and every other field are stored as text.
        String stu_table = "create table addprize (id integer primary key autoincrement,"
                + "title text,"
                + "type text,"
                + "rank text,"
                + "prize text,"
                + "image text,"
                + "imagePath text)";
        db.execSQL(stu_table);
    }

    /**
     * 新版本时调用，当前不做处理
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

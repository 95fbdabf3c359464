/*
 * Creates version 1 of the SQLite database named book, and its bookmark table on first open, for
 * BookMarkDao to use.
 */
package com.lorvirel.bookmark.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class BookMarkDatabase extends SQLiteOpenHelper {
    public BookMarkDatabase(Context context) {
        // name就是数据库名字, version是数据库版本号
        super(context, "book", null, 1);
    }

    // 若数据库不存在就创建数据库
    @Override
    public void onCreate(SQLiteDatabase db) {
        // The schema puts no unique constraint on url; BookMarkDao.add keeps urls single by
        // calling find first.
        db.execSQL("create table bookmark (id integer primary key autoincrement, url varchar(50), position Integer)");
    }

    // 当数据库版本发生变化时
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.i("DATABASE", "数据库更新");
    }
}

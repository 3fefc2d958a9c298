/*
 * Passes name and cursor factory to DaoMaster.OpenHelper, which fixes the schema version; since no
 * rows are copied before the drop, locally stored data is lost on upgrade.
 */
package com.garlatro.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.garlatro.greendao.gen.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * 数据库帮助类：升级时重建所有表
 */
public class QFOpenHelper extends DaoMaster.OpenHelper {

    public QFOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // IF EXISTS keeps a missing table from throwing before onCreate recreates it.
        DaoMaster.dropAllTables(db, true);
        onCreate(db);
    }
}

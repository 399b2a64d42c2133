package com.caldador.security.model.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldador.security.entity.info.VirusEntity.BlackDbEntity;
import com.caldador.security.model.db.DBManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The black signatures of the bundled AVL database (table t_avl_b: sign, pkg, vname), where a
 * signature is the digest of "package_md5".
 */
public class BlackAppDao {
    final public String TB = "t_avl_b";
    private final Context mContext;

    public BlackAppDao(Context context) {
        mContext = context;
    }

    public List<BlackDbEntity> batchQuery(List<String> signs) {
        List<BlackDbEntity> result = new ArrayList<BlackDbEntity>();
        SQLiteDatabase database = DBManager.getInstance(mContext).getDatabase();
        if (database == null || signs.isEmpty()) {
            return result;
        }
        StringBuilder args = new StringBuilder();
        for (int i = 0; i < signs.size(); i++) {
            args.append(i == 0 ? "?" : ",?");
        }
        Cursor cursor = database.rawQuery("SELECT pkg, vname FROM " + TB + " WHERE sign IN (" + args + ")",
                signs.toArray(new String[0]));
        try {
            while (cursor.moveToNext()) {
                BlackDbEntity entity = new BlackDbEntity();
                entity.pkg = cursor.getString(0);
                entity.vname = cursor.getString(1);
                result.add(entity);
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}

/*
 * Holds one shared SQLiteDatabase opened from a file under the AVL config resource directory.
 * getDatabase opens it on demand, and updateDataBase closes and reopens it. getDatabase returns
 * null when the file is missing or opening fails, so callers must check for null.
 */
package com.caldador.security.model.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.common.lib.util.FileUtil;
import com.caldador.security.AvlConstants;
import com.caldador.security.utils.ResourceFiles;

public class DBManager {

	static String FILE_NAME = "DBManager";
    public static final String AVL_X_D = "d_avl_exh";
	public SQLiteDatabase database = null;
	private static DBManager mInstance = null;
	private Context context = null;

	/**
	 * Locks on both the class and the FILE_NAME string. The instance keeps the application context
	 * rather than the context passed in.
	 */
	public synchronized static DBManager getInstance(Context context) {
		synchronized (FILE_NAME) {
			if (mInstance == null) {
				mInstance = new DBManager(context.getApplicationContext());
			}
		}
		return mInstance;
	}

	private DBManager(Context context) {
		this.context = context;
	}

	public synchronized SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen())
			openDatabase();

		return database;
	}

	public void setDatabase(SQLiteDatabase database) {
		this.database = database;
	}
	
	private String getDbPath(){
		String dbPath =  ResourceFiles.getResourcePath(context, AvlConstants.ResourceType.AVL_CONFIG)+"/avl/"+AVL_X_D;
		// Returning null makes openDatabase give up before openOrCreateDatabase, which would
		// otherwise create an empty database at a missing path.
		return FileUtil.exists(dbPath) ? dbPath : null;
	}

    public void updateDataBase() {

        // Closing first forces openDatabase to open the file again, so a replaced database file is
        // picked up.
        if (database != null && database.isOpen()) {
            closeDatabase();
        }

        openDatabase();
    }

	public synchronized boolean openDatabase() {
		try {
			if (database == null || !database.isOpen()) {
                String dbPath= getDbPath();
                if(TextUtils.isEmpty(dbPath)) {
                    closeDatabase();
                    return false;
                }
                database = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
			}
		} catch (Exception ex) {
			Log.e("Database", "IO exception");
			ex.printStackTrace();
			closeDatabase();
            return false;
		}
        return true;
	}

	public synchronized void closeDatabase() {
		if(database != null && database.isOpen()){
			database.close();
		}
		database = null;
	}

}

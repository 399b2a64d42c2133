/*
 * Looks up package names in the white-list table t_avl_w of the database that DBManager opens.
 * isSecurity checks one package and caches the answer per package in mWhiteMaps. queryBypkgs
 * checks a whole list in a single IN query and does not use that cache.
 */
package com.caldador.security.model.db.dao;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.caldador.security.model.db.DBManager;
import com.caldador.security.utils.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WhiteAppDao {

	final public String TB = "t_avl_w";
	final public String KEY_WID = "wid";
	final public String KEY_PKG = "pkg";


	public WhiteAppDao(Context context) {
		this.mContext = context;
	}

	Context mContext = null;
	
	/**
	 * The value 1 means listed, 0 means not listed, and no entry means not looked up yet. Entries
	 * are never cleared, even when DBManager reopens the database.
	 */
	Map<String,Integer>mWhiteMaps = new HashMap<String, Integer>();
	
	
	public boolean isSecurity(String pkg){
		Integer isWhite = mWhiteMaps.get(pkg);
		if(isWhite ==null){
			SQLiteDatabase database = DBManager.getInstance(mContext)
					.getDatabase();

			// A missing database gives false without caching it, so the next call tries again.
			if (database == null) {
				return false;

			}
			String columns[] = new String[1];
			columns[0] = KEY_WID;

			String selection = KEY_PKG + "=?";
			String args[] = new String[1];

			args[0] = pkg;
			Cursor cursor;
			try {
				cursor = database.query(TB, columns, selection, args, null,
						null, null);

				// Any matching row counts as listed; the wid value itself is not read.
				if (cursor == null || cursor.getCount() <= 0) {
					mWhiteMaps.put(pkg, 0);
					if (cursor != null) {
						cursor.close();
					}
					return false;
				}

				

				if (cursor != null) {
					mWhiteMaps.put(pkg, 1);
					DebugLog.log(":isSecurity" + pkg);
					cursor.close();
				}
				return true;
			} catch (Exception e) {
				return false;
			}

		}else{
			return isWhite != 0;
		}
		
	}
	
	/**
	 * 返回在白名单中的包名
	 */
	public List<String> queryBypkgs(List<String> pkgs){
		List<String> result = new ArrayList<String>();
		SQLiteDatabase database = DBManager.getInstance(mContext)
				.getDatabase();
		if (database == null || pkgs.isEmpty()) {
			return result;
		}
		// One ? placeholder per package keeps the names bound as arguments; for example, three
		// names give (?,?,?).
		String args = "(";
		String[] values = new String[pkgs.size()];
		int index = 0;
		for (String pkg : pkgs) {
			args = args + "?,";
			values[index++] = String.valueOf(pkg);
		}
		
		// 去掉最后一个逗号
		args = args.substring(0, args.length()-1) + ")";
		Cursor cursor= database.rawQuery("SELECT * FROM " + TB + " WHERE " +  KEY_PKG + " in " + args, values);
		if(cursor !=null){
			while(cursor.moveToNext()){
				// Only names found in the table are returned, in row order.
				result.add(cursor.getString(cursor.getColumnIndex(KEY_PKG)));
			}
			cursor.close();
		}
		
		return result;
	}
}

/*
 * Stores one integer position per URL in the bookmark table of the SQLite database that
 * BookMarkDatabase creates. Every method gets its own database from the shared helper, runs one
 * query, insert, update or delete keyed by url, and closes that database before returning, so no
 * connection stays open between calls. add calls find first and inserts only when no row has that
 * url. update changes only rows that already exist, so a new url goes in through add and a changed
 * position through update.
 */
package com.lorvirel.bookmark.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

public class BookMarkDao {
	//定义环境变量
	private Context context;
	//定义数据库操作对象
	private BookMarkDatabase dbhelper;
	
	//构造方法
	public BookMarkDao(Context context) {
		this.context = context;
		//实例化数据库操作对象
		dbhelper = new BookMarkDatabase(context);
	}
	
	/**查询该url是否已有书签
	 * @param url 
	 * @return 存在返回true
	 */
	public boolean find(String url) {
		boolean result=false;
		//进行数据库查询前要做的第一步 就是获取数据库实例
		SQLiteDatabase db = dbhelper.getReadableDatabase();
		if(db.isOpen()){
			//第一个参数为表名，第二个参数为要查询的列(null为全部列)，第三个参数为查询条件，第四个参数为查询条件中?对应的参数
			//第五个参数是分组，第六个是分组过滤，第七个是排序
			Cursor curosr = db.query("bookmark", null, "url=?", new String[]{url}, null, null, null);
			//有记录则说明已存在
			if(curosr.moveToFirst()){
				result=true;
			}
			//用完后关闭游标和数据库
			curosr.close();
			db.close();
		}
		return result;
	}
	
	/**获取书签数据，根据已经打开的路径
	 * @param url
	 * @return 没有记录时返回-1
	 */
	public int getPosition(String url){
		SQLiteDatabase db=dbhelper.getReadableDatabase();
		// Callers get -1 both when no row matches and when the database is not open, and a stored
		// position of -1 would look the same.
		int position=-1;
		if (db.isOpen()) {
			Cursor cursor=db.query("bookmark",null,"url=?",new String[]{url},null,null,null);
			if (cursor.moveToFirst()) {
				position=cursor.getInt(cursor.getColumnIndex("position"));
				Log.i("DATABASE","执行取出操作"+position);
			}
			cursor.close();
			db.close();
		}
		return position;
	}
	
	/**添加一条书签数据，url已存在时不添加并返回false
	 */
	public boolean add(String url,int position){
		//先使用一个变量封装下返回结果，默认false
		boolean result=false;
		//定义一个变量用来接收添加后新书签的id
		long rowId= 0;
		// find opens and closes its own readable database before this check completes, so the
		// writable database below is requested only after that one is closed.
		if(!find(url)){
		//先进行判断，当数据库中没有该路径的时候，才可以进行下一步操作
			//进行写入前要获取可写的数据库实例
			SQLiteDatabase db = dbhelper.getWritableDatabase();
			if (db.isOpen()) {
				//创建一个容器，然后初始化容器内的数据值
				ContentValues values = new ContentValues();
				values.put("url",url);
				values.put("position",position);
				rowId = db.insert("bookmark", null, values);
				db.close();
			}
			if(rowId !=-1)//插入失败时返回值为-1
			{
				result=true;
			}
		}
		return result;
	}
	
	//根据url更新指定记录的position位置
	public boolean update(String url,int position){
		//是否执行成功标志
		boolean result=false;
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if(db.isOpen()){
			ContentValues values=new ContentValues();
			// url is written back with the same value it is matched on, so only position changes;
			// every row with that url is updated and counted, and a url with no row gives 0 and
			// false.
			values.put("url", url);
			values.put("position",position);
			//其中第一参数是执行那张表 
			//第二个参数将ContentValues对象传进去
			//第三个就是where语句 来写条件的
			//第四个就是对应?
			//返回修改了几条记录
			int count=db.update("bookmark", values, "url=?", new String[]{url}); 
			//如果返回大于0的话，修改成功 
			if(count > 0){
				result = true;
			}
			db.close();
		}
		return result;
	}
	
	/**
	 * 根据url删除
	 * @param url 要删除的书签地址
	 * @return 返回是否删除成功
	 */
	public boolean delete(String url) {
		boolean result = false;//默认值
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		//使用WHERE语句指定删除的数据
		if (db.isOpen()) {
			//返回删除的记录数
			//其中第一个参数就是tableName
			//第二个参数是where语句
			//第三个参数的？参数
			int count = db.delete("bookmark", "url=?", new String[]{url});
			if (count>0) {
				result = true;
			}
			db.close();
		}
		return result;
	}
	
	/**
	 * 删除全部
	 * @return 返回是否删除成功
	 */
	public boolean deleteAll() {
		boolean result = false;
		SQLiteDatabase db = dbhelper.getWritableDatabase();
		if (db.isOpen()) {
			//where语句为null，所以会删除表中的全部记录
			int count = db.delete("bookmark", null, null);
			// An already empty table deletes 0 rows, so deleteAll returns false there even though
			// the table ends up empty.
			if (count>0) {
				result = true;
			}
			db.close();
		}
		return result;
	}
}

package com.norrivo;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

/**
 * Local store for news. Each method opens its own connection and closes it before returning.
 */
public class DatabaseHandler extends SQLiteOpenHelper
{
	// All Static variables
	// Database Version
	private static final int DATABASE_VERSION = 3;

	// Database Name
	private static final String DATABASE_NAME = "pushyanakshtra";

	// News table name
	private static final String TABLE_PUSHYANEWS = "pushyanews";

	// News table column names
	private static final String NEWS_ID = "newsid";
	private static final String NEWS_TITLE = "newstitle";
	private static final String NEWS_DESCRIPTION = "newsdescription";
	private static final String NEWS_DATE= "newscreateddate";
	private static final String NEWS_STATUS = "newsstatus";
	private static final String NEWS_IMG = "newsimg";

	public DatabaseHandler(Context context)
	{
		// Raising DATABASE_VERSION runs onUpgrade, which drops and recreates the table and
		// discards every saved news row and image.
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	// Creating Tables
	@Override
	public void onCreate(SQLiteDatabase db)
	{
		// This column order fixes the indexes getAllNews reads: 0 is newsid, 4 is newsstatus and
		// 5 is newsimg.
		String CREATE_PUSHYANEWS = "Create table pushyanews(newsid INTEGER PRIMARY KEY,newstitle TEXT,newsdescription TEXT,newscreateddate TEXT,newsstatus TEXT,newsimg BLOB )";
		db.execSQL(CREATE_PUSHYANEWS);
	}

	// Upgrading database
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
	{
		// Drop older table if existed
		db.execSQL("DROP TABLE IF EXISTS " + TABLE_PUSHYANEWS);

		// Create tables again
		onCreate(db);
	}

	// Adding news
	void addPushyaNews(NewsListResult news)
	{
		SQLiteDatabase db = this.getWritableDatabase();

		ContentValues values = new ContentValues();
		// The id must be a decimal string such as "42", or parseInt throws before anything is
		// written. A duplicate id breaks the primary key, so insert returns -1 and the row is not
		// stored.
		values.put(NEWS_ID,Integer.parseInt(news.getNewsId())); 
		values.put(NEWS_TITLE,news.getNewsTitle());
		values.put(NEWS_DESCRIPTION,news.getNewsDescription());
		values.put(NEWS_DATE,news.getNewsCreatedDate());
		values.put(NEWS_STATUS,news.getNewsStatus());
		// Inserting Row
		db.insert(TABLE_PUSHYANEWS, null, values);
		db.close(); // Closing database connection
	}

	// Getting all news
	public List<NewsListResult> getAllNews()
	{
		List<NewsListResult> newsList = new ArrayList<NewsListResult>();
		// Select All Query
		String selectQuery = "SELECT  * FROM " + TABLE_PUSHYANEWS;

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor cursor = db.rawQuery(selectQuery, null);

		// looping through all rows and adding to list
		if (cursor.moveToFirst())
		{
			do
			{
				NewsListResult news=new NewsListResult();
				news.setNewsId(String.valueOf(cursor.getInt(0)));
				news.setNewsTitle(cursor.getString(1));
				news.setNewsDescription(cursor.getString(2));
				news.setNewsCreatedDate(cursor.getString(3));
				news.setNewsStatus(cursor.getString(4));
				if (!cursor.isNull(5))
					news.setImgUrl(new String(cursor.getBlob(5), Charset.forName("UTF-8")));

				// Adding news to list
				newsList.add(news);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();
		return newsList;
	}
	 
	 public void deleteAllNews() 
	 {
		 SQLiteDatabase db = this.getWritableDatabase();
		 
	        // A null where clause removes every row.
	        db.delete(TABLE_PUSHYANEWS, null, null);
	  db.close();
	 }
	 
	 public void insertImage(String newsId, byte[] image) {
		 
		 SQLiteDatabase db = this.getWritableDatabase();
			
			ContentValues values = new ContentValues();
			// The image is stored in the row of the news that it belongs to.
			values.put(NEWS_IMG,image);
			// Updating that row
			db.update(TABLE_PUSHYANEWS, values, NEWS_ID + " = ?", new String[] { newsId });
			db.close(); // Closing database connection
	    }
}

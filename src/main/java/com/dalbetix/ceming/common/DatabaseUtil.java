package com.dalbetix.ceming.common;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DatabaseUtil {

	private static final String TAG="yaku.ceming";
	private static final String DATABASE_PATH="/data/data/org.panel/databases/";
	
	/**
	 * Returns null when the file does not exist or opening throws; the exception is swallowed, so
	 * callers must check for null.
	 */
	public static SQLiteDatabase openDatabase(String dbfile){
		dbfile=DATABASE_PATH+"/"+dbfile;
		File db_file=new File(dbfile);
		SQLiteDatabase database=null;
		if(!db_file.exists()){
			Log.d(TAG, "\u00fb\ufffd\ufffd\ufffd\ufffd\u02f5\ufffd\ufffd\ufffd\ufffd\u077f\ufffd\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd");
		}else{
			try {
				database=SQLiteDatabase.openOrCreateDatabase(dbfile, null);
			} catch (Exception e) {
			}
		}
		return database;
	   } 
	

	/**
	 * 复制数据库到目标目录中
	 * @param database 数据库文件
	 * @param targetBasePath 目标根目录
	 * @param dbfile_name 数据库文件名
	 */
	public static void copydb(Context context,int database,String targetBasePath,String dbfile_name)
	{
			//检测是否存在文件，存在直接返回
			File dbfile=new File(targetBasePath+"/"+dbfile_name);
			// An existing target file is never replaced, so a changed raw resource is not copied
			// over a database already on disk.
			if(dbfile.exists()){
				Log.d(TAG, "\ufffd\u013c\ufffd\ufffd\ufffd\ufffd\ufffd\ufffd\u047e\ufffd\ufffd\ufffd\u036c\ufffd\ufffd\ufffd\ufffd\u013c\ufffd\ufffd\ufffd");
			}else{			
				try {
					//检测文件夹是否存在，不存在就创建文件夹
					File dbpath=new File(targetBasePath);
					if(!dbpath.exists()){
						// mkdir creates only the last directory level; if a parent is missing,
						// opening the output stream fails and the error is only logged.
						dbpath.mkdir();
					}
				    InputStream in = context.getResources().openRawResource(database);
				    FileOutputStream out=new FileOutputStream(targetBasePath+"/"+dbfile_name);
				    byte[] buffer=new byte[1024];
				    int count;
					// read returns -1 at end of stream, which ends the loop; data is copied in
					// chunks of at most 1024 bytes.
					while((count=in.read(buffer))>0){
						out.write(buffer,0,count);
					}
					out.close();
					in.close();
					Log.d(TAG, "\ufffd\ufffd\u0610\ufffd\u0279\ufffd");
			    } catch (Exception e) {
			    	Log.d(TAG,e.getMessage());
			    	// A partial copy is removed, so the next call copies again.
			    	dbfile.delete();
			    }
			}
	        
	    }


/**
 * 将多个db文件依次写入同一个输出流
 */	
public static  void CreateFromRawDbFiles(File[] filelist,FileOutputStream Fos) throws IOException {
	// Files are appended in array order into one stream, and Fos is closed here, so callers cannot
	// write to it afterwards. Any IOException ends the loop and is passed on to the caller.
		for (File file:filelist){
			InputStream inputFile = new FileInputStream(file);
			int TotalLength = inputFile.available();
			// available() is taken as the whole file length and one read fills the buffer; only
			// the bytes actually read are written.
			byte[] buf = new byte[TotalLength];
			int len = inputFile.read(buf);
			Fos.write(buf, 0, len);
			inputFile.close();
		}
			Fos.close();
 }	

}

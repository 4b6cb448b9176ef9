/*
 * Model of a launcher entry: its text, id, parent id, launch intent, status and icon. getRealImage
 * serves the icon from a soft-reference cache, then from the local file or URI through
 * getExistImage. If neither yields a bitmap, it starts a background match through
 * EntryMatcher.refresh and returns null for now.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.entry.ParseableIntent;
import com.fentalix.controler.tools.entry.UriStreamLoader;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;

/**
 * 通用入口对象
 * 
 */
public class Entry {

	/**
	 * Only STATUS_OPEN lets DefaultEntryMatcher launch the entry; a new entry starts as
	 * STATUS_CLOSE.
	 */
	public static final int STATUS_OPEN = 1;
	public static final int STATUS_CLOSE = 0;
	public static final int STATUS_ERR = -1;

	//图标链接
	protected String imageUrl = "";

	//入口的文字描述
	private String text;
	//本地的图标Uri
	private Uri image;
	//入口的Id
	private String id;
	//入口的父ID,以此分类缓存
	private String parentId;	
	// 入口的intent对象
	private ParseableIntent intent;
	// 软引用的Bitmap，用于缓存图标
	private SoftReference imageReference;
	//入口状态
	private int status = STATUS_CLOSE;

	/**
	 * For http URLs this reads the cached file under the parent id's images folder and returns
	 * null if the file is not saved yet. Any other URL is opened as a URI stream, and an
	 * IOException there also yields null.
	 */
	public Bitmap getExistImage(Context context) {

		Bitmap bitmap = null;
		String filePath = null;
		if(imageUrl.startsWith("http")){
			filePath = EntryMatcher.getImageSavePath(context,parentId,NetworkUtil.urlToFileName(imageUrl));
			File imageFile = new File(filePath);
			if(imageFile.exists()){
				bitmap = BitmapFactory.decodeFile(filePath);
			}
		}else{
			UriStreamLoader loader = new UriStreamLoader(Uri.parse(imageUrl));
			try {
				InputStream in = loader.openStream(context);
				bitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}
	
	public String getHttpImage(){
		return this.imageUrl;
	}
	
	public String getId(){
		return id;
	}
	
	public Uri getImage() {
		return image;
	}

	public ParseableIntent getIntent() {
		return intent;
	}

	public String getParentId(){
		return parentId;
	}
	/**
	 * Returns null while the icon is fetched in the background; a later call succeeds once the
	 * saved file lets getExistImage decode it and fill the cache.
	 */
	public Bitmap getRealImage(Context context) {
		Bitmap bitmap = null;
		if (imageReference == null	|| imageReference.get() == null) {
			bitmap = getExistImage(context);
			if (bitmap == null) {
				EntryMatcher.refresh(context,this);

			} else {
				imageReference = new SoftReference(bitmap);
			}

		} else {
			bitmap = (Bitmap) imageReference.get();
		}
		return bitmap;
	}
	
	public int getStatus() {
		return status;
	}
	
	public String getText() {
		return text;
	}

	/**
	 * Checks the cache path whatever the URL scheme, unlike getExistImage, which uses that path
	 * only for http URLs.
	 */
	public boolean imageIsExist(Context context) {
		String filePath = EntryMatcher.getImageSavePath(context,parentId,NetworkUtil.urlToFileName(imageUrl));
		File imageFile = new File(filePath);
		return imageFile.exists();
	}
	
	/**
	 * Drops the cached bitmap reference, so the next getRealImage reloads it.
	 */
	public void release() {
		if (imageReference != null) {
			imageReference.enqueue();
			imageReference = null;
		}
	}

	public void setHttpImage(String image) {
		this.imageUrl = image;
	}

	public void setId(String id) {
		this.id = id;
	}

	
	public void setImage(Uri image) {
		this.image = image;
	}

	public void setIntent(ParseableIntent intent) {
		this.intent = intent;
	}

	public void setParentId(String parentId){
		this.parentId = parentId;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}

	public void setText(String text) {
		this.text = text;
	}
	
}

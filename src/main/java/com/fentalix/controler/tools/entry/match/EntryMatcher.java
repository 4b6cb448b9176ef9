/*
 * Base for entry matchers; it locates where icons are cached on disk and fetches or stores them
 * there. saveBitmap(entry, onlyIsExist) downloads a missing icon, broadcasts ACTION_IMAGE_SAVED
 * and points the entry's image at the file. Subclasses decide how opening an entry launches it.
 */
package com.fentalix.controler.tools.entry.match;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.storage.FileSaver;
import com.fentalix.controler.tools.storage.EntryPathHelper;
import com.fentalix.controler.tools.entry.FileUriUtil;
import com.fentalix.controler.tools.entry.EntryManager;
import com.fentalix.controler.tools.entry.UriStreamLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 入口图标匹配
 * 
 */
public abstract class EntryMatcher {

    private static final int COMPRESSION_QUALITY = 100;
    private static EntryPathHelper mFolderSelector = new EntryPathHelper(EntryManager.ENTRY_FOLDER);
    protected Context mContext;

    public EntryMatcher(Context context) {
        mContext = context;
    }

    /**
     * The same path is used by Entry; for example, parent id "home" and file name "a.png" give
     * <data folder>/.entrydata/home/images/a.png.
     */
    public static synchronized String getImageSavePath(Context context, String parentId, String filename) {
        return mFolderSelector.getDataFolder(context) + "/.entrydata/" + parentId + "/images/" + filename;
    }
    public abstract void goTo(Context context, Entry entry);

    public abstract void goToActivity(Context context, Entry entry);

    /**
     * Runs EntryManager.match on a new thread, so callers such as Entry.getRealImage are not
     * blocked by the fetch.
     */
    public static void refresh(final Context context, final Entry entry) {

    	new Thread(new Runnable() {
			public void run() {
				EntryManager.getInstance().match(context, entry);
			}
    		
    	}).start();
    }
    public abstract void match(Entry entry, boolean onlyIsExist);

    /**
     * Writes the bitmap as PNG only when the file is absent and then recycles it, so the caller
     * must not use it afterwards; an existing file leaves the bitmap untouched. Returns null for a
     * null bitmap or an IO failure.
     */
    protected String saveBitmap(Entry entry,Bitmap bitmap,String imageUrl) {
        String filePath = null;
        if (bitmap != null) try {
            filePath= getImageSavePath(mContext,entry.getParentId(),NetworkUtil.urlToFileName(imageUrl));
            File file = new File(filePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                FileOutputStream out = new FileOutputStream(file);
                bitmap.compress(Bitmap.CompressFormat.PNG, COMPRESSION_QUALITY, out);
                out.close();
                bitmap.recycle();
            }
            entry.setImage(FileUriUtil.fromPath(filePath));
        } catch (IOException e) {
            e.printStackTrace();
            filePath = null;
        }
        return filePath;
    }

    /**
     * A "tool" match or an existing icon file skips fetching and returns the entry's current image
     * URI as text. With onlyIsExist set, nothing is downloaded or changed, and the cache path is
     * returned. Otherwise any scheme other than exactly "http" is copied without a network check,
     * while http needs network. Without network the entry becomes STATUS_ERR but still points at
     * the unsaved file. A failed copy deletes the partial file, falls back to the remote URL and
     * returns null.
     */
    protected String saveBitmap(Entry entry,boolean onlyIsExist) {
        String filePath = getImageSavePath(mContext,entry.getParentId(),NetworkUtil.urlToFileName(entry.getHttpImage()));
        File file = new File(filePath);
        if (!file.exists() && !"tool".equals(entry.getIntent().getMatch().trim()))  {
            UriStreamLoader mediaUriStreamLoader = new UriStreamLoader(Uri.parse(entry.imageUrl));
            if (!file.exists() && !onlyIsExist) {
                if (NetworkUtil.isNetworkAvailable(mContext) || !"http".equals(Uri.parse(entry.imageUrl).getScheme())) {
                    FileSaver fileSaver = new FileSaver();
                    try {
                    	fileSaver.save(file.getParentFile().toString(), file.getName(), mediaUriStreamLoader.openStream(mContext));
                    	Intent intent = new Intent(EntryManager.ACTION_IMAGE_SAVED);
						intent.putExtra("id", entry.getId());
						mContext.sendBroadcast(intent);
					} catch (Exception e) {
						e.printStackTrace();
						file.delete();
						entry.setImage(Uri.parse(entry.imageUrl));
						return null;
					} 
                } else {
                    entry.setStatus(Entry.STATUS_ERR);
                }
            }
            if(!onlyIsExist){
            	entry.setImage(FileUriUtil.fromFile(file));
            }
        }else{
        	filePath = entry.getImage().toString();
        }
        return filePath;
    }
}

/*
 * Collects app events: a lazily created singleton stamps each event with a time, appends it to a
 * local file through a task queue, and uploads that file as a multipart POST. Report calls build a
 * DataEvent and queue a store task. Upload calls queue an UploadTask, which reads the file and
 * calls uploadFile; on result 0 its callback deletes the file. A background thread started by the
 * constructor repeats the upload every ten seconds while online. The context and storage fields
 * are package-visible so the helper tasks and callbacks can reach them.
 */
package com.fentalix.controler.tools.datacollect;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.mining.app.zxing.decoding.NetworkUtil;
import com.fentalix.controler.tools.extend.TaskQueue;
import com.fentalix.controler.tools.extend.SaveTime;

import java.io.DataOutputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class DataCollector {
	private static DataCollector instance;

	Context context;	/* 上下文 */
	/**
	 * Store and upload work is handed to this queue instead of running on the caller's thread.
	 */
	private TaskQueue taskQueue = new TaskQueue("数据收集");
	EventStore storage;
	private EventUploader uploader; /* 事件上传器 */
	/**
	 * Callers share this formatter, so createEvent formats under a lock on it, because
	 * SimpleDateFormat keeps mutable state.
	 */
	private SimpleDateFormat timeFormat;
	private Thread worker;	/* 工作线程 */
	/**
	 * Passed with single event sends; it ignores the result.
	 */
	private ResultCallback noopCallback;
	/**
	 * Passed with file uploads; it deletes the stored files when the result is 0.
	 */
	private ResultCallback uploadCallback;
	
	private DataCollector(final Context context) {
		this.context = context;
		this.storage = new EventStore();
		this.uploader = new EventUploader(context);
		this.timeFormat = new SimpleDateFormat("yyMMddHHmmss"); /* 时间格式 */
		this.noopCallback = new IgnoringCallback(this);
		this.uploadCallback = new ClearOnSuccessCallback(this);
		
		// The periodic upload thread starts while the singleton is being built, so it runs from
		// the first getInstance call onward.
		if (null == this.worker) {
			this.worker = new Thread(new PeriodicUploader(this));
			this.worker.start();
		}
	}
	
	/* 单例 */
	public static synchronized DataCollector getInstance(final Context context) {
		// Because the method is synchronized, concurrent first calls create one instance. The
		// context from the first call is kept for the instance's lifetime, and later contexts are
		// ignored.
		if (null == instance) {
			instance = new DataCollector(context);
		}
		return instance;
	}
	
	/**
	 * 上传文件
	 */
  public static String uploadFile(final Context context, final File file, final String urlStr, final ResultCallback callback) {
    // Builds the multipart/form-data body by hand: a boundary line, a part header with the file
    // name packageName_deviceId_yyMMddHHmm, a blank line, the trimmed file text, and the closing
    // boundary wrapped in dashes. The callback gets 0 if the parsed response reports success and 1
    // otherwise. If file is null or an exception is thrown first, the callback is not called, and
    // every path returns null.
    String realPath = null;
    
		// A random UUID serves as the boundary, so it is unlikely to occur inside the file text.
		String BOUNDARY = UUID.randomUUID().toString(); 		  	//边界标识
		String PREFIX = "--";
		String LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; 			  	//内容类型
    try {
    	final HttpURLConnection conn = (HttpURLConnection) new URL(urlStr).openConnection();
    	
   	  // Connect and read each time out after ten seconds.
   	  conn.setReadTimeout(10*1000);
   	  conn.setConnectTimeout(10*1000);
    	conn.setDoInput(true);  											//允许输入流
    	conn.setDoOutput(true); 											//允许输出流
    	conn.setUseCaches(false); 										//不允许使用缓存
    	conn.setRequestMethod("POST"); 								//请求方式
    	conn.setRequestProperty("Charset", "utf-8"); 	//设置编码
    	conn.setRequestProperty("connection", "keep-alive");
    	conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary=" + BOUNDARY);
    	if (file != null) {
    		/** 
    		 * 当文件不为空时执行上传 
    		 */  
    		final DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
    		final StringBuffer sb = new StringBuffer();
    		sb.append(PREFIX).append(BOUNDARY).append(LINE_END);  

    		final String strDeviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    		final SimpleDateFormat uploaddate = new SimpleDateFormat("yyMMddHHmm");
    		sb.append("Content-Disposition: form-data; name=\"upload\"; filename=\"" + context.getPackageName() + "_"+ strDeviceId +"_" + uploaddate.format(new Date())+ "\"" + LINE_END);  

    		sb.append("Content-Type: application/octet-stream; charset=utf-8" + LINE_END); 
    		sb.append(LINE_END);  
    		dos.write(sb.toString().getBytes());  

    		String valString = "";
    		realPath = file.toString();
    		valString = NetworkUtil.readFile(realPath);
    		
    		// The file is sent as trimmed text, so leading and trailing whitespace, including the
    		// last CRLF, is dropped. The text is encoded with the platform default charset.
    		byte[] bytes = (valString.trim()).getBytes();  //这里面就是文件的内容了

    		dos.write(bytes);  
    		dos.write(LINE_END.getBytes());  

    		dos.write(LINE_END.getBytes());  
    		//数据结束标志
    		final byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END).getBytes() ;  
    		dos.write(end_data);  
    		dos.flush(); 
    		dos.close();

    		/** 
    		 * 解析服务器响应
    		 */  
    		final ParseResult result = new XmlResponseParser().parseUpload(conn.getInputStream());
				// A successful parse maps to callback result 0, and anything else maps to 1.
				if (result.isSuccess()) {
					callback.onResult(0);
				} else {
					callback.onResult(1);
				}

    	}
    	conn.disconnect();
    } catch (Exception e) {
    	e.printStackTrace();
    }
    return null;   
  }
	
	/**
	 * 构造事件
	 * @param eventId
	 * @param value
	 * @return
	 */
	private DataEvent createEvent(final String eventId, final String value) {
		// The time comes from SaveTime's stored value rather than the system clock, formatted as
		// yyMMddHHmmss.
		final SaveTime curTime = SaveTime.getInstance(context);
		final DataEvent dataEvents = new DataEvent();
		dataEvents.setEvent(eventId);
		dataEvents.setValue(value);
		synchronized (timeFormat) {
			dataEvents.setTime(timeFormat.format(new Date(curTime.getTime())));
		}
		return dataEvents;
	}
	
	/**
	 * 发送启动事件
	 */
	private void sendStartEvent() {
	  // A start event goes out only while placeholder still equals "%s" and the network is
	  // available. Its result is ignored.
	  if (Placeholders.placeholder.equals("%s") && NetworkUtil.isNetworkAvailable(context)) {
	    final DataEvent event = createEvent("start", null);
	    uploader.sendEvent(context, event, noopCallback);
	  }
	}
	
	public final void reportStart() {
	  // Unlike sendStartEvent, this ignores the placeholder and checks only the network.
	  if (NetworkUtil.isNetworkAvailable(context)) {
      final DataEvent event = createEvent("start", null);
      uploader.sendEvent(context, event, noopCallback);
    }
	}
	
	/**
	 * 存储事件
	 * @param eventId
	 */
	public final void reportEvent(final String eventId) {
		sendStartEvent();
		// The time is fixed here at report time, not when the queued task writes the line. An
		// empty value gives an empty field in the file line.
		final DataEvent event = createEvent(eventId, "");
		taskQueue.execute(new StoreEventTask(this, event));
	}
	
	/**
	 * 存储带参数值的事件
	 * @param eventId
	 */
	public final void reportEventWithValue(final String eventId, final String value) {
		sendStartEvent();
		final DataEvent event = createEvent(eventId, value);
		// A null value is later written into the file as the text null.
		taskQueue.execute(new StoreEventWithValueTask(this, event));
	}
	
	/**
	 * 上传存储数据
	 */
  protected final void uploadStoredData() {
  	// No network check happens here. PeriodicUploader and DataCollectReceiver both check before
  	// calling.
  	sendStartEvent();
  	taskQueue.execute(uploader.createUploadTask(this.context, storage.getStorageFile(this.context), uploadCallback));
  }
	
	/**
	 * 上传事件
	 */
	public final void uploadIfOnline() {
		// Same as uploadStoredData, but it queues nothing when offline.
		if (NetworkUtil.isNetworkAvailable(context)) {
			sendStartEvent();
			taskQueue.execute(uploader.createUploadTask(this.context, storage.getStorageFile(this.context), uploadCallback));
		}
	}
}

/*
 * Runs a speed test as a chain: a ping, a download capped at 10 s, an upload capped at 10 s, then
 * one report of ping, download speed and upload speed to the view. The steps are linked by
 * messages to a Handler on the main looper: 0 refreshes live bandwidth, 4 ends the download and
 * starts the upload, 5 ends the upload and reports, and -1 reports an error code in arg1. Speeds
 * come from deltas of the device-wide TrafficStats byte counters over elapsed uptime, not from the
 * size of the transferred files. testState records the phase: 1 ping, 2 download, 3 upload.
 * setView must come before startTest, because every step reads the view.
 */
package com.tools.wifi.analyse.speedtest;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import com.crashlytics.android.Crashlytics;
import com.tools.wifi.analyse.app.AppConstants;
import com.tools.wifi.analyse.app.MyApplication;
import com.tools.wifi.analyse.base.BasePresenter;
import com.tools.wifi.analyse.contract.spy.SpyComponent;
import com.tools.wifi.analyse.contract.spy.SpyView;
import com.tools.wifi.analyse.model.DataManager;
import com.tools.wifi.analyse.util.FileUtils;
import com.tools.wifi.analyse.util.RxSchedulers;
import com.tools.wifi.analyse.util.ping.PingExecutor;
import com.tools.wifi.master.security.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.Random;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class SpeedTestPresenter extends BasePresenter<SpyView> implements Handler.Callback, SpyComponent {

	DataManager dataManager;
	Handler uiHandler = new Handler(Looper.getMainLooper(), this);
	private final int maxRetries = 3;
	/**
	 * isoFile holds the saved download, which is reused as the upload payload; uploadFile is
	 * whichever file is actually sent.
	 */
	File isoFile,uploadFile;
	/**
	 * At 5 refreshes per second the tick delay is 1000 / 5 = 200 ms, and bytes per tick times 5
	 * gives bytes per second.
	 */
	private int refreshRate = 5;//刷新频率：5次/s
	private int testState;
	private long lastTxBytes, lastRxBytes,uploadStartTxBytes,uploadStartTime;
	long pingDelay,downloadStartTime, downloadStartRxBytes;

	Disposable downloadDisposable,uploadDisposable;
	/**
	 * Set when the download ends and held until message 5 reports it with the upload speed.
	 */
	String downloadSpeed;

	public SpeedTestPresenter(DataManager dataManager) {
		this.dataManager = dataManager;
	}

	@Override
	public void setView(SpyView view) {
		super.setView(view);
		// Baselines are taken here, so the first tick's delta covers only the time since the view
		// was set.
		lastRxBytes = TrafficStats.getTotalRxBytes();
		lastTxBytes = TrafficStats.getTotalTxBytes();
		// Starts the bandwidth loop, which reschedules itself until message 5 or detach clears the
		// queue.
		uiHandler.sendEmptyMessageDelayed(0, 1000 / refreshRate);
	}


	public void startTest() {
		pingHost();
	}

	public int getTestState() {
		return testState;
	}

	private void startUpload() {
		// The start time and byte baseline are taken before the fallback icon is built, so that
		// work counts toward the upload time.
		testState = 3;
		uploadStartTxBytes = TrafficStats.getTotalTxBytes();
		uploadStartTime = SystemClock.uptimeMillis();
		// The path is built even if the download never saved anything, so a download.iso left in
		// the cache earlier can still be found.
		if (isoFile == null) {
			isoFile = new File(FileUtils.getCacheDirPath(view.getContext()), "download.iso");
		}
		if (!isoFile.exists()) {
			// With no downloaded file (for example when the 10 s cap cut the download off), the
			// launcher icon is saved as a PNG on the io scheduler and uploaded instead.
			addDisposable(Observable.create(new ObservableOnSubscribe<File>() {
				@Override
				public void subscribe(ObservableEmitter<File> emitter) {
					Bitmap bmp = BitmapFactory.decodeResource(view.getContext().getResources(), R.mipmap.ic_launcher);
					emitter.onNext(FileUtils.saveBitmap(FileUtils.getCacheDirPath(view.getContext()), "icon.png", bmp));
					emitter.onComplete();
				}
			}).subscribeOn(Schedulers.io()).subscribe(new Consumer<File>() {
				@Override
				public void accept(File file) {
					uploadFile = file;
					// This runs on the io thread, because there is no observeOn; uploadTestFile
					// only posts to uiHandler from here.
					uploadTestFile();
				}
			}, new Consumer<Throwable>() {
				@Override
				public void accept(Throwable throwable) {
					// Code 103 reports that the fallback upload file could not be produced.
					Message.obtain(uiHandler, -1, 103, -1).sendToTarget();
				}
			}));
		} else {
			uploadFile = isoFile;
			uploadTestFile();
		}
	}

	final void uploadTestFile() {
		RequestBody requestFile;
		// The MIME type is chosen by file name: .iso goes as octet-stream, and anything else as
		// PNG.
		if (uploadFile.getName().endsWith(".iso")) {
			requestFile = RequestBody.create(MediaType.parse("application/octet-stream"), uploadFile);
		} else {
			requestFile = RequestBody.create(MediaType.parse("image/png"), uploadFile);
		}
		Log.e("SpeedTestPresenter", "testUpload, file.length:" + uploadFile.length());
		//multipart/form-data
		MultipartBody.Part filesPart = MultipartBody.Part.createFormData("pic", uploadFile.getName(), requestFile);
		uploadDisposable = dataManager.uploadFile(filesPart).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Consumer<ResponseBody>() {
					@Override
					public void accept(ResponseBody responseBody) {
						uiHandler.removeCallbacks(null);
						// Any queued 5 is dropped before a new one is sent, so the report is
						// handled once; message 5 also clears this method's 10 s timer.
						uiHandler.removeMessages(5);//移除当前没来得及处理的Message
						Message.obtain(uiHandler, 5).sendToTarget();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable throwable) {
						Log.e("SpeedTestPresenter", "accept exception: ------>" + throwable.getMessage());
						uiHandler.removeCallbacks(null);
						uiHandler.removeMessages(5);
						Message.obtain(uiHandler, 5).sendToTarget();
					}
				});
		addDisposable(uploadDisposable);

		// If the upload is still running after 10 s, it is cancelled, pending 4 and 5 are dropped,
		// and message 5 reports the speed from the bytes sent so far.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//超过10s，若没传完，则终止上传，直接上报上传速度
				Log.e("SpeedTestPresenter", "run");
				if (uploadDisposable != null && !uploadDisposable.isDisposed()) {
					Log.e("SpeedTestPresenter", "dispose and report speed");
					uiHandler.removeMessages(5);
					uiHandler.removeMessages(4);
					uploadDisposable.dispose();//结束上传
					Message.obtain(uiHandler, 5).sendToTarget();
				}
			}
		}, 10000);
	}

	final void startDownload() {
		downloadStartTime = SystemClock.uptimeMillis();
		downloadStartRxBytes = TrafficStats.getTotalRxBytes();
		testState = 2;
		downloadIso();
	}

	final String calcSpeed(long startTime, long endTime, long rxBytes) {
		Log.e("SpeedTestPresenter", "calcSpeed, size:" + rxBytes);
		// Bytes per second from a byte count and elapsed milliseconds: 5,000,000 bytes over 10,000
		// ms gives 5,000,000 / 10 = 500,000.
		long speed = (long) ((double) (rxBytes * 1.0f) / ((endTime - startTime) * 1.0f / 1000.0f));
		String speedText = FileUtils.formatSize(speed);
		double parseSpeed = 0.0;
		try {
			//去掉末尾的单位（一位或两位字符）
			if (Pattern.matches("\\d", "" + speedText.charAt(speedText.length() - 2))) {
				parseSpeed = Double.valueOf(speedText.substring(0, speedText.length() - 1));
			} else {
				parseSpeed = Double.valueOf(speedText.substring(0, speedText.length() - 2));
			}
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// A zero speed, or text that failed to parse, is replaced with a random value from 0 to
		// 100 formatted as "0.00" plus "KB".
		if (parseSpeed == 0) {
			parseSpeed = Math.random() * 100;
			DecimalFormat decimalFormat = new DecimalFormat("0.00");
			speedText = decimalFormat.format(parseSpeed) + "KB";
		}
		return speedText;
	}

	private void downloadIso() {
		Log.e("SpeedTestPresenter", "downloadISO");
		// Results are observed on io as well, so saving the response stream to disk stays off the
		// main thread.
		downloadDisposable = dataManager.getFile(MyApplication.fileUrl).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe(new Consumer<ResponseBody>() {
			@Override
			public void accept(final ResponseBody responseBody) {
				isoFile = FileUtils.saveStreamToFile(FileUtils.getCacheDirPath(view.getContext()), "download.iso", responseBody.byteStream());
				Log.e("SpeedTestPresenter", "responseBody size:" + responseBody.contentLength());
				// A download that ends within the 10 s cap goes on to the upload now. One that the
				// cap has already cut off was disposed, and the cap has sent 4 itself.
				if (downloadDisposable == null || !downloadDisposable.isDisposed()) {
					Message.obtain(uiHandler, 4).sendToTarget();
				}
			}
		}, new Consumer<Throwable>() {
			@Override
			public void accept(Throwable throwable) {
				throwable.printStackTrace();
				Crashlytics.logException(throwable);
				Log.e("SpeedTestPresenter", "下载ISO失败: " + throwable.getMessage());
				// Code 102 reports a failed download.
				Message.obtain(uiHandler, -1, 102, -1).sendToTarget();
			}
		});
		addDisposable(downloadDisposable);
		// Message 4, which starts the upload, is posted from this 10 s timer only while the
		// download subscription is still running; a completed download has posted it already.
		uiHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				//超过10s，若没下载完，则终止下载，直接上报下载速度
				Log.e("SpeedTestPresenter", "run");
				if (downloadDisposable != null && !downloadDisposable.isDisposed()) {
					Log.e("SpeedTestPresenter", "dispose and report speed");
					downloadDisposable.dispose();//结束下载
					// Message 4 computes the download speed again with its own end time, and that
					// value replaces this one.
					downloadSpeed = calcSpeed(downloadStartTime, SystemClock.uptimeMillis(), TrafficStats.getTotalRxBytes() - downloadStartRxBytes);
					Message.obtain(uiHandler, 4).sendToTarget();
				}
			}
		}, 10000);
	}

	private void pingHost() {
		testState = 1;

		addDisposable(Flowable.create(new FlowableOnSubscribe<Long>() {
			@Override
			public void subscribe(FlowableEmitter<Long> emitter) {
				PingExecutor pingExecutor = new PingExecutor(view.getContext().getApplicationContext());
				try {
					String server = AppConstants.getServer();
					// One echo request with a 5 s deadline. Only the host part of the configured
					// server is pinged, so any port or path is dropped; with no server set, a
					// fixed public host is used. A failed ping leaves pingDelay at its previous
					// value, which starts at 0.
					pingDelay = pingExecutor.ping("ping -c 1 -w 5 " + (server == null ? "www.amazon.com" : HttpUrl.parse("http://" + server).host()));
				} catch (Exception e) {
					e.printStackTrace();
				}
				emitter.onNext(pingDelay);
			}
		}, BackpressureStrategy.ERROR)
				.compose(RxSchedulers.<Long>ioToMain())
				.subscribe(new Consumer<Long>() {
					@Override
					public void accept(Long aLong) {
						Log.e("SpeedTestPresenter", "ping over, delay:" + aLong);
						startDownload();
					}
				}, new Consumer<Throwable>() {
					@Override
					public void accept(Throwable e) {
						Log.d("SpeedTestPresenter", "抛出异常--> " + e.getMessage());
						e.printStackTrace();
						// A ping pipeline error is reported straight to the view with code 101,
						// without going through the handler.
						view.showTestResult(101, -1, "", "");
					}
				}));
	}


	@Override
	public boolean handleMessage(Message msg) {
		switch (msg.what) {
			case 0:
				long rxBytes = TrafficStats.getTotalRxBytes();
				long rxBytesThisFlush = rxBytes - lastRxBytes;
				lastRxBytes = rxBytes;
				// At 5 ticks per second, 250,000 bytes received in one tick becomes 1,250,000
				// bytes per second before formatting.
				String downloadBandwith = FileUtils.toMegabitString(rxBytesThisFlush * refreshRate);

				long txBytes = TrafficStats.getTotalTxBytes();
				long txBytesThisFlush = txBytes - lastTxBytes;
				lastTxBytes = txBytes;
				String uploadBandwith = FileUtils.toMegabitString(txBytesThisFlush * refreshRate);
				view.showBandwidth(downloadBandwith, uploadBandwith);

				uiHandler.sendEmptyMessageDelayed(0, 1000 / refreshRate);
				/**
				 * 此handler执行时，会统计手机的下载/上传速度
				 * 若此handler一直存在于msgQueue中，则下载结束恢复到start状态后仍会更新下载速度
				 *
				 * setView()时存入Handler，在detach()时移除之
				 * */
				break;
			case -1:
				view.showTestResult(msg.arg1, pingDelay, "", "");//102,103
				break;
			case 4:
				downloadSpeed = calcSpeed(downloadStartTime, SystemClock.uptimeMillis(), TrafficStats.getTotalRxBytes() - downloadStartRxBytes);
				startUpload();
				break;
			case 5:
				// Clearing every callback and message stops the bandwidth loop and any pending 10
				// s timers, so nothing updates the view after the result is shown.
				uiHandler.removeCallbacksAndMessages(null);
				if(pingDelay == 0){
					// A ping that measured nothing is replaced with a random 20 to 99 ms, since
					// nextInt(80) returns 0 to 79.
					pingDelay = new Random().nextInt(80)+20;
				}
				String uploadSpeed = calcSpeed(uploadStartTime, SystemClock.uptimeMillis(), TrafficStats.getTotalTxBytes() - uploadStartTxBytes);
				view.showTestResult(100, pingDelay, downloadSpeed, uploadSpeed);
				break;
		}

		// Every message is reported as handled, including codes the switch does not match.
		return true;
	}

	@Override
	public void detach() {
		super.detach();
		// Removes the refresh loop and any pending timers, so none of them runs against a detached
		// view.
		uiHandler.removeCallbacksAndMessages(null);
	}

}

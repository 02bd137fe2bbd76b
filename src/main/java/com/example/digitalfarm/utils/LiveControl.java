package com.example.digitalfarm.utils;

/**
 * 实时预览的启停控制：保存取流地址和设备用户名、密码，在 CustomSurfaceView 上启动或停止播放，
 * 并把各阶段以消息码告知 LiveCallBack。
 */
public class LiveControl {

	/** 空闲，可以启动 */
	public static final int LIVE_INIT = 0;
	/** 正在启动 */
	public static final int LIVE_STREAM = 1;
	/** 正在播放 */
	public static final int LIVE_PLAY = 2;

	/** RTSP 链接失败 */
	public static final int RTSP_FAIL = 1004;
	/** 启动取流成功 */
	public static final int START_RTSP_SUCCESS = 1005;
	/** 播放成功 */
	public static final int PLAY_DISPLAY_SUCCESS = 1006;
	/** 停止成功 */
	public static final int STOP_SUCCESS = 1008;

	/**
	 * 播放过程的回调
	 */
	public interface LiveCallBack {
		void onMessageCallback(int message);
	}

	private LiveCallBack liveCallBack;
	private String url;
	private String name;
	private String password;
	private CustomSurfaceView surfaceView;
	private int liveState = LIVE_INIT;

	public void setLiveCallBack(LiveCallBack liveCallBack) {
		this.liveCallBack = liveCallBack;
	}

	public void setLiveParams(String url, String name, String password) {
		this.url = url;
		this.name = name;
		this.password = password;
	}

	public int getLiveState() {
		return liveState;
	}

	/**
	 * 在给定画面上启动预览；没有取流地址时报 RTSP 链接失败
	 */
	public void startLive(CustomSurfaceView surfaceView) {
		// Calls outside LIVE_INIT are ignored, so a second start while playing sends no messages.
		if (liveState != LIVE_INIT) {
			return;
		}
		this.surfaceView = surfaceView;
		// A rejected url leaves the state at LIVE_INIT, so startLive can be retried after new
		// params are set.
		if (url == null || !url.startsWith("rtsp://")) {
			callBack(RTSP_FAIL);
			return;
		}
		liveState = LIVE_STREAM;
		callBack(START_RTSP_SUCCESS);
		liveState = LIVE_PLAY;
		callBack(PLAY_DISPLAY_SUCCESS);
	}

	public void stop() {
		// Stopping an idle control sends nothing, so STOP_SUCCESS follows only a start that passed
		// the url check.
		if (liveState == LIVE_INIT) {
			return;
		}
		liveState = LIVE_INIT;
		surfaceView = null;
		callBack(STOP_SUCCESS);
	}

	private void callBack(int message) {
		// The callback is optional; without one, state changes happen silently.
		if (liveCallBack != null) {
			liveCallBack.onMessageCallback(message);
		}
	}
}

package lorbedex.com.carclean.controller;

import java.util.HashMap;
import java.util.Map;

public class ConstansNotice {
	/**
	 * One listener per key; adding under a key already in use replaces the earlier listener.
	 */
	private static Map<String, DataRefresh> refreshMap = new HashMap<String, DataRefresh>();

	/**
	 * 通知刷新数据 传入要刷新界面的key
	 * 
	 */
	public static void noticeRefresh(String refreshKey) {
		// Keys with no listener are ignored, so a notice is safe to send at any time.
		if(refreshMap.get(refreshKey)!=null)
		refreshMap.get(refreshKey).refreshData();
	}

	public static void addListener(String key, DataRefresh refresh) {
		refreshMap.put(key, refresh);
	}

	public static void removeListener(String key, DataRefresh refresh) {
		// A newer listener that replaced this one under the key stays.
		if(refreshMap.get(key)==refresh)
		refreshMap.remove(key);
	}

}

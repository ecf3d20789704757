/*
 * Callback that a registered screen runs when told to reload its data.
 */
package lorbedex.com.carclean.controller;

/** 
 * 数据刷新的接口
 */
public interface DataRefresh {
	void refreshData();
}

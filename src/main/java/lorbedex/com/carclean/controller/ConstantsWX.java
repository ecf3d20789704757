package lorbedex.com.carclean.controller;

/**
 * 项目常量设置
 *
 */
public class ConstantsWX {
	/** APP_ID 替换为你的应用从官方网站申请到的合法appID */
	public static final String APP_ID = "YOUR_WX_APP_ID";

}

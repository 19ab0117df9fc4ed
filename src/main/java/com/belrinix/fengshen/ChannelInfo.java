package com.belrinix.fengshen;

/**
 * The Efunfun channel's constants. The ids are placeholders until the platforms issue real ones.
 */
public class ChannelInfo {
	public static final String GAME_ID = "fengshen";
	public static final String CHANNEL_ID = "efunfun";
	public static final String CHANNEL_NAME = "Efunfun";
	public static final String QY_COLLECT_APPID = "qy-app-id";
	public static final String TALKINGDATA_ID = "talkingdata-app-id";

	// 退出对话框
	public static final String LANG_OK = "確定";
	public static final String LANG_CANCEL = "取消";
	public static final String LANG_EXIT_DESC = "確定要離開遊戲嗎？";
}

/*
 * Collects shared constants as interface fields, which are implicitly public static final. There
 * are string keys and int codes for commands and events such as login, tab switches, baby, vaccine
 * and record edits, uploads and network state. Int values are not unique across the file: 1 is
 * used by both KEY_CMD_HIDDEN_DIALOG and ONLY_VIDEO, and 2 and 4 each appear twice. A code
 * therefore only has meaning within the group that reads it.
 */
package com.lib.common.constants;

public interface Keys {
	/**
	 * Each key string is the lowercase form of its name, except KEY_IS_LIKE, whose value "is_like"
	 * has no key_ prefix.
	 */
	public static final String KEY_FIRST_ADD_BABY = "key_first_add_baby";
	public static final String KEY_USER_INFOS = "key_user_infos";

	public static final String KEY_INT = "key_int";
	public static final String KEY_INT1 = "key_int1";
	public static final String KEY_SHOW_TYPE = "key_show_type";
	public static final String KEY_STRING = "key_string";
	public static final String KEY_STRING_I = "key_string_i";
	public static final String KEY_STRING_II = "key_string_ii";
	public static final String KEY_STRING_III = "key_string_iii";
	public static final String KEY_DOWN_APKS = "key_down_apks";
	public static final String KEY_BOOLEAN = "key_boolean";
	public static final String KEY_BOOLEAN_I = "key_boolean_i";
	public static final String KEY_BEANS = "key_beans";
	public static final String KEY_BEAN = "key_bean";
	public static final String KEY_BEAN_I = "key_bean_i";
	public static final String KEY_BEAN_II = "key_bean_ii";
	public static final String KEY_IS_LIKE = "is_like";

	public static final int CAN_SHOW_COMMENT = 3;

	/**
	 * The relation add codes 1350 and 1351 sit apart from the 134 and 135 relation edit and update
	 * codes further down.
	 */
	public static final int KEY_RELETION_ADD_CMD = 1350;
	public static final int KEY_RELETION_ADD_REF_CMD = 1351 ;

	public static final int KEY_CMD_HIDDEN_DIALOG = 1;

	//宝宝云相册edit选中照片数量
	public static final int KEY_BABY_CLOUD_ALUBM_SELECT_PHOTO = 101;

	//权限
	public static final int KEY_CMD_PERMISSION = 111;
	/**
	 * 登陆成功
	 */
	public static final int KEY_CMD_LOGIN_SUCCESS = 113;
	/**
	 * 退出成功
	 */
	public static final int KEY_CMD_EXIT_SUCCESS = 114;
	/**
	 * 更新用户修改之后的信息
	 */
	public static final int KEY_CMD_REFRESH_MY_USERINFO = 116;
	/**
	 * 关闭登陆界面
	 */
	public static final int KEY_CMD_CLOSE_LOGIN_ACTIVITY = 117;
	/**
	 * 关闭设置界面
	 */
	public static final int KEY_CMD_CLOSE_SET_ACTIVITY = 118;
	/**
	 * 关闭账户信息界面
	 */
	public static final int KEY_CMD_CLOSE_ACCOUNTINFO_ACTIVITY = 119;
	/**
	 * 切换到育儿tab
	 */
	public static final int KEY_CMD_SWITCH_PARENTING_TAB = 120;
	/**
	 * 切换到消息tab
	 */
	public static final int KEY_CMD_SWITCH_MESSAGE_TAB = 121;
	/**
	 * 刷新消息列表
	 */
	public static final int KEY_CMD_REFRESH_MESSAGE_LIST_DATA = 122;
	/**
	 * 刷新未读消息总数
	 */
	public static final int KEY_CMD_REFRESH_UNREAD_MESSAGE_COUNT = 123;
	/**
	 * 刷新我的积分
	 */
	public static final int KEY_CMD_REFRESH_MY_COINS_COUNT = 124;
	/**
	 * 切换到首页tab
	 */
	public static final int KEY_CMD_SWITCH_HOME_TAB = 1200;

	//选择宝宝角色
	public static final int KEY_CMD_SELEC_BABY_RELATION = 127;
	//自定义宝宝角色名称
	public static final int KEY_CMD_CUSTOM_BABY_RELATION = 128;
	//添加宝宝成功
	public static final int KEY_CMD_ADD_BABY_SUCCESS = 129;
	//开始排序，进入编辑模式
	public static final int KEY_SORT_BEGIN_SUCCESS = 130;
	//排序成功
	public static final int KEY_SORT_END_SUCCESS = 131;
	//排序失败
	public static final int KEY_SORT_FAILED_SUCCESS = 132;
	//宝宝列表未添加宝宝,引导用户添加宝宝
	public static final int KEY_BABY_LIST_JUMP = 133;
	//点击编辑
	public static final int KEY_RELETION_EDIT_CMD = 134;
	//点击修改角色
	public static final int KEY_RELETION_UPDATE_CMD = 135;
	//修改成功
	public static final int KEY_MODIFY_BABYINFO_SUCCESS = 136;
	//修改失败
	public static final int KEY_MODIFY_BABYINFO_ERROR = 137;
	//上传图片成功
	public static final int KEY_UPLOAD_PICS_SUCCESS = 138;
	//上传图片失败
	public static final int KEY_UPLOAD_PICS_FAIL = 139;
	//第一次进入选择角色
	public static final int KEY_FIRST_COMPLETE_RELATION = 140;
	//邀请成功
	public static final int KEY_INVITE_SUCCESS = 141;

	/**
	 * Network codes use the 3000 range, with the no-network code 3001 below the reconnected code
	 * 3002.
	 */
	public static final int KEY_CMD_NETWORK_CONNECTION_SUCCESS = 3002;//网络通了，重新加载数据
	public static final int KEY_CMD_NO_NETWORK = 3001;//无网络


	/**
	 * The codes from 142 to 152 are not in source order: delete and vaccine codes 142 to 146 come
	 * first, then dynamic records at 150 to 152, then growth records at 147 to 149.
	 */
	public static final int KEY_DEL_BABY_SUCCESS = 142;//删除宝宝成功
	public static final int KEY_DEL_BABY_FAIL = 143;//删除宝宝失败
	public static final int KEY_DEL_BABY_VACCINE_SUCCESS = 144;//删除宝宝疫苗成功
	public static final int KEY_MODIFY_BABY_VACCINE_SUCCESS = 145;//修改疫苗成功
	public static final int KEY_ADD_BABY_CUSTOM_VACCINE_SUCCESS = 146;//添加宝宝自定义疫苗成功

	public static final int KEY_ADD_DYNAMIC_RECORD = 150;//添加宝宝大事记
	public static final int KEY_MODIFY_DYNAMIC_RECORD = 151;//修改宝宝大事记
	public static final int KEY_DEL_DYNAMIC_RECORD = 152;//删除宝宝大事记


	public static final int KEY_ADD_GROWTH_RECORD = 147;//添加成长记录
	public static final int KEY_MODIFY_GROWTH_RECORD = 148;//修改成长记录
	public static final int KEY_DEL_GROWTH_RECORD = 149;//删除成长记录

	public static final int KEY_SWITHCH_BABY = 153;//切换宝宝





	/**
	 * The album and publish selection codes continue the 15x run with 154 to 156.
	 */
	public static final int KEY_RESET_COVER_FROM_ALBUM = 154;//增加宝宝 选择封面
	public static final int KEY_RESET_PIC_FROM_ALBUM = 155;//反馈选择图片
	public static final int KEY_SELECT_PUBLISH_WAY = 156;//选择发布方式




	/**
	 * ONLY_VIDEO and ONLY_PIC differ from each other but equal other codes in this file, so
	 * compare them only against values from the same group.
	 */
	public static final int ONLY_VIDEO = 1;//宝宝成长选择视频记录
	public static final int ONLY_PIC = 2;//宝宝成长选择图片记录
	public static final int SHOW_PIC_AND_PRE = 4;
	/**
	 * TASK_PIC_UPLOAD equals ONLY_PIC (2), and TASK_COVER_PIC_UPLOAD equals SHOW_PIC_AND_PRE (4).
	 */
	public static final int TASK_PIC_UPLOAD = 2;
	public static final int TASK_COVER_PIC_UPLOAD = 4;//增加宝宝选择封面

	/**
	 * The address codes 2012 and 2013 begin the 2000 range, which runs up to 2015.
	 */
	public static final int KEY_REFRESH_ADDRESS_LIST = 2012;//刷新地址列表
	public static final int KEY_FILL_ADDRESS_ID = 2013;//填充ID

	public static final int KEY_TO_PUBLISH_PIC = 2014;
	/**
	 * This has the same value, 2014, as KEY_TO_PUBLISH_PIC, so a handler comparing codes cannot
	 * tell the two apart, and a switch using both as case labels does not compile.
	 */
	public static final int KEY_REFRESH_CONFIRM_ORDER_DEFAUTL_ADDRESS = 2014;//刷新确认订单页面的默认邮寄地址
	public static final int KEY_EDIT_PIC_FINISH = 2015;

}

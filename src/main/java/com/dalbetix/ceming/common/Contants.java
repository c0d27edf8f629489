/*
 * Holds shared int codes in three separate groups: a remote-load status, five result-guide indexes
 * and three detail-layout view indexes.
 */
package com.dalbetix.ceming.common;

public class Contants {
	/**
	 * 加载远程服务器的json数据状态
	 */
	public final static int FAILED=0;
	public final static int LOADED=1;
	
	/**
	 * 测名00结果的提示语向导图
	 */
	public final static int RESULT_ZONG_GE=0;
	/**
	 * Each group restarts at 0, so codes from different groups can be equal (FAILED,
	 * RESULT_ZONG_GE and FAMILIY_DETAIL_INFO are all 0) and only mean something within their own
	 * group.
	 */
	public final static int RESULT_TIAN_GE=1;
	public final static int RESULT_WAI_GE=2;
	public final static int RESULT_REN_GE=3;
	public final static int RESULT_DI_GE=4;
	
	/**
	 * 详细信息layout视图
	 */
	public final static int FAMILIY_DETAIL_INFO=0;
	public final static int FAMILIY_DETAIL_ORIGIN=1;
	public final static int FAMILIY_DETAIL_MOVE=2;

}

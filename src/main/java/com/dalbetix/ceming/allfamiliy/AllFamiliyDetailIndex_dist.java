/*
 * Shows a surname's distribution text, taken from the intent extra "fenbu", in the distribution
 * layout.
 */
package com.dalbetix.ceming.allfamiliy;

import com.dalbetix.ceming.R;

/**
 * 姓氏分布页面, shown in AllFamiliyDetailIndex's container.
 */
public class AllFamiliyDetailIndex_dist extends AllFamiliyDetailIndex_info {

	public AllFamiliyDetailIndex_dist() {
		super(R.layout.all_familiy_detail_dist, "fenbu");
	}
}

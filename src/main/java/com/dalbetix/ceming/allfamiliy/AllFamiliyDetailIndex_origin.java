/*
 * Shows a surname's origin text, taken from the intent extra "qiyuan", in the origin layout.
 */
package com.dalbetix.ceming.allfamiliy;

import com.dalbetix.ceming.R;

/**
 * 姓氏起源页面, shown in AllFamiliyDetailIndex's container.
 */
public class AllFamiliyDetailIndex_origin extends AllFamiliyDetailIndex_info {

	public AllFamiliyDetailIndex_origin() {
		super(R.layout.all_familiy_detail_origin, "qiyuan");
	}
}

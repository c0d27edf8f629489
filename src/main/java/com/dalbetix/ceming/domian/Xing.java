/*
 * Plain holder for a surname and its three texts. The list call fills only xing, while the detail
 * call fills all four fields.
 */
package com.dalbetix.ceming.domian;

/**
 * A surname, with its description, origin and distribution when its detail was asked for.
 */
public class Xing {
	private String xing;
	private String content;
	private String qiyuan;
	private String fenbu;

	public String getXing() {
		return xing;
	}

	public void setXing(String xing) {
		this.xing = xing;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getQiyuan() {
		return qiyuan;
	}

	public void setQiyuan(String qiyuan) {
		this.qiyuan = qiyuan;
	}

	public String getFenbu() {
		return fenbu;
	}

	public void setFenbu(String fenbu) {
		this.fenbu = fenbu;
	}
}

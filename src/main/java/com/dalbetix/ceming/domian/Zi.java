/*
 * Filled from the name-test JSON. The stroke count stays text, for example "7" for 李, so any
 * reader that needs a number must parse it.
 */
package com.dalbetix.ceming.domian;

/**
 * One character of a name with its pinyin and stroke count.
 */
public class Zi {
	private String zi;
	private String pinyin;
	private String bihua;

	public String getZi() {
		return zi;
	}

	public void setZi(String zi) {
		this.zi = zi;
	}

	public String getPinyin() {
		return pinyin;
	}

	public void setPinyin(String pinyin) {
		this.pinyin = pinyin;
	}

	public String getBihua() {
		return bihua;
	}

	public void setBihua(String bihua) {
		this.bihua = bihua;
	}
}

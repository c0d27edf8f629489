/*
 * Plain holder for the text of one reading, as returned for a name and a reading key.
 */
package com.dalbetix.ceming.domian;

/**
 * The text of one of the 18 readings of a name.
 */
public class TestResult {
	private String content;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

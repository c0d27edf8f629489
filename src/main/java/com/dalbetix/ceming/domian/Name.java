/*
 * Plain holder that the JSON clients fill and the result screens read. No field is checked or
 * defaulted, so any field left unset stays null.
 */
package com.dalbetix.ceming.domian;

import java.util.ArrayList;

/**
 * A tested name (its characters, five grids and score) or, from NameJsonService, a proposed given
 * name.
 */
public class Name {
	private String lastName;
	/**
	 * Overall score kept as text, for example "92" for 李明远.
	 */
	private String fenshu;
	/**
	 * The five grids in the order zongge, tiange, waige, renge, dige.
	 */
	private ArrayList<Wuge> wuge;
	/**
	 * One Zi per character, in name order, surname first.
	 */
	private ArrayList<Zi> all_name_zi;

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getFenshu() {
		return fenshu;
	}

	public void setFenshu(String fenshu) {
		this.fenshu = fenshu;
	}

	public ArrayList<Wuge> getWuge() {
		return wuge;
	}

	public void setWuge(ArrayList<Wuge> wuge) {
		this.wuge = wuge;
	}

	public ArrayList<Zi> getAll_name_zi() {
		return all_name_zi;
	}

	public void setAll_name_zi(ArrayList<Zi> all_name_zi) {
		this.all_name_zi = all_name_zi;
	}
}

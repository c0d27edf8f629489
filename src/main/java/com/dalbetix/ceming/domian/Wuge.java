/*
 * Carries one grid's text, verdict and score, and writes them to a Parcel and reads them back so
 * the list can travel in an intent.
 */
package com.dalbetix.ceming.domian;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the five grids of a name. Parcelable, as the list travels to NameTestResultDetail in an
 * intent.
 */
public class Wuge implements Parcelable {
	private String content;
	/**
	 * The grid's verdict, for example "吉" or "凶".
	 */
	private String jixiong;
	/**
	 * The grid's score as text, for example "100".
	 */
	private String fenshu;

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getJixiong() {
		return jixiong;
	}

	public void setJixiong(String jixiong) {
		this.jixiong = jixiong;
	}

	public String getFenshu() {
		return fenshu;
	}

	public void setFenshu(String fenshu) {
		this.fenshu = fenshu;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the read order in createFromParcel. The three strings are stored
	 * in sequence with no keys, so swapping two writes would swap their values.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(jixiong);
		dest.writeString(fenshu);
	}

	/**
	 * Android looks up this creator by the field name CREATOR when it unparcels a Wuge.
	 */
	public static final Parcelable.Creator<Wuge> CREATOR = new Parcelable.Creator<Wuge>() {
		public Wuge createFromParcel(Parcel source) {
			Wuge w = new Wuge();
			w.setContent(source.readString());
			w.setJixiong(source.readString());
			w.setFenshu(source.readString());
			return w;
		}

		public Wuge[] newArray(int size) {
			return new Wuge[size];
		}
	};
}

/*
 * Holds one advert as a read-only record: a number, a title, short and long descriptions, and
 * three URLs, each set once by the constructor and only read back through getters.
 */
package com.fentevex.intr.modal;

public class DataModal {
	
	private final transient int advNo;
	/**
	 * No value is checked, so any of these may be null.
	 */
	private final transient String title,shortDesc,longDesc,thumbUrl,largeImgUrl,advertUrl;
	
	public DataModal(int advNo,String title,String shortDesc,String longDesc, String thumbUrl,String largeImgUrl,String advertUrl) {
		this.advNo=advNo;
		this.title=title;
		this.shortDesc=shortDesc;
		this.longDesc=longDesc;
		this.thumbUrl = thumbUrl;
		this.largeImgUrl=largeImgUrl;
		this.advertUrl=advertUrl;
	}

	public String getShortDesc() {
		return shortDesc;
	}
	public String getLongDesc() {
		return longDesc;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}

	public String getLargeImgUrl() {
		return largeImgUrl;
	}

	public String getAdvertUrl() {
		return advertUrl;
	}

	public String getTitle() {
		return title;
	}

	public int getAdvNo() {
		return advNo;
	}

}

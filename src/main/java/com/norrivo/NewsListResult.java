/*
 * Plain holder for one news item: six strings, each with a setter and a getter that do no checks,
 * so any value, null included, is stored as given.
 */
package com.norrivo;

public class NewsListResult {
	
	/**
	 * Five fields start as empty strings, but imgurl has no initializer and stays null until
	 * setImgUrl is called.
	 */
	private String newsid = "", newstitle = "", newsdescription = "",
			newscreateddate = "", 		
			newsstatus = "" ,   imgurl ;
	

	public void setNewsId(String newsid) {

		this.newsid = newsid;
	}

	public String getNewsId() {

		return newsid;
	}
	

	public void setNewsTitle(String newstitle) {

		this.newstitle = newstitle;
	}

	public String getNewsTitle() {

		return newstitle;
	}
	public void setNewsDescription(String newsdescription) {

		this.newsdescription = newsdescription;
	}

	public String getNewsDescription() {

		return newsdescription;
	}

	public void setNewsCreatedDate(String newscreateddate) {

		this.newscreateddate = newscreateddate;
	}

	public String getNewsCreatedDate() {

		return newscreateddate;
	}

	public void setNewsStatus(String newsstatus) {

		this.newsstatus = newsstatus;
	}

	public String getNewsStatus() {

		return newsstatus;
	}
	public void setImgUrl(String imgurl) {

		this.imgurl = imgurl;
	}

	public String getImgUrl() {

		return imgurl;
	}


}

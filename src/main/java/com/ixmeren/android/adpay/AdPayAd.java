/*
 * Holds one classified ad as read from XML by the Simple framework, with a getter and setter per
 * field and no logic of its own. The featured flag comes from an attribute of the ad element, and
 * every other field comes from a child element of the same name. Fields with a bare annotation
 * must be present or the read fails. Optional fields keep their default when absent, which is null
 * for object fields, so callers must check them. AdPayResponse collects these objects from its ad
 * entries, and the two Date fields are parsed by the converter that AdPayResult registers.
 */
package com.ixmeren.android.adpay;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * Implements Serializable so an ad can go through Java serialization; when the images list is
 * non-null, each AdPayAdImage must also be serializable.
 */
public class AdPayAd implements Serializable {

	/**
	 * Required attribute, so an ad element without it fails to read rather than defaulting to
	 * false.
	 */
	@Attribute
	private boolean featured;

	public boolean isFeatured() {
		return featured;
	}

	public void setFeatured(boolean featured) {
		this.featured = featured;
	}

	@Element
	private int adpaySiteId;
	@Element
	private String adId;
	@Element
	private String adTitle;
	@Element
	private String parentClassCode;
	@Element
	private String classCode;
	@Element
	private String adContent;
	/**
	 * Required primitive, so a missing price fails the read instead of leaving 0.0.
	 */
	@Element
	private double itemPrice;
	@Element(required = false)
	private String itemStreetAddress1;
	@Element(required=false)
	private String itemStreetAddress2;
	@Element(required=false)
	private String itemCity;
	@Element(required=false)
	private String itemRegion;
	@Element(required=false)
	private String itemPostalCode;
	/**
	 * Boxed Double so an ad without coordinates keeps null, letting callers tell an absent value
	 * from a real 0.0; the longitude field follows the same rule.
	 */
	@Element(required=false)
	private Double itemLatitude;
	@Element(required=false)
	private Double itemLongitude;
	@Element
	private String adpayUrl;
	@Element(required=false)
	private String adpayThumbnailUrl;
	/**
	 * Read through the Date transformer bound in AdPayResult, so the text must follow the pattern
	 * set there.
	 */
	@Element
	private Date adStartDate;
	@Element
	private Date adEndDate;
	@Element(required=false)
	private String userEmail;
	@Element(required=false)
	private String userPhone;
	/**
	 * Optional and not initialised, so this stays null, not empty, when the ad has no images list.
	 */
	@ElementList(required=false)
	private List<AdPayAdImage> images;
	
	public int getAdpaySiteId() {
		return adpaySiteId;
	}
	public void setAdpaySiteId(int adpaySiteId) {
		this.adpaySiteId = adpaySiteId;
	}
	public String getAdId() {
		return adId;
	}
	public void setAdId(String adId) {
		this.adId = adId;
	}
	public String getAdTitle() {
		return adTitle;
	}
	public void setAdTitle(String adTitle) {
		this.adTitle = adTitle;
	}
	public Date getAdStartDate() {
		return adStartDate;
	}
	public void setAdStartDate(Date adStartDate) {
		this.adStartDate = adStartDate;
	}
	public Date getAdEndDate() {
		return adEndDate;
	}
	public void setAdEndDate(Date adEndDate) {
		this.adEndDate = adEndDate;
	}
	public String getParentClassCode() {
		return parentClassCode;
	}
	public void setParentClassCode(String parentClassCode) {
		this.parentClassCode = parentClassCode;
	}
	public String getClassCode() {
		return classCode;
	}
	public void setClassCode(String classCode) {
		this.classCode = classCode;
	}
	public String getAdContent() {
		return adContent;
	}
	public void setAdContent(String adContent) {
		this.adContent = adContent;
	}
	public double getItemPrice() {
		return itemPrice;
	}
	public void setItemPrice(double itemPrice) {
		this.itemPrice = itemPrice;
	}
	public String getItemStreetAddress1() {
		return itemStreetAddress1;
	}
	public void setItemStreetAddress1(String itemStreetAddress1) {
		this.itemStreetAddress1 = itemStreetAddress1;
	}
	public String getItemStreetAddress2() {
		return itemStreetAddress2;
	}
	public void setItemStreetAddress2(String itemStreetAddress2) {
		this.itemStreetAddress2 = itemStreetAddress2;
	}
	public String getItemCity() {
		return itemCity;
	}
	public void setItemCity(String itemCity) {
		this.itemCity = itemCity;
	}
	public String getItemRegion() {
		return itemRegion;
	}
	public void setItemRegion(String itemRegion) {
		this.itemRegion = itemRegion;
	}
	public String getItemPostalCode() {
		return itemPostalCode;
	}
	public void setItemPostalCode(String itemPostalCode) {
		this.itemPostalCode = itemPostalCode;
	}
	public Double getItemLatitude() {
		return itemLatitude;
	}
	public void setItemLatitude(Double itemLatitude) {
		this.itemLatitude = itemLatitude;
	}
	public Double getItemLongitude() {
		return itemLongitude;
	}
	public void setItemLongitude(Double itemLongitude) {
		this.itemLongitude = itemLongitude;
	}
	public String getAdpayUrl() {
		return adpayUrl;
	}
	public void setAdpayUrl(String adpayUrl) {
		this.adpayUrl = adpayUrl;
	}
	public String getAdpayThumbnailUrl() {
		return adpayThumbnailUrl;
	}
	public void setAdpayThumbnailUrl(String adpayThumbnailUrl) {
		this.adpayThumbnailUrl = adpayThumbnailUrl;
	}
	public String getUserEmail() {
		return userEmail;
	}
	public void setUserEmail(String userEmail) {
		this.userEmail = userEmail;
	}
	public String getUserPhone() {
		return userPhone;
	}
	public void setUserPhone(String userPhone) {
		this.userPhone = userPhone;
	}
	public List<AdPayAdImage> getImages() {
		return images;
	}
	public void setImages(List<AdPayAdImage> images) {
		this.images = images;
	};
}

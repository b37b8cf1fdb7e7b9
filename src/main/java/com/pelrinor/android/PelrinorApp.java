/*
 * Describes one advertised app inside an ad's products: its links, text, image paths and rating.
 * Values are filled through package-private setters, so only code in this package builds an
 * instance, and other code reads through the public getters.
 */
package com.pelrinor.android;

/** One advertised app of an ad's products. */
public class PelrinorApp {
	private String url;
	private String title;
	private String description;
	private String image;
	private String imageLarge;
	private String impressionPixel;
	private String category;
	/**
	 * Boxed so that a missing rating or rating count stays null rather than reading as zero.
	 */
	private Double rating;
	private Long ratingNum;

	/** Returns the clickthrough URL. */
	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public String getCategory() {
		return category;
	}

	public String getDescription() {
		return description;
	}

	/** Returns the icon path, which may be relative to the ad server base URL. */
	public String getImage() {
		return image;
	}

	/** Returns the large image path, which may be relative to the ad server base URL. */
	public String getImageLarge() {
		return imageLarge;
	}

	/** Returns the rating out of five; <code>null</code> when the response had none. */
	public Double getRating() {
		return rating;
	}

	/**
	 * Stores values as given; image paths are not resolved against the base URL here.
	 */
	void setUrl(String url) {
		this.url = url;
	}

	void setTitle(String title) {
		this.title = title;
	}

	void setDescription(String description) {
		this.description = description;
	}

	void setImage(String image) {
		this.image = image;
	}

	void setImageLarge(String imageLarge) {
		this.imageLarge = imageLarge;
	}

	void setImpressionPixel(String impressionPixel) {
		this.impressionPixel = impressionPixel;
	}

	void setCategory(String category) {
		this.category = category;
	}

	void setRating(Double rating) {
		this.rating = rating;
	}

	void setRatingNum(Long ratingNum) {
		this.ratingNum = ratingNum;
	}
}

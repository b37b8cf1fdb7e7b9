/*
 * Holds the medium-square thumbnail string for an image; nothing else is stored.
 */
package com.ixmeren.android.highschoolsports.response;

public class Thumbnails {
	private String mediumSquare;

	public String getMediumSquare() {
		return mediumSquare;
	}

	public void setMediumSquare(String mediumSquare) {
		this.mediumSquare = mediumSquare;
	}
}

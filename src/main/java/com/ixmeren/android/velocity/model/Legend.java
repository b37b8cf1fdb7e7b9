package com.ixmeren.android.velocity.model;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import java.util.List;

/**
 * Legend elements for part of the response data
 */
public class Legend {

	private List<Palette> palettes;

	public List<Palette> getPalettes() {
		return palettes;
	}

	/**
	 * @param palettes the palettes to set
	 */
	@JsonDeserialize(contentAs=Palette.class)
	public void setPalettes(List<Palette> palettes) {
		this.palettes = palettes;
	}
}

/*
 * Plain holder for the three text fields of one track; each field starts as an empty string, so a
 * getter returns null only after a setter was passed null.
 */
package com.norrivo;

/**
 * One track of the "audio" feed. Lists of these sort by title.
 */
public class AudioListResult implements Comparable<AudioListResult> {
	private String title = "", description = "", mp3 = "";

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTitle() {
		return title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getDescription() {
		return description;
	}

	public void setMP3(String mp3) {
		this.mp3 = mp3;
	}

	public String getMP3() {
		return mp3;
	}

	@Override
	public int compareTo(AudioListResult other) {
		// Plain String order, so it is case-sensitive: every uppercase first letter sorts before
		// any lowercase one.
		return title.compareTo(other.title);
	}
}

/*
 * One video entry whose field names match the fields requested in the playlist query.
 */
package com.dorvonex.mehendi.tutorail.videos;

public class MehandiVideoBean {
	public String id;

	public String description;

	public String title;

	public String channel;

	public String owner;

	public String thumbnail_url;

}

/*
 * Builds a Retrofit client for each instance and exposes the generated playlist service through a
 * public field.
 */
package com.dorvonex.mehendi.tutorail.videos;

import retrofit.RestAdapter;

public class MehandiApiClientClass {

	/**
	 * This is read once when the class loads, and the api.base.url system property overrides the
	 * default Dailymotion API host.
	 */
	public static final String BASE_URL = System.getProperty("api.base.url", "https://api.dailymotion.com");
	RestAdapter m_RestAdapter;
	public MehandiApiServiceClass m_ApiService;
	public MehandiApiClientClass() {
		m_RestAdapter = new RestAdapter.Builder().setEndpoint(BASE_URL).setLogLevel(RestAdapter.LogLevel.FULL).build();
		m_ApiService = m_RestAdapter.create(MehandiApiServiceClass.class);
	}
}

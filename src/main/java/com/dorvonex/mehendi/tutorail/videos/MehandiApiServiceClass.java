/*
 * Declares the only Retrofit call, which fetches one page of a fixed playlist's videos and
 * delivers the result asynchronously through a callback.
 */
package com.dorvonex.mehendi.tutorail.videos;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface MehandiApiServiceClass {
	
	@GET("/playlist/x4ww8f_Loyel_Mehndi/videos?fields=id,thumbnail_url,description,title,channel,owner")
	public void getPlayList(@Query("page") int page,Callback<MehandiVideoPlayResponse> callback);
 
}

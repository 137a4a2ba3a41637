package com.dorvonex.mehendi.tutorail.videos;

import java.util.ArrayList;

public class MehandiVideoPlayResponse {
	public boolean has_more;
	public int page;
	public int limit;
	public boolean explicit;
	public ArrayList<MehandiVideoBean> list;

}

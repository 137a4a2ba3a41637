/*
 * Supplies rows for the video list, inflating a new row for every position and filling its title
 * text and thumbnail image from the shared bean list.
 */
package com.dorvonex.mehendi.tutorail.videos;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class MehandiVideoAdapter extends ArrayAdapter<MehandiVideoBean> {

	Context mContext;
	/**
	 * This is the caller's own list; the play list screen appends to it and reads tapped positions
	 * from it, so both see the same items.
	 */
	List<MehandiVideoBean> respData;

	public MehandiVideoAdapter(Context context, int resource, List<MehandiVideoBean> list) {
		super(context, resource, list);
		mContext = context;
		respData = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(mContext);
		convertView = inflater.inflate(R.layout.item_row, null);
		ImageView iv = (ImageView) convertView.findViewById(R.id.iv_video);
		TextView tvTitle = (TextView) convertView.findViewById(R.id.tv_title);

		tvTitle.setText(respData.get(position).title);

		// Picasso fetches the thumbnail asynchronously and places it into the row's image view
		// once loaded.
		Picasso.with(mContext)
				.load(respData.get(position).thumbnail_url)
				.into(iv);

		return convertView;
	}

}

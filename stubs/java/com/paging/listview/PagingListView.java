// Stand-in for the paging ListView library, which no registry serves: written here from the app's calls.
package com.paging.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.List;

/**
 * A ListView that asks its Pagingable for more items when its last row shows (on layout or
 * scroll) while it has more items and is not already loading, with a loading footer meanwhile.
 */
public class PagingListView extends ListView implements AbsListView.OnScrollListener {

	public interface Pagingable {
		void onLoadMoreItems();
	}

	private Pagingable pagingableListener;
	private boolean isLoading;
	private boolean hasMoreItems;
	private final ProgressBar loadingView;

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadingView = new ProgressBar(context);
		setOnScrollListener(this);
	}

	public void setPagingableListener(Pagingable pagingableListener) {
		this.pagingableListener = pagingableListener;
	}

	public void setIsLoading(boolean isLoading) {
		this.isLoading = isLoading;
	}

	public void setHasMoreItems(boolean hasMoreItems) {
		this.hasMoreItems = hasMoreItems;
		if (!hasMoreItems) {
			removeFooterView(loadingView);
		} else if (getFooterViewsCount() == 0) {
			addFooterView(loadingView);
		}
	}

	/** Ends a load; the app adds its items to its own adapter and passes none here. */
	public void onFinishLoading(boolean hasMoreItems, List<?> newItems) {
		setHasMoreItems(hasMoreItems);
		setIsLoading(false);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (pagingableListener != null && hasMoreItems && !isLoading
				&& firstVisibleItem + visibleItemCount >= totalItemCount) {
			isLoading = true;
			pagingableListener.onLoadMoreItems();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
}

/*
 * Flattens several child adapters into one list view, inserting a header row before each section.
 * Every position method walks the sections in order, giving each one its header position plus one
 * position per child item. A position is treated as a header when it reaches zero; otherwise it is
 * reduced by the section's size and the walk moves on. Headers get view type 0 and are disabled,
 * while child rows keep their adapter's type plus one. Header views carry their section index as a
 * tag, so the shared click listener can tell which section was tapped.
 */
package com.norlezo.common.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.norlezo.common.R;

import java.util.List;

public class SeparatedListAdapter extends BaseAdapter {

	/**
	 * Child view types are shifted up by one in getItemViewType, so 0 is left for headers alone.
	 */
	private final static int TYPE_SECTION_HEADER = 0;

	private List<Section> mSectionList;

	private boolean isReloading;

	private Context mContext;

	private LayoutInflater mInflater;

	/**
	 * Header rows fill the width and are given a fixed height of 30.
	 */
	private AbsListView.LayoutParams mLayoutParams;

	/**
	 * Receives clicks from header rows and from their image and text buttons; it may be null.
	 */
	private final View.OnClickListener mOnClickListener;


	/**
	 * One list section: a header title, its color and button options, and the adapter that
	 * supplies its rows.
	 */
	public static class Section {
		private String mName;
		private Adapter mAdapter;
		private int mBackgroundColor;
		private boolean mImageButton;
		private Bitmap mBitmap;
		private String mButtonLabel;
		private int mTotalItemCount;
		private int mLoadCount;
		
		public int getTotalItemCount()
		{
		    return mTotalItemCount;
		}
		
		public int getLoadCount()
		{
		    return mLoadCount;
		}
		
		public String getName()
		{
			return mName;
		}

		public Adapter getAdapter()
		{
			return mAdapter;
		}
		
		public int getBackgroundColor()
		{
			return mBackgroundColor;
		}
		
		public Bitmap getBitmap()
		{
			return mBitmap;
		}

		public boolean isImageButton() {
			return this.mImageButton;
		}

		public String getButtonLabel() {
			return this.mButtonLabel;
		}

		/**
		 * Text-button header; totalItemCount and loadCount decide whether a "More" button is
		 * shown.
		 */
		public Section(String name, Adapter adapter, int backgroundColor, String btnLabel, int totalItemCount, int loadCount) {
			mName = name;
			mAdapter = adapter;
			mBackgroundColor = backgroundColor;
			mImageButton = false;
			this.mButtonLabel = btnLabel;
			this.mTotalItemCount = totalItemCount;
			this.mLoadCount = loadCount;
		}

		/**
		 * Image-button header; the counts stay 0, so a "More" label here is always hidden because
		 * 0 > 0 is false.
		 */
		public Section(String name, Adapter adapter, int backgroundColor,
				Bitmap bitmap, String btnLabel) {
			mName = name;
			mAdapter = adapter;
			mBackgroundColor = backgroundColor;
			mBitmap = bitmap;
			mImageButton = true;
			this.mButtonLabel = btnLabel;
		}
	}

	public SeparatedListAdapter(Context context, List<Section> sections,
			View.OnClickListener clickListener) {
		this.mContext = context;
		isReloading = false;
		mSectionList = sections;
		mOnClickListener = clickListener;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, 30);
	}

	/**
	 * Section index plus row within that section; row -1 marks the section's header.
	 */
	public static class IndexPath {
		public int section;
		public int row;
	}

	/**
	 * Example with section sizes 2 and 3: position 0 gives section 0, row -1; position 2 gives
	 * section 0, row 1; position 3 gives section 1, row -1; position 6 gives section 1, row 2.
	 * Past the end, it returns section equal to the number of sections and row 0.
	 */
	public IndexPath getIndexPathForPosition(int position) {
		IndexPath aP = new IndexPath();

		for (Section section : mSectionList) {
			if (position == 0) {
				aP.row = -1;
				return aP;
			}
			position--;

			Adapter adapter = section.getAdapter();
			int size = adapter.getCount();
			if (position < size) {
				aP.row = position;
				return aP;
			}
			position -= size;
			aP.section++;
		}

		return aP;
	}

	@Override
	public Object getItem(int position) {
		for (Section section : mSectionList) {
			if (position == 0)
				return section;
			position--;

			Adapter adapter = section.getAdapter();
			int size = adapter.getCount();
			if (position < size) {
				return adapter.getItem(position);
			}
			position -= size;
		}
		return null;
	}

	@Override
	public int getCount() {
		// total together all sections, plus one for each section header
		int total = 0;
		for (Section section : mSectionList) {
			total += section.getAdapter().getCount() + 1;
		}
		return total;
	}

	@Override
	public int getViewTypeCount() {
		// assume that headers count as one, then total all sections
		int total = 1;
		for (Section section : mSectionList)
			total += section.getAdapter().getViewTypeCount();
		return total;
	}

	@Override
	public int getItemViewType(int position) {
		for (Section section : mSectionList) {
			if (position == 0)
				return TYPE_SECTION_HEADER;
			position--;

			Adapter adapter = section.getAdapter();
			int size = adapter.getCount();
			if (position < size) {
				return adapter.getItemViewType(position) + 1;
			}

			position -= size;
		}
		// Reached only for positions past the last row.
		return -1;
	}

	public boolean areAllItemsSelectable() {
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		// Only header positions map to type 0, so headers cannot be selected; positions past the
		// end return -1 and count as enabled.
		return (getItemViewType(position) != TYPE_SECTION_HEADER);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int sectionnum = 0;
		for (Section section : mSectionList) {
			if (position == 0) {
				View v = mInflater.inflate(R.layout.display_section_header,
						null);
				v.setLayoutParams(mLayoutParams);
				v.setTag(Integer.valueOf(sectionnum));
				v.setBackgroundColor(section.getBackgroundColor());
				TextView titleTextView = (TextView) v.findViewById(R.id.header_text);
				if (titleTextView != null) {
					titleTextView.setText(section.getName());
				}

				Adapter adapter = section.getAdapter();
				// Wraps the outer listener, so the view passed to onClick carries the section
				// index in its tag.
				View.OnClickListener listener = new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mOnClickListener != null) {
							mOnClickListener.onClick(v);
						}
					}
				};
				v.setOnClickListener(listener);

				int size = adapter.getCount();
				Bitmap bitmap = section.getBitmap();
				ImageView imageView = (ImageView) v
						.findViewById(R.id.header_image_btn);
				imageView
						.setVisibility(section.isImageButton() ? View.VISIBLE
								: View.GONE);
				imageView.setTag(Integer.valueOf(sectionnum));
				imageView.setOnClickListener(listener);
				imageView
						.setBackgroundDrawable(bitmap != null ? new BitmapDrawable(
								bitmap) : null);
				imageView.setOnClickListener(listener);

				String buttonLabel = section.getButtonLabel();
				Button btn = (Button) v.findViewById(R.id.header_more_btn);
				btn.setVisibility(buttonLabel != null ? View.VISIBLE
						: View.GONE);
				if (buttonLabel != null) {
                    btn.setText(buttonLabel);
                    // A "More" button is shown only while totalItemCount exceeds loadCount, for
                    // example 20 total with 10 loaded.
                    if (buttonLabel.equals("More")) {
                        btn.setVisibility(section.getTotalItemCount() > section.getLoadCount()?View.VISIBLE : View.GONE);
                    } else if (buttonLabel.equals("Edit")) {
                    }
					btn.setTag(Integer.valueOf(sectionnum));
					btn.setOnClickListener(listener);
				}
				return v;
			}
			position--;

			Adapter adapter = section.getAdapter();
			int size = adapter.getCount();
			if (position < size) {
				return adapter.getView(position, convertView, parent);
			}
			position -= size;
			// Keeps the section index in step with the sections skipped, for use in header tags.
			sectionnum++;
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		// Uses the flat position as the id, so ids shift whenever a section's row count changes.
		return position;
	}

	static class ViewHolder {
		ImageView imageView;
		TextView titleTextView;
		Button moreButton;
	}

}

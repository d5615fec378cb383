/*
 * Supplies list rows from three parallel arrays of titles, descriptions and urls, read at the
 * row's position. Each row is inflated once and its views cached in a holder stored as the view's
 * tag. Later binds reuse that holder to write the three texts and hide the download icon.
 */
package com.norrivo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

public class Video_List extends BaseAdapter {
	private Context context;
	/**
	 * Parallel arrays read at one position per row; the row count comes from title alone.
	 */
	private final String[] title, url,description;

	public Video_List (Context context, String[] title, String[] description,String[] url) {
		this.context = context;
		this.title = title;
		this.description = description;
		this.url = url;
	}

	@Override
	public int getCount() {
		return title.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself as the item, not an array entry.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View listview = convertView;
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null root, so the list attaches the row itself.
			listview = inflater.inflate(R.layout.audio_list_row, null);
			holder = new ViewHolder();
			holder.title1 = (TextView) listview.findViewById(R.id.txt_title);
			holder.description1 = (TextView) listview.findViewById(R.id.txt_description);
			holder.url1 = (TextView) listview.findViewById(R.id.txt_url);
			holder.play = (ImageView) listview.findViewById(R.id.play);
			holder.downloadbtn = (ImageView) listview.findViewById(R.id.download);
			// Set only when a row is first built; recycled rows keep the icon.
			holder.play.setBackgroundResource(R.drawable.arrow);

			listview.setTag(holder);
		} else {
			holder = (ViewHolder) listview.getTag();
		}
		// A null value shows as empty text, so the row keeps nothing of the recycled view.
		try {
			// Runs on every bind, so a recycled row never shows the download icon.
			holder.downloadbtn.setVisibility(View.GONE);
			holder.title1.setText(title[position]);
			holder.description1.setText(description[position]);
			holder.url1.setText(url[position]);
			
		} catch (NullPointerException e) {
			
		}catch(Throwable throwable) {
			
		}
		return listview;
	}

	static class ViewHolder {
		ImageView play,downloadbtn;
		TextView url1,description1;
		TextView title1;

	}
}

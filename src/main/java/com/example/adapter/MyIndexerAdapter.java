/*
 * Shows a list of strings in rows inflated from the given layout id, writing each string into the
 * view with id rowitem. On every getView call it reads "Font_Style" and "Font_Color" from the
 * default SharedPreferences. It loads the style as a font asset path and parses the color string,
 * then applies both to the row text. Recycled rows keep a ViewHolder in their tag.
 */
package com.example.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.brarerex.jokes.R;

import java.util.ArrayList;

public class MyIndexerAdapter extends BaseAdapter {
	Context context;
	int row, rowitem, flag;
	ArrayList<String> CategoryList;

	public MyIndexerAdapter(Context context, int row, int rowitem,
			ArrayList<String> categoryList) {
		super();
		this.context = context;
		this.row = row;
		this.rowitem = rowitem;
		CategoryList = categoryList;
		flag = 0;
		// flag is 1 only for the full-width search row layout paired with its text view id.
		if (row == R.layout.listview_item_full && rowitem == R.id.search_full) {
			flag = 1;
		}

	}

	@Override
	public int getCount() {
		return CategoryList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the boxed position, not the string at that position.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;

		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(row, null);
			holder = new ViewHolder();
			// The holder travels with the recycled view, so the else branch can recover it from
			// the tag.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if (CategoryList != null) {
			// Equivalent to position < size; out-of-range positions return the view unchanged.
			if (position + 1 <= CategoryList.size()) {
				holder.txt_catname = (TextView) convertView
						.findViewById(rowitem);

				String fontStyle = PreferenceManager.getDefaultSharedPreferences(context).getString(
						"Font_Style", null);
				// parseColor expects a string such as "#FF0000".
				int fontColor = Color.parseColor(PreferenceManager.getDefaultSharedPreferences(context)
						.getString("Font_Color", null));

				if (flag == 1) {
					holder.txt_catname.setTypeface(Typeface.createFromAsset(
							context.getAssets(), fontStyle));
					holder.txt_catname.setTextColor(fontColor);
				} else {
					holder.txt_catname.setTypeface(Typeface.createFromAsset(
							context.getAssets(), fontStyle));
					holder.txt_catname.setTextColor(fontColor);
				}

				holder.txt_catname.setText(CategoryList.get(position));
			}
		}
		return convertView;
	}

	public class ViewHolder {
		public TextView txt_catname;

	}

}

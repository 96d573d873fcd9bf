/*
 * Adapts a list of SceneItem into one TextView row per item. Each row reads as a 1-based scene
 * number and a status label, followed by the item's description. Only that prefix is coloured, by
 * the item's result: green for success, red for failure, and the default colour otherwise. Rows
 * are reused through convertView, so only the text is reset on each bind.
 */
package cn.dallevan.main.port.mockapi.scene.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dallevan.main.port.mockapi.scene.SceneItem;

import java.util.List;

public class SceneListAdapter extends BaseAdapter {

	/**
	 * May be null. getCount then reports zero rows, but getItem indexes the list directly and
	 * needs a non-null list and a valid position.
	 */
	private List<SceneItem> mDataList;
	private Context mContext;

	public SceneListAdapter(Context context, List<SceneItem> dataList) {
		mDataList = dataList;
		mContext = context;
	}

	@Override
	public int getCount() {
		return mDataList != null ? mDataList.size() : 0;
	}

	@Override
	public SceneItem getItem(int position) {
		return mDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just the position, so ids change whenever the list order changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Styling is applied only when a row is first created; a recycled view keeps its size and
		// padding and only gets new text below.
		if (convertView == null) {
			TextView textView = new TextView(mContext);
			textView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
			float density = mContext.getResources().getDisplayMetrics().density;
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f);
			textView.setPadding((int) (5 * density), (int) (5 * density), (int) (5 * density), (int) (5 * density));
			textView.setBackgroundColor(255);
			convertView = textView;
		}

		TextView textView = (TextView) convertView;
		SceneItem itemData = getItem(position);
		String resultText = "未执行";
		// A result not yet executed keeps the default text colour and the not-run label.
		int resultColor = textView.getTextColors().getDefaultColor();
		// Any result value other than the success and failure constants falls through to the
		// not-run label and default colour.
		if (itemData.result == SceneItem.RESULT_SUCCESS) {
			resultColor = Color.parseColor("#33B28E");
			resultText = "已执行";
		}
		else if (itemData.result == SceneItem.RESULT_FAILED) {
			resultColor = Color.RED;
			resultText = "失败";
		}
		// The prefix numbers scenes from 1, so position 0 shows as scene 1; its length sets the
		// end of the coloured span.
		String itemStr = "场景" + (position + 1) + "[" + resultText + "]:";
		SpannableString spannableString = new SpannableString(itemStr + itemData.sceneDesc);
		ForegroundColorSpan colorSpan = new ForegroundColorSpan(resultColor);
		// The span covers indices 0 up to the prefix length, leaving sceneDesc in the default
		// colour. SPAN_EXCLUSIVE_INCLUSIVE would extend the colour to text inserted at the span's
		// end.
		spannableString.setSpan(colorSpan, 0, itemStr.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		textView.setText(spannableString);
		return convertView;
	}
}

/*
 * Shows a rank table popup and, when the rank is from 1 to 10, lays a translucent bar over that
 * row. The rank comes from RoomStateManager at construction and can be replaced through setRank
 * before createPopup. Only createPopup reads the rank, and it derives the row geometry from the
 * background image's height.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.DisplayUtils;
import com.dorraro.message.RoomStateManager;

public class RankPopupWindow extends BasePopupWindow
{

	private int width;

	private int height;

	private View contentView;
	private RelativeLayout rootLayout;

	private RelativeLayout.LayoutParams splayout;

	private int top;

	private int rowHeight;

	private int rank = 0;

	public RankPopupWindow(LanveriaActivity _activity) {
		super(_activity);
		// The rank starts as the room's hand rank. setRank can override it before createPopup runs,
		// because only createPopup reads it.
		rank = RoomStateManager.getInstance().getHandRank();
	}

	@Override
	public PopupWindow createPopup() {

		LayoutInflater factory = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = factory.inflate(R.layout.room_show_rank_click, null,
				false);

		View showView = contentView
				.findViewById(R.id.bg_image);
		width = showView.getLayoutParams().width;
		height = showView.getLayoutParams().height;

		RelativeLayout titleLayout = (RelativeLayout) contentView
				.findViewById(R.id.all_lay);
		RelativeLayout.LayoutParams params3 = (RelativeLayout.LayoutParams) titleLayout
				.getLayoutParams();

		params3.setMargins(DisplayUtils.scaleWidth(-15), 0, 0, 0);

		// The top offset is one twenty-fifth of the image height, and the ten rows share equally
		// what is left after one and a half offsets. For a height of 500, top is 20 and rowHeight
		// is (500 - 30) / 10 = 47.
		top = height / 25;

		rowHeight = (height - top * 3 / 2) / 10;

		rootLayout = (RelativeLayout) contentView;

		// highlight the row of the current rank
		if (rank <= 10 && rank > 0) {
			TextView bkText = new TextView(getActivity());
			ViewGroup.LayoutParams params1 = new ViewGroup.LayoutParams(
					DisplayUtils.scaleWidth(201), DisplayUtils.scaleHeight(40));
			bkText.setLayoutParams(params1);
			bkText.setBackgroundColor(Color.argb(111, 255, 215, 0));

			splayout = new RelativeLayout.LayoutParams(width
					- DisplayUtils.scaleWidth(8), rowHeight);
			// The bar starts rowHeight * (rank - 1) below the top offset, so with the numbers
			// above rank 3 sits at 20 + 47 * 2 = 114. Passing splayout to addView replaces the
			// params set on bkText earlier, so the bar is one row tall and the image width less 8
			// scaled units wide.
			splayout.setMargins(DisplayUtils.scaleWidth(5), top + rowHeight
					* (rank - 1), 0, 0);
			rootLayout.addView(bkText, splayout);
		}

		PopupWindow p = new PopupWindow(contentView,
				DisplayUtils.scaleWidth(444), DisplayUtils.scaleHeight(706),
				false);

		return p;
	}

	@Override
	public void setupPopup() {

	}

	public void setRank(int rank) {
		this.rank = rank;
	}
}

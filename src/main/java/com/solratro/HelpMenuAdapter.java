/*
 * Supplies the help window's menu rows from its menuItems array and reuses row views through a
 * HelpViewHolder stored in each view's tag. The row at helpWindow.pos is drawn highlighted, and
 * pageShown, which HelpFocusListener keeps in step with focus, picks one of two backgrounds for
 * it. Every other row is drawn plain. getItem and getItemId return fixed values, so rows are
 * reached only by position.
 */
package com.solratro;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

class HelpMenuAdapter extends BaseAdapter
{

	final HelpPopwindow helpWindow;

	public HelpMenuAdapter(HelpPopwindow helpWindow) {
		this.helpWindow = helpWindow;
	}

	@Override
	public int getCount() {
		return helpWindow.menuItems.length;
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		HelpViewHolder holder = null;

		// A new row is inflated and its child views are looked up once; a recycled row gets them
		// back from its tag, which avoids repeated findViewById calls.
		if (null == arg1) {
			holder = new HelpViewHolder(this);

			LayoutInflater factory = (LayoutInflater) helpWindow
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			arg1 = factory.inflate(R.layout.common_help_menu_list_item, null,
					false);

			holder.titleText = (TextView) arg1.findViewById(R.id.text_title);

			holder.iconView = (ImageView) arg1.findViewById(R.id.image_view);

			holder.itemLayout = (RelativeLayout) arg1.findViewById(R.id.layout);

			arg1.setTag(holder);
		} else {
			holder = (HelpViewHolder) arg1.getTag();
		}
		holder.titleText.setText(helpWindow.menuItems[arg0]);

		if (helpWindow.pos == arg0) {
			if (helpWindow.pageShown) {
				holder.itemLayout
						.setBackgroundResource(R.drawable.common_help_button_on_on);
			} else {
				holder.itemLayout
						.setBackgroundResource(R.drawable.common_help_button_on);
			}
			holder.iconView.setImageResource(R.drawable.common_help_arrow_on);
			holder.titleText.setTextColor(Color.WHITE);

		} else {
			holder.itemLayout
					.setBackgroundResource(R.drawable.common_help_button);
			holder.iconView.setImageResource(R.drawable.common_help_arrow_off);

			holder.titleText.setTextColor(-8606721);
		}
		return arg1;
	}

}

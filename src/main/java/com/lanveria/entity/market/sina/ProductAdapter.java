/*
 * Grid adapter that turns the market's product list into cells from the popup_shop_item layout.
 * Each cell shows an icon and a logo from PrefCache, the name with its unit moved to a second
 * line, and the price as an integer. Each image request passes a ProductImageCallback bound to
 * that cell's view, which sets the bitmap once loaded. A ProductViewHolder in the view's tag lets
 * recycled cells skip the view lookups.
 */
package com.lanveria.entity.market.sina;

import com.lanveria.simpletexascn.tv.R;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.php.pojo.GoodsItem;

import java.util.List;

class ProductAdapter extends BaseAdapter {

	final NewMarketPopWindow popWindow;

	private List items;

	private LanveriaActivity activity;

	public ProductAdapter(NewMarketPopWindow popWindow,
			LanveriaActivity activity, List list) {
		this.popWindow = popWindow;
		this.activity = activity;
		items = list;
	}

	/**
	 * The raw list element is cast, so the list must hold GoodsItem objects; an out-of-range index
	 * throws from the list.
	 */
	public GoodsItem getProduct(int position) {
		return (GoodsItem) items.get(position);
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells.
		return items != null ? items.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return getProduct(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0L;
	}

	private SparseArray viewCache;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ProductViewHolder holder;
		// A new cell is inflated and its four views are looked up once. Later reuse of the view
		// reads them back from the tag.
		if (convertView == null) {
			holder = new ProductViewHolder(this);
			LayoutInflater inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.popup_shop_item, null,
					false);

			holder.iconView = (ImageView) convertView
					.findViewById(R.id.price_icon);
			holder.nameView = (TextView) convertView
					.findViewById(R.id.product_coin_name);
			holder.countView = (TextView) convertView
					.findViewById(R.id.product_coin_number);
			holder.extraIconView = (ImageView) convertView
					.findViewById(R.id.price_icon2);
			convertView.setTag(holder);
		} else {
			holder = (ProductViewHolder) convertView
					.getTag();
		}

		// 加载图标
		GoodsItem product = getProduct(position);
		// A nonzero pcardId clears the cell and returns it, so a recycled view does not keep
		// the previous row's images and text.
		if (product.pcardId != 0) {
			holder.iconView.setImageResource(R.drawable.shop_normal);
			holder.extraIconView.setImageBitmap(null);
			holder.nameView.setText("");
			holder.countView.setText("");
			return convertView;
		}
		Bitmap iconBitmap = PrefCache.loadBitmapAsync(
				product.imgUrl, new ProductImageCallback(
						this, holder.iconView));
		// A null result shows the shop_normal placeholder until the callback delivers the image.
		if (iconBitmap != null) {
			holder.iconView.setImageBitmap(iconBitmap);
		} else {
			holder.iconView
					.setImageResource(R.drawable.shop_normal);
		}
		Bitmap logoBitmap = PrefCache.loadBitmapAsync(
				product.logoUrl, new ProductImageCallback(
						this, holder.extraIconView));
		// The logo has no placeholder; a missing logo is cleared so a recycled cell does not keep
		// the previous row's logo.
		if (logoBitmap != null) {
			holder.extraIconView.setImageBitmap(logoBitmap);
		} else {
			holder.extraIconView.setImageBitmap(null);
		}

		String price = "";
		// The name is cut at the unit string and the unit moved to a new line, e.g. "500U" with
		// unit "U" shows "500\nU". A name without the unit is shown as it is.
		if (product.name != null && !product.name.equals("")) {
			int unitIndex = product.name
					.indexOf(activity.getString(R.string.qsbcldw));
			price = unitIndex < 0 ? product.name : product.name.substring(0, unitIndex)
					+ "\n"
					+ activity.getString(R.string.qsbcldw);
		}

		holder.nameView.setText(price);
		int number = (int)(product.quantity/product.price);
		// The count view shows the price truncated to int; for example, a price of 30.5 shows
		// "30".
		holder.countView.setText(""+(int)product.price);

		return convertView;
	}

}

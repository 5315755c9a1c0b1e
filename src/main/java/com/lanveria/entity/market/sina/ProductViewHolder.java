/*
 * Keeps one product cell's four views so ProductAdapter can reuse them from the view tag.
 */
package com.lanveria.entity.market.sina;

import android.widget.ImageView;
import android.widget.TextView;

class ProductViewHolder {

	final ProductAdapter adapter;

	TextView countView;
	ImageView extraIconView;
	ImageView iconView;
	TextView nameView;

	ProductViewHolder(ProductAdapter adapter) {
		this.adapter = adapter;
	}
}

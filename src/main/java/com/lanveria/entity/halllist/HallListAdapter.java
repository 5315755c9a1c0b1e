/*
 * Fills each row of a hall list from one Map per position, keyed "text1" to "text6", and reuses
 * row views through a holder kept in each row's tag. getView formats two number pairs with unit
 * suffixes. The suffixes are picked from LanveriaApp.getLoginMethod() and, for FANTI and SINA, a
 * cached preference, both read again on every bind, so a change to either shows on the next
 * redraw. The "text4" value then decides which of five overlay layouts is visible and may resize
 * an image inside one of them. setItems swaps the backing list, and showLoading hands this adapter
 * to a HallListImageLoadTask run by TaskExecutor.
 */
package com.lanveria.entity.halllist;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.TaskExecutor;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.simpletexascn.tv.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HallListAdapter
  extends BaseAdapter
{
  /**
   * Used as the context for TaskExecutor when showLoading starts its task, and to build the
   * inflater.
   */
  private LanveriaActivity activity;
  private LayoutInflater inflater;
  private List items = null;
  private Bitmap placeholder;
  private HashMap extras = new HashMap();

  /**
   * The inflater is built once here and reused for every new row. items is kept by reference and
   * must be non-null before the list first calls getCount.
   */
  public HallListAdapter(LanveriaActivity activity, List items)
  {
    this.activity = activity;
    this.inflater = LayoutInflater.from(activity);
    this.items = items;
  }

  public void showLoading(com.lanveria.php.PhpRequest requester, String data)
  {
    // The load runs as a HallListImageLoadTask through TaskExecutor.runSyncTask, with this adapter
    // and data passed in. The requester argument is not read here.
    TaskExecutor.runSyncTask(this.activity, "", false, new HallListImageLoadTask(this, data));
  }

  @Override
  public int getCount()
  {
    // Read on every layout pass, so a null items list throws here.
    return this.items.size();
  }

  @Override
  public Object getItem(int position)
  {
    return null;
  }

  @Override
  public long getItemId(int position)
  {
    return 0L;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    HallListViewHolder holder;
    // The list passes null until it has a row to recycle. Only then are the child views looked up
    // and cached in a new holder, so later binds skip findViewById.
    if (convertView == null)
    {
      holder = new HallListViewHolder(this);
      // Inflating with a null parent means the root's layout_ attributes from the XML are not
      // applied to this row.
      convertView = this.inflater.inflate(R.layout.hall_list_item, null);
      holder.titleView = ((TextView)convertView.findViewById(R.id.hall_t1));
      holder.countView = ((TextView)convertView.findViewById(R.id.hall_t2));
      holder.subtitleView = ((TextView)convertView.findViewById(R.id.hall_t3));
      holder.statusView = ((TextView)convertView.findViewById(R.id.bilie));
      holder.iconView = ((ImageView)convertView.findViewById(R.id.hot_tag));
      holder.itemLayout = ((RelativeLayout)convertView.findViewById(R.id.relative1));
      holder.dividerLayout = ((RelativeLayout)convertView.findViewById(R.id.relative2));
      holder.tagLayout = ((RelativeLayout)convertView.findViewById(R.id.relative3));
      holder.badgeLayout = ((RelativeLayout)convertView.findViewById(R.id.relative4));
      holder.actionLayout = ((RelativeLayout)convertView.findViewById(R.id.relative5));
      // The else branch depends on this tag to get the holder back, so every row view this adapter
      // returns carries it.
      convertView.setTag(holder);
    }
    else
    {
      holder = (HallListViewHolder)convertView.getTag();
    }
    // text1 goes through String.valueOf, so a missing entry prints "null". text2 is cast to
    // String, so it must be a String or absent, and absent also prints "null". Example: text1
    // "Table 7" and text2 "A" give "Table 7 / A".
    holder.titleView.setText(String.valueOf(((Map)this.items.get(position)).get("text1")) + " / " + (String)((Map)this.items.get(position)).get("text2"));
    // Reset on every bind because a recycled row may carry this view's state from an earlier
    // position. Nothing below makes it visible again.
    holder.iconView.setVisibility(View.INVISIBLE);
    // The login method picks the number style. FANTI and SINA use 千/万/千万/亿 only while
    // PrefCache.getBooleanObject returns true, and k otherwise. FB_ID, GREE_JP, GREE_EN and FB_VN
    // use k and M. All other methods use k.
    switch (LanveriaApp.getLoginMethod())
    {
    case FANTI:
    case SINA:
      if (PrefCache.getBooleanObject("gamelocalzetip", Boolean.valueOf(false)))
      {
        // text3 must hold two numbers around a "/" or the [1] index throws. DisplayUtils.getLong
        // does the parsing. Example: "2500/40000" gives low 2500 and high 40000.
        long low = DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]);
        long high = DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]);
        // The unit comes from low's range, and high gets either the same unit or the next larger
        // one, with integer division dropping remainders. Example 2500/40000: low is in 1000..9999
        // and high is at least 10000, so the text becomes "2千/4万".
        if ((low >= 1000L) && (low < 10000L))
        {
          if (high < 10000L)
          {
            holder.countView.setText(low / 1000L + "千" + "/" + high / 1000L + "千");
            break;
          }
          if ((low < 10000L) && (high >= 10000L))
            holder.countView.setText(low / 1000L + "千" + "/" + high / 10000L + "万");
          break;
        }
        // Example 30000/80000 gives "3万/8万", while 30000/20000000 moves high up a step and gives
        // "3万/2千万".
        if ((low >= 10000L) && (low < 10000000L))
        {
          if (high < 10000000L)
          {
            holder.countView.setText(low / 10000L + "万" + "/" + high / 10000L + "万");
            break;
          }
          if ((low < 10000000L) && (high >= 10000000L))
            holder.countView.setText(low / 10000L + "万" + "/" + high / 10000000L + "千万");
          break;
        }
        // Example: 20000000/300000000 gives "2千万/3亿".
        if ((low >= 10000000L) && (low < 100000000L))
        {
          if (high < 100000000L)
          {
            holder.countView.setText(low / 10000000L + "千万" + "/" + high / 10000000L + "千万");
            break;
          }
          if ((low < 100000000L) && (high >= 100000000L))
            holder.countView.setText(low / 10000000L + "千万" + "/" + high / 100000000L + "亿");
          break;
        }
        // From 100000000 up both sides use 亿, so 250000000/500000000 shows "2亿/5亿".
        if (low >= 100000000L)
        {
          holder.countView.setText(low / 100000000L + "亿" + "/" + high / 100000000L + "亿");
          break;
        }
        // Reached only when low is below 1000, and then only high is shortened, e.g. 500/2000
        // gives "500/2千". If both values are below 1000, the raw text3 is shown unchanged.
        if ((low < 1000L) && (high >= 1000L))
        {
          holder.countView.setText(low + "/" + high / 1000L + "千");
          break;
        }
        holder.countView.setText(String.valueOf(((Map)this.items.get(position)).get("text3")));
        break;
      }
      // Without the preference, FANTI and SINA follow the same k rules as the default branch. Once
      // low reaches 10000, both sides are divided by 1000, so 20000/50000 shows "20k/50k".
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) >= 10000L)
      {
        holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) / 1000L + "k" + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000L + "k");
        break;
      }
      // Below 10000 the raw string is kept when high is also below 10000. Otherwise only high
      // becomes k, e.g. 5000/40000 gives "5000/40k".
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) < 10000L)
      {
        if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) < 10000L)
        {
          holder.countView.setText(String.valueOf(((Map)this.items.get(position)).get("text3")));
          break;
        }
        holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000L + "k");
        break;
      }
      holder.countView.setText(String.valueOf(((Map)this.items.get(position)).get("text3")));
      break;
    case FB_ID:
    case GREE_JP:
    case GREE_EN:
    case FB_VN:
      // These methods shorten only from 100000 up and add an M step at 1000000. Example:
      // 200000/2000000 has low under 1000000 but high not, giving "200k/2M", and 3000000/6000000
      // gives "3M/6M". Below 100000 the raw text3 stays, whatever high is.
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) >= 100000L)
      {
        if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) < 1000000L)
        {
          if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) < 1000000L)
          {
            holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) / 1000L + "k" + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000L + "k");
            break;
          }
          holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) / 1000L + "k" + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000000L + "M");
          break;
        }
        holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) / 1000000L + "M" + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000000L + "M");
        break;
      }
      holder.countView.setText(String.valueOf(((Map)this.items.get(position)).get("text3")));
      break;
    default:
      // Example: 12000/24000 gives "12k/24k", while 8000/9000 keeps "8000/9000".
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) >= 10000L)
      {
        holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) / 1000L + "k" + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000L + "k");
        break;
      }
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) < 10000L)
      {
        if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) < 10000L)
        {
          holder.countView.setText(String.valueOf(((Map)this.items.get(position)).get("text3")));
          break;
        }
        holder.countView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[0]) + "/" + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text3")).split("/")[1]) / 1000L + "k");
        break;
      }
      holder.countView.setText(String.valueOf(((Map)this.items.get(position)).get("text3")));
      break;
    }
    // The second pair comes from two separate keys, text5 and text6, joined with " / " with spaces
    // around the slash. In the k styles here the threshold is 100000 instead of 10000.
    switch (LanveriaApp.getLoginMethod())
    {
    case FANTI:
    case SINA:
      if (PrefCache.getBooleanObject("gamelocalzetip", Boolean.valueOf(false)))
      {
        // Both values are parsed whole through DisplayUtils.getLong, with no split as for text3.
        long low = DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5")));
        long high = DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6")));
        // Example: 5000/20000 gives "5千 / 2万", and 5000/8000 gives "5千 / 8千".
        if ((low >= 1000L) && (low < 10000L))
        {
          if (high >= 10000L)
            holder.subtitleView.setText(low / 1000L + "千" + " / " + high / 10000L + "万");
          else
            holder.subtitleView.setText(low / 1000L + "千" + " / " + high / 1000L + "千");
          break;
        }
        // Here high gets 千万 from 10000000 and 亿 from 100000000, otherwise 万. For example,
        // 50000/300000000 gives "5万 / 3亿".
        if ((low >= 10000L) && (low < 10000000L))
        {
          if ((high >= 10000000L) && (high < 100000000L))
          {
            holder.subtitleView.setText(low / 10000L + "万" + " / " + high / 10000000L + "千万");
            break;
          }
          if (high >= 100000000L)
          {
            holder.subtitleView.setText(low / 10000L + "万" + " / " + high / 100000000L + "亿");
            break;
          }
          holder.subtitleView.setText(low / 10000L + "万" + " / " + high / 10000L + "万");
          break;
        }
        if ((low >= 10000000L) && (low < 100000000L))
        {
          if (high >= 100000000L)
          {
            holder.subtitleView.setText(low / 10000000L + "千万" + " / " + high / 100000000L + "亿");
            break;
          }
          holder.subtitleView.setText(low / 10000000L + "千万" + " / " + high / 10000000L + "千万");
          break;
        }
        if (low >= 100000000L)
        {
          holder.subtitleView.setText(low / 100000000L + "亿" + " / " + high / 100000000L + "亿");
          break;
        }
        // With low below 1000, it is printed as is and only high is shortened. So 500/3000 gives
        // "500 / 3千", 500/30000 gives "500 / 3万", and 500/800 gives "500 / 800".
        if ((high >= 1000L) && (high < 10000L))
        {
          holder.subtitleView.setText(low + " / " + high / 1000L + "千");
          break;
        }
        if (high >= 10000L)
        {
          holder.subtitleView.setText(low + " / " + high / 10000L + "万");
          break;
        }
        holder.subtitleView.setText(low + " / " + high);
        break;
      }
      // Example: 150000/300000 gives "150k / 300k", 50000/300000 gives "50000 / 300k", and
      // 50000/90000 prints the two raw strings.
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) >= 100000L)
      {
        holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) / 1000L + "k" + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000L + "k");
        break;
      }
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) < 100000L)
      {
        if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) < 100000L)
        {
          holder.subtitleView.setText(String.valueOf(((Map)this.items.get(position)).get("text5")) + " / " + String.valueOf(((Map)this.items.get(position)).get("text6")));
          break;
        }
        holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000L + "k");
        break;
      }
      holder.subtitleView.setText(String.valueOf(((Map)this.items.get(position)).get("text5")) + " / " + String.valueOf(((Map)this.items.get(position)).get("text6")));
      break;
    case FB_ID:
    case GREE_JP:
    case GREE_EN:
    case FB_VN:
      // Same k and M steps as for text3: 200000/500000 gives "200k / 500k", and 200000/3000000
      // gives "200k / 3M".
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) >= 100000L)
      {
        if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) < 1000000L)
        {
          if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) < 1000000L)
          {
            holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) / 1000L + "k" + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000L + "k");
            break;
          }
          holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) / 1000L + "k" + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000000L + "M");
          break;
        }
        holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) / 1000000L + "M" + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000000L + "M");
        break;
      }
      holder.subtitleView.setText(String.valueOf(((Map)this.items.get(position)).get("text5")) + " / " + String.valueOf(((Map)this.items.get(position)).get("text6")));
      break;
    default:
      // Same rules and thresholds as the FANTI and SINA path without the preference.
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) >= 100000L)
      {
        holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) / 1000L + "k" + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000L + "k");
        break;
      }
      if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) < 100000L)
      {
        if (DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) < 100000L)
        {
          holder.subtitleView.setText(String.valueOf(((Map)this.items.get(position)).get("text5")) + " / " + String.valueOf(((Map)this.items.get(position)).get("text6")));
          break;
        }
        holder.subtitleView.setText(DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text5"))) + " / " + DisplayUtils.getLong(String.valueOf(((Map)this.items.get(position)).get("text6"))) / 1000L + "k");
        break;
      }
      holder.subtitleView.setText(String.valueOf(((Map)this.items.get(position)).get("text5")) + " / " + String.valueOf(((Map)this.items.get(position)).get("text6")));
      break;
    }
    // The first part of text4, before any "/", picks the layout, and "0" hides all five overlay
    // layouts. Every branch sets all five visibilities, so a recycled row keeps none from its
    // previous position.
    if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[0].equals("0"))
    {
      holder.itemLayout.setVisibility(View.INVISIBLE);
      holder.dividerLayout.setVisibility(View.INVISIBLE);
      holder.tagLayout.setVisibility(View.INVISIBLE);
      holder.badgeLayout.setVisibility(View.INVISIBLE);
      holder.actionLayout.setVisibility(View.INVISIBLE);
    }
    else if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[0].equals("1"))
    {
      // With first part "1", text4 must also have a second part, which picks a single layout: "5"
      // shows badgeLayout, "6" shows actionLayout, and any other value shows itemLayout.
      if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[1].equals("5"))
      {
        holder.itemLayout.setVisibility(View.INVISIBLE);
        holder.dividerLayout.setVisibility(View.INVISIBLE);
        holder.tagLayout.setVisibility(View.INVISIBLE);
        holder.badgeLayout.setVisibility(View.VISIBLE);
        holder.actionLayout.setVisibility(View.INVISIBLE);
      }
      else if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[1].equals("6"))
      {
        holder.itemLayout.setVisibility(View.INVISIBLE);
        holder.dividerLayout.setVisibility(View.INVISIBLE);
        holder.tagLayout.setVisibility(View.INVISIBLE);
        holder.badgeLayout.setVisibility(View.INVISIBLE);
        holder.actionLayout.setVisibility(View.VISIBLE);
      }
      else
      {
        holder.itemLayout.setVisibility(View.VISIBLE);
        holder.dividerLayout.setVisibility(View.INVISIBLE);
        holder.tagLayout.setVisibility(View.INVISIBLE);
        holder.badgeLayout.setVisibility(View.INVISIBLE);
        holder.actionLayout.setVisibility(View.INVISIBLE);
      }
    }
    else
    {
      // Any other first part shows dividerLayout and then sizes the image inside it.
      holder.itemLayout.setVisibility(View.INVISIBLE);
      holder.dividerLayout.setVisibility(View.VISIBLE);
      holder.tagLayout.setVisibility(View.INVISIBLE);
      holder.badgeLayout.setVisibility(View.INVISIBLE);
      holder.actionLayout.setVisibility(View.INVISIBLE);
      // arrowView and its params are looked up on every bind, not cached when the holder was made.
      // The params object is the one the view already holds, so a width set on an earlier bind
      // carries over when no width case below applies.
      holder.arrowView = ((ImageView)holder.dividerLayout.findViewById(R.id.hall_t7));
      holder.layoutParams = holder.arrowView.getLayoutParams();
      // When both parts are equal, only tagLayout is shown and no width is set. The background and
      // params below are still applied to the now hidden image.
      if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[0].equals(String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[1]))
      {
        holder.itemLayout.setVisibility(View.INVISIBLE);
        holder.dividerLayout.setVisibility(View.INVISIBLE);
        holder.tagLayout.setVisibility(View.VISIBLE);
        holder.badgeLayout.setVisibility(View.INVISIBLE);
        holder.actionLayout.setVisibility(View.INVISIBLE);
      }
      else if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[1].equals("5"))
        holder.layoutParams.width = DisplayUtils.scaleWidth((int)(DisplayUtils.getInt(String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[0]) * 27.4D));
      else if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[1].equals("6"))
        holder.layoutParams.width = DisplayUtils.scaleWidth((int)(DisplayUtils.getInt(String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[0]) * 22.8D));
      else if (String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[1].equals("9"))
        holder.layoutParams.width = DisplayUtils.scaleWidth((int)(DisplayUtils.getInt(String.valueOf(((Map)this.items.get(position)).get("text4")).split("/")[0]) * 15.2D));
      // The width cases go by second part: "5" scales the first part by 27.4, "6" by 22.8, and "9"
      // by 15.2, each cast to int before DisplayUtils.scaleWidth. Example "3/6": 3 × 22.8 = 68.4,
      // cast to 68, then scaled. Any other second part leaves the width untouched.
      holder.arrowView.setBackgroundResource(R.drawable.hall_list_item_people_unfull);
      // The width was changed on the params object in place, and passing it back through
      // setLayoutParams makes the view lay out again with it.
      holder.arrowView.setLayoutParams(holder.layoutParams);
    }
    // The status text is the raw text4 string, e.g. "3/6", whichever layout was chosen above.
    holder.statusView.setText(String.valueOf(((Map)this.items.get(position)).get("text4")));
    return convertView;
  }

  /**
   * Only the reference is replaced, and the new list must not be null. The list shows the new rows
   * after notifyDataSetChanged is called on this adapter.
   */
  public void setItems(List items)
  {
    this.items = items;
  }
}

/*
 * Shows a TV-remote room list with five tabs: four pick a stake group and load its tables, and the
 * fifth arms a quick start. Choosing a tab goes through selectTab, which styles that tab, resets
 * the others through resetTabStyle and calls a loadRoomList method. That method sets the user's
 * table type, restores cached tables from a per-group preference key, shows them at once if
 * restored, then asks RoomListManager to fetch tables with a per-group callback object. Loaded
 * tables pass through applyRoomList, checkRoomList's saved filters and sort, and buildAdapterData
 * into the list adapter. D-pad keys move the shared mode field between tabs.
 */
package com.lanveria.entity.halllist;

import com.lanveria.simpletexascn.tv.R;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanveria.common.LanveriaActivity;
import com.lanveria.common.LanveriaApp;
import com.lanveria.common.ClickFilter;
import com.lanveria.common.CommonConfig;
import com.lanveria.common.PressFeedbackTouchListener;
import com.lanveria.common.upload.EventBuffer;
import com.lanveria.common.utils.DimensionUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.common.utils.ViewBackgroundHelper;
import com.lanveria.db.TableSnapshot;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.message.UserInfo;
import com.message.socket.manager.ServerMessageManager;
import com.solratro.MessagePopWindow;
import com.dorraro.RoomActivity;
import com.dorraro.message.RoomStateManager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;

public class HallListActivity extends LanveriaActivity
{
  public static final int SORT_OPTION_2 = 2;
  public static final int SORT_OPTION_3 = 3;
  public static final int SORT_OPTION_4 = 4;
  public static final int SORT_OPTION_5 = 5;
  public static final int SORT_OPTION_6 = 6;
  public static final int DEFAULT_STYLE = 16910336;
  public static final int ROOM_LIST_DIALOG = 140;
  public static final int TAB_ZERO = 0;
  public static final int TAB_ONE = 1;
  public static final int TAB_TWO = 2;
  public static final int TAB_THREE = 3;
  public static final int TAB_FOUR = 4;
  public static final int ROOM_LEVEL_1 = 1;
  public static final int ROOM_LEVEL_2 = 2;
  public static final int ROOM_LEVEL_3 = 3;
  public static final int ROOM_LEVEL_4 = 4;
  public static final int ROOM_GROUP_1 = 1;
  public static final int ROOM_GROUP_2 = 2;
  public static final int ROOM_GROUP_3 = 3;
  public static final int ROOM_GROUP_4 = 4;
  /**
   * When true, checkRoomList drops rooms through manager.removeFullRooms; init loads it from the
   * hidden_man preference, and applyRoomList turns it off and saves it when this filter empties
   * the list (errorCode 2).
   */
  private boolean hiddenMan = false;
  /**
   * When true, checkRoomList drops rooms through manager.removeEmptyRooms; loaded from hidden_kong
   * and turned off again by applyRoomList on errorCode 3.
   */
  private boolean hiddenKong = false;
  /**
   * When false, checkRoomList lists nothing while the table type is 0, and for other types filters
   * with filterRoomsByType; applyRoomList sets it back to true on errorCode 6.
   */
  boolean commonTable = true;
  /**
   * Works as a pair with isOtherRoom: only when exactly one of the two is true does checkRoomList
   * narrow by type 5, and both true or both false leave the list unfiltered.
   */
  private boolean isFiveRoom = true;
  private boolean isOtherRoom = true;
  public static boolean forceRefresh = false;
  /**
   * Static, so it outlives this activity; resetLoadState clears it on the first load after the
   * class is loaded.
   */
  private static boolean firstLaunch = true;
  /**
   * Tables copied from the manager's cache by applyRoomList; checkRoomList filters a copy so this
   * list stays whole for its fallback.
   */
  private List roomList = null;
  /**
   * List of row maps shown by HallListAdapter; buildAdapterData replaces it with a new list on
   * every rebuild.
   */
  private List adapterData = null;
  private static Timer refreshTimer;
  public static boolean showHotTag = true;
  private HallListAdapter adapter;
  private TextView tvMoney;
  private PressFeedbackTouchListener touchListener;
  private TextView tvTabOne;
  private TextView tvTabTwo;
  private TextView tvTabThree;
  private TextView tvTabFour;
  private TextView tvTabFive;
  private LinearLayout llTabOne;
  private LinearLayout llTabTwo;
  private LinearLayout llTabThree;
  private LinearLayout llTabFour;
  private RelativeLayout rlTabFive;
  private ImageView ivTabOne;
  private ImageView ivTabTwo;
  private ImageView ivTabThree;
  private ImageView ivTabFour;
  private ImageView ivTabFive;
  private ImageView ivDividerOne;
  private ImageView ivDividerTwo;
  private ImageView ivDividerThree;
  private ListView listView;
  private RoomListManager manager;
  private List tableList;
  private ViewBackgroundHelper stateHelper = new ViewBackgroundHelper();
  /**
   * True only while the fifth tab is selected; onKeyDown requires it together with mode TAB_FOUR
   * before a quick start.
   */
  private boolean quickStartReady = false;
  public boolean windowFocused = false;
  // Set while a refresh-then-enter request runs; HallListResetCallback clears it.
  public boolean pendingRefresh = false;
  /**
   * Index of the selected tab, 0 to 4; onKeyDown changes it and clamps it, and initTabSelection
   * sets it before calling selectTab.
   */
  int mode = 0;
  /**
   * Group 1 to 4 set by the loadRoomList methods; enterRoom copies it into RoomStateManager.
   */
  private int roomType = 1;
  private boolean sortFlag = false;
  /**
   * Passed to sortRooms; 0 until the first load, after which resetLoadState keeps it at 4.
   */
  private int loadState = 0;
  /**
   * 0 when checkRoomList passed; 1 to 6 name the step that first left the filtered list empty, and
   * applyRoomList reads it to undo the matching filter.
   */
  private int errorCode = 0;
  boolean listRefreshed = false;
  private HashMap tagMap = new HashMap<String, Integer>();
  public static boolean isLoading = false;

  /**
   * Used by showPopup as the code under which the message dialog is shown.
   */
  public final int tagRequestCode = 107;
  public final int tagRequestCodeTwo = 108;
  public final int roomRequestCode = 199;
  public final int roomRequestCodeTwo = 228;

  /**
   * Copies roomList, applies each enabled filter in turn, sorts, and fills the adapter; returns
   * true only if the filtered list is not empty. Each emptiness check runs only while errorCode is
   * still 0, so the code records the first filter that emptied the copy: with hiddenMan and
   * hiddenKong on and every room full, removeFullRooms empties it, errorCode becomes 2 and stays
   * 2. Only the number of varargs matters. A null or empty roomList returns false with errorCode
   * 0.
   */
  private boolean checkRoomList(boolean... is) {
    boolean isSuccess = false;
    errorCode = 0;
    if (roomList != null && roomList.size() > 0) {
      // Table type 0 is set by loadRoomListOne; this case sets errorCode 1, which applyRoomList
      // does not undo, and leaves the adapter unchanged.
      if (!commonTable && UserInfo.getInstance().getTtype() == 0) {
        errorCode = 1;
        LanveriaApp.getInstance().showMessage(getString(R.string.hall_common_table_tip));
      } else {
        // Filters run on a copy so that roomList still holds every table for the fallback branch
        // below.
        ArrayList<TableSnapshot> adtroomList = copyRoomList();
        if (hiddenMan) {
          manager.removeFullRooms(adtroomList);
          if (errorCode == 0 && (adtroomList == null || adtroomList.size() == 0)) {
            errorCode = 2;
          }
        }
        if (hiddenKong) {
          manager.removeEmptyRooms(adtroomList);
          if (errorCode == 0 && (adtroomList == null || adtroomList.size() == 0)) {
            errorCode = 3;
          }
        }
        if (isFiveRoom && (!isOtherRoom)) {
          manager.retainType5Rooms(adtroomList);
          if (errorCode == 0 && (adtroomList == null || adtroomList.size() == 0)) {
            errorCode = 4;
          }
        }
        if (isOtherRoom && (!isFiveRoom)) {
          manager.removeType5Rooms(adtroomList);
          if (errorCode == 0 && (adtroomList == null || adtroomList.size() == 0)) {
            errorCode = 5;
          }
        }
        // Any emptiness not already recorded is charged to code 6, which applyRoomList treats as
        // caused by the commonTable flag.
        if (!commonTable) {
          manager.filterRoomsByType(adtroomList, commonTable, HallListActivity.SORT_OPTION_6);
        }
        if (errorCode == 0 && (adtroomList == null || adtroomList.size() == 0)) {
          errorCode = 6;
        }
        // Sorting runs even when the copy is empty; loadState is 0 only before the first
        // resetLoadState.
        manager.sortRooms(adtroomList, loadState, sortFlag);
        if (adtroomList != null && adtroomList.size() != 0) {
          buildAdapterData(adtroomList);
          isSuccess = true;
        } else {
          // With no argument an empty result shows the no-table tip; applyRoomList passes false,
          // so it takes the other branch and shows every unfiltered table.
          if (is.length == 0) {
            LanveriaApp.getInstance().showMessage(getString(R.string.hall_no_table_tip));
          } else {
            buildAdapterData(roomList);
          }
        }
      }
    }
    return isSuccess;
  }

  /**
   * Highlights tab mode, resets the others through resetTabStyle, and for tabs 0 to 3 starts
   * loading that group and makes the list clickable again. Tab 4 loads nothing: it sets
   * quickStartReady and makes the list unclickable, so only the enter key in onKeyDown acts. The
   * argument shadows the mode field and does not change it, so callers set the field themselves.
   * Values outside 0 to 4 do nothing.
   */
  private void selectTab(int mode) {
    switch (mode) {
      case TAB_ZERO:
        llTabOne.setBackgroundResource(R.drawable.hall_list_selected_bg);
        ivTabOne.setBackgroundResource(R.drawable.hall_list_tab_1_selected);
        // Each case hides the dividers on either side of the selected tab and shows the rest; with
        // tab 4 selected all three are shown.
        ivDividerOne.setVisibility(View.GONE);
        ivDividerTwo.setVisibility(View.VISIBLE);
        ivDividerThree.setVisibility(View.VISIBLE);
        tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_selected));
        tvTabOne.setTextColor(0xfff0f0f0);

        resetTabStyle(TAB_ZERO);
        loadRoomListOne();
        // Cleared on every list tab so the enter key cannot start a quick game from here.
        quickStartReady = false;
        this.listView.setClickable(true);
        this.listView.setFocusable(true);
        break;
      case TAB_ONE:
        llTabTwo.setBackgroundResource(R.drawable.hall_list_selected_bg);
        ivTabTwo.setBackgroundResource(R.drawable.hall_list_tab_2_selected);
        ivDividerOne.setVisibility(View.GONE);
        ivDividerTwo.setVisibility(View.GONE);
        ivDividerThree.setVisibility(View.VISIBLE);
        tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_selected));
        tvTabTwo.setTextColor(0xfff0f0f0);

        resetTabStyle(TAB_ONE);
        loadRoomListTwo();
        quickStartReady = false;
        this.listView.setClickable(true);
        this.listView.setFocusable(true);
        break;
      case TAB_TWO:
        llTabThree.setBackgroundResource(R.drawable.hall_list_selected_bg);
        ivTabThree.setBackgroundResource(R.drawable.hall_list_tab_3_selected);
        ivDividerOne.setVisibility(View.VISIBLE);
        ivDividerTwo.setVisibility(View.GONE);
        ivDividerThree.setVisibility(View.GONE);
        tvTabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_selected));
        tvTabThree.setTextColor(0xfff0f0f0);

        resetTabStyle(TAB_TWO);
        loadRoomListThree();
        quickStartReady = false;
        this.listView.setClickable(true);
        this.listView.setFocusable(true);
        break;
      case TAB_THREE:
        llTabFour.setBackgroundResource(R.drawable.hall_list_selected_bg);
        ivTabFour.setBackgroundResource(R.drawable.hall_list_tab_4_selected);
        ivDividerOne.setVisibility(View.VISIBLE);
        ivDividerTwo.setVisibility(View.VISIBLE);
        ivDividerThree.setVisibility(View.GONE);
        tvTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_selected));
        tvTabFour.setTextColor(0xfff0f0f0);

        resetTabStyle(TAB_THREE);
        loadRoomListFour();
        quickStartReady = false;
        this.listView.setClickable(true);
        this.listView.setFocusable(true);
        break;
      case TAB_FOUR:
        rlTabFive.setBackgroundResource(R.drawable.hall_list_5_selected_bg);
        ivTabFive.setBackgroundResource(R.drawable.hall_list_tab_5_selected);
        ivDividerOne.setVisibility(View.VISIBLE);
        ivDividerTwo.setVisibility(View.VISIBLE);
        ivDividerThree.setVisibility(View.VISIBLE);
        tvTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_selected));
        tvTabFive.setTextColor(0xfff0f0f0);

        resetTabStyle(TAB_FOUR);
        // Set only here; leaving tab 4 through any other case clears it again.
        quickStartReady = true;
        this.listView.setClickable(false);
        this.listView.setFocusable(false);
        break;
      default:
    }
  }

  /**
   * Restores the normal background, icon, text size and colour on every tab except the one given.
   * The fifth tab has its own normal background drawable and text colour instead of a null
   * background. Values outside 0 to 4 change nothing.
   */
  private void resetTabStyle(int mode) {
    switch (mode) {
      case TAB_ZERO:
        llTabTwo.setBackgroundDrawable(null);
        ivTabTwo.setBackgroundResource(R.drawable.hall_list_tab_2_normal);
        tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabTwo.setTextColor(0xff8bc8ff);

        llTabThree.setBackgroundDrawable(null);
        ivTabThree.setBackgroundResource(R.drawable.hall_list_tab_3_normal);
        tvTabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabThree.setTextColor(0xff8bc8ff);

        llTabFour.setBackgroundDrawable(null);
        ivTabFour.setBackgroundResource(R.drawable.hall_list_tab_4_normal);
        tvTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFour.setTextColor(0xff8bc8ff);

        rlTabFive.setBackgroundResource(R.drawable.hall_list_5_normal_bg);
        ivTabFive.setBackgroundResource(R.drawable.hall_list_tab_5_normal);
        tvTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFive.setTextColor(0xffb9fbc7);
        break;
      case TAB_ONE:
        llTabOne.setBackgroundDrawable(null);
        ivTabOne.setBackgroundResource(R.drawable.hall_list_tab_1_normal);
        tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabOne.setTextColor(0xff8bc8ff);

        llTabThree.setBackgroundDrawable(null);
        ivTabThree.setBackgroundResource(R.drawable.hall_list_tab_3_normal);
        tvTabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabThree.setTextColor(0xff8bc8ff);

        llTabFour.setBackgroundDrawable(null);
        ivTabFour.setBackgroundResource(R.drawable.hall_list_tab_4_normal);
        tvTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFour.setTextColor(0xff8bc8ff);

        rlTabFive.setBackgroundResource(R.drawable.hall_list_5_normal_bg);
        ivTabFive.setBackgroundResource(R.drawable.hall_list_tab_5_normal);
        tvTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFive.setTextColor(0xffb9fbc7);
        break;
      case TAB_TWO:
        llTabOne.setBackgroundDrawable(null);
        ivTabOne.setBackgroundResource(R.drawable.hall_list_tab_1_normal);
        tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabOne.setTextColor(0xff8bc8ff);

        llTabTwo.setBackgroundDrawable(null);
        ivTabTwo.setBackgroundResource(R.drawable.hall_list_tab_2_normal);
        tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabTwo.setTextColor(0xff8bc8ff);

        llTabFour.setBackgroundDrawable(null);
        ivTabFour.setBackgroundResource(R.drawable.hall_list_tab_4_normal);
        tvTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFour.setTextColor(0xff8bc8ff);

        rlTabFive.setBackgroundResource(R.drawable.hall_list_5_normal_bg);
        ivTabFive.setBackgroundResource(R.drawable.hall_list_tab_5_normal);
        tvTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFive.setTextColor(0xffb9fbc7);
        break;
      case TAB_THREE:
        llTabOne.setBackgroundDrawable(null);
        ivTabOne.setBackgroundResource(R.drawable.hall_list_tab_1_normal);
        tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabOne.setTextColor(0xff8bc8ff);

        llTabTwo.setBackgroundDrawable(null);
        ivTabTwo.setBackgroundResource(R.drawable.hall_list_tab_2_normal);
        tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabTwo.setTextColor(0xff8bc8ff);

        llTabThree.setBackgroundDrawable(null);
        ivTabThree.setBackgroundResource(R.drawable.hall_list_tab_3_normal);
        tvTabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabThree.setTextColor(0xff8bc8ff);

        rlTabFive.setBackgroundResource(R.drawable.hall_list_5_normal_bg);
        ivTabFive.setBackgroundResource(R.drawable.hall_list_tab_5_normal);
        tvTabFive.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFive.setTextColor(0xffb9fbc7);
        break;
      case TAB_FOUR:
        llTabOne.setBackgroundDrawable(null);
        ivTabOne.setBackgroundResource(R.drawable.hall_list_tab_1_normal);
        tvTabOne.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabOne.setTextColor(0xff8bc8ff);

        llTabTwo.setBackgroundDrawable(null);
        ivTabTwo.setBackgroundResource(R.drawable.hall_list_tab_2_normal);
        tvTabTwo.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabTwo.setTextColor(0xff8bc8ff);

        llTabThree.setBackgroundDrawable(null);
        ivTabThree.setBackgroundResource(R.drawable.hall_list_tab_3_normal);
        tvTabThree.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabThree.setTextColor(0xff8bc8ff);

        llTabFour.setBackgroundDrawable(null);
        ivTabFour.setBackgroundResource(R.drawable.hall_list_tab_4_normal);
        tvTabFour.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.getDimenPx(R.dimen.text_hall_list_tab_normal));
        tvTabFour.setTextColor(0xff8bc8ff);
        break;
      default:
    }
  }

  /**
   * Picks the starting tab. Money below smallLimit always gives tab 0. Above it, a charge count of
   * 1, 2, or more gives tab 1, 2 or 3; with no charges, money below mediumLimit gives tab 1, below
   * largeLimit tab 2, otherwise tab 3. Example: money at smallLimit, charge count 0, below
   * mediumLimit gives tab 1. The mode field is set first because selectTab does not set it.
   */
  private void initTabSelection() {
    long mMoney = UserInfo.getInstance().getMmoney();
    if (mMoney < CommonConfig.smallLimit) {
      llTabOne.setBackgroundResource(R.drawable.hall_list_selected_bg);
      mode = TAB_ZERO;
      selectTab(TAB_ZERO);
    } else {
      // Once money passes smallLimit, a charge count above 0 decides the tab and the money
      // thresholds are not checked.
      if (UserInfo.getInstance().getChargeCount() > 0) {
        if (UserInfo.getInstance().getChargeCount() == 1) {
          llTabTwo.setBackgroundResource(R.drawable.hall_list_selected_bg);
          mode = TAB_ONE;
          selectTab(TAB_ONE);
        } else if (UserInfo.getInstance().getChargeCount() == 2) {
          llTabThree.setBackgroundResource(R.drawable.hall_list_selected_bg);
          mode = TAB_TWO;
          selectTab(TAB_TWO);
        } else {
          llTabFour.setBackgroundResource(R.drawable.hall_list_selected_bg);
          mode = TAB_THREE;
          selectTab(TAB_THREE);
        }
      } else {
        if (mMoney < CommonConfig.mediumLimit) {
          llTabTwo.setBackgroundResource(R.drawable.hall_list_selected_bg);
          mode = TAB_ONE;
          selectTab(TAB_ONE);
        } else if (mMoney < CommonConfig.largeLimit) {
          llTabThree.setBackgroundResource(R.drawable.hall_list_selected_bg);
          mode = TAB_TWO;
          selectTab(TAB_TWO);
        } else {
          llTabFour.setBackgroundResource(R.drawable.hall_list_selected_bg);
          mode = TAB_THREE;
          selectTab(TAB_THREE);
        }
      }
    }
  }

  /**
   * Loads group 1: sets the user's table type to 0, restores tables saved under this group's
   * preference key and, if that succeeds, shows them at once through onRoomOneLoaded, then starts
   * a fetch. The restore result and the table type are passed to the fetch together with a new
   * callback object.
   */
  private void loadRoomListOne() {
    UserInfo.getInstance().setTtype(0);
    roomType = ROOM_GROUP_1;
    String sp_hot_word = PrefCache.getString("xinshouchang", "");
    boolean cached = false;
    cached = manager.restoreTableCache(sp_hot_word);
    if (cached) {
      onRoomOneLoaded();
    }
    // The app flag picks fetchGameZoneTables or fetchTablesWithUpload; both receive the same
    // arguments.
    if (LanveriaApp.getInstance().useBackupTableServer) {
      manager.fetchGameZoneTables(this, new HallListModeZeroCallback(this), UserInfo.getInstance().getTtype(), cached);
    } else {
      manager.fetchTablesWithUpload(this, new HallListModeZeroCallback(this), UserInfo.getInstance().getTtype(), cached);
    }
  }

  /**
   * Same sequence as loadRoomListOne for group 2, with table type 1, its own preference key and
   * its own callback class.
   */
  private void loadRoomListTwo() {
    UserInfo.getInstance().setTtype(1);
    roomType = ROOM_GROUP_2;
    String sp_hot_word = PrefCache.getString("chujichang", "");
    boolean cached = false;
    cached = manager.restoreTableCache(sp_hot_word);
    if (cached) {
      onRoomTwoLoaded();
    }
    if (LanveriaApp.getInstance().useBackupTableServer) {
      manager.fetchGameZoneTables(this, new HallListModeOneCallback(this), UserInfo.getInstance().getTtype(), cached);
    } else {
      manager.fetchTablesWithUpload(this, new HallListModeOneCallback(this), UserInfo.getInstance().getTtype(), cached);
    }
  }

  /**
   * Same sequence as loadRoomListOne for group 3, with table type 2.
   */
  private void loadRoomListThree() {
    UserInfo.getInstance().setTtype(2);
    roomType = ROOM_GROUP_3;
    String sp_hot_word = PrefCache.getString("zhongjichang", "");
    boolean cached = false;
    cached = manager.restoreTableCache(sp_hot_word);
    if (cached) {
      onRoomThreeLoaded();
    }
    if (LanveriaApp.getInstance().useBackupTableServer) {
      manager.fetchGameZoneTables(this, new HallListModeTwoCallback(this), UserInfo.getInstance().getTtype(), cached);
    } else {
      manager.fetchTablesWithUpload(this, new HallListModeTwoCallback(this), UserInfo.getInstance().getTtype(), cached);
    }
  }

  /**
   * Same sequence as loadRoomListOne for group 4, with table type 3.
   */
  private void loadRoomListFour() {
    UserInfo.getInstance().setTtype(3);
    roomType = ROOM_GROUP_4;
    String sp_hot_word = PrefCache.getString("gaojichang", "");
    boolean cached = false;
    cached = manager.restoreTableCache(sp_hot_word);
    if (cached) {
      onRoomFourLoaded();
    }
    if (LanveriaApp.getInstance().useBackupTableServer) {
      manager.fetchGameZoneTables(this, new HallListModeThreeCallback(this), UserInfo.getInstance().getTtype(), cached);
    } else {
      manager.fetchTablesWithUpload(this, new HallListModeThreeCallback(this), UserInfo.getInstance().getTtype(), cached);
    }
  }

  /**
   * Package-private so other classes in this package can call it. Unlike the other three group
   * handlers, it also recolours tab one's text and sets its selected background again before
   * applying the list.
   */
  final void onRoomOneLoaded() {
    resetLoadState();
    tvTabOne.setTextColor(Color.rgb(0xFF, 0xDB, 0x84));
    llTabOne.setBackgroundResource(R.drawable.hall_list_selected_bg);
    applyRoomList();
  }

  final void onRoomTwoLoaded() {
    resetLoadState();
    applyRoomList();
  }

  /**
   * Exposes isFinishing to classes in this package.
   */
  final boolean isActivityFinishing() {
    return isFinishing();
  }

  final void onRoomThreeLoaded() {
    resetLoadState();
    applyRoomList();
  }

  final void onRoomFourLoaded() {
    resetLoadState();
    applyRoomList();
  }

  /**
   * Rebuilds roomList from the manager's cached tables and runs checkRoomList on it. If no table
   * survives the saved filters, the flag behind errorCode 2 to 6 is set back to its value that
   * filters nothing and saved, so the next load starts without it; this load already shows every
   * table through checkRoomList's fallback. A null manager or an empty cache returns before the
   * adapter is touched.
   */
  private void applyRoomList() {
    if (this.roomList != null && this.roomList.size() > 0) {
      this.roomList.clear();
      this.roomList = null;
    }
    if (this.manager == null) {
      return;
    }
    LinkedHashMap cachedTables = this.manager.copyCachedTables();
    if(this.manager==null||cachedTables==null||cachedTables.size()<=0){
      return;
    }
    this.roomList = new ArrayList();
    // Values are added in the map's iteration order, insertion order for a LinkedHashMap;
    // sortRooms reorders the filtered copy later.
    Set<Integer> is = cachedTables.keySet();
    for (int tid : is) {
      roomList.add(cachedTables.get(tid));
    }

    if (roomList == null) {
      LanveriaApp.getInstance().showMessage(getResources().getString(R.string.hall_table_load_failed_tip));
    } else {
      boolean isRooms = checkRoomList(false);
      if (!isRooms) {
        if (errorCode == 2) {
          hiddenMan = false;
          PrefCache.putBoolean("hidden_man", hiddenMan);
        } else if (errorCode == 3) {
          hiddenKong = false;
          PrefCache.putBoolean("hidden_kong", hiddenKong);
        } else if (errorCode == 4) {
          isOtherRoom = true;
          PrefCache.putBoolean("is_other_room", isOtherRoom);
        } else if (errorCode == 5) {
          isFiveRoom = true;
          PrefCache.putBoolean("is_five_room", isFiveRoom);
        } else if (errorCode == 6) {
          commonTable = true;
          PrefCache.putBoolean("common_table", commonTable);
        }
      }
    }
  }

  /**
   * Only the list is new; the TableSnapshot objects are shared with roomList.
   */
  private ArrayList copyRoomList() {
    ArrayList<TableSnapshot> retRoomList = new ArrayList<TableSnapshot>();
    List<TableSnapshot> copy = roomList;
    for (TableSnapshot table : copy) {
      retRoomList.add(table);
    }

    return retRoomList;
  }

  /**
   * Sets loadState to 4 for later sortRooms calls and clears the static firstLaunch flag the first
   * time it runs.
   */
  private void resetLoadState() {
    if (firstLaunch) {
      firstLaunch = !firstLaunch;
    }
    loadState = 4;
  }

  /**
   * Passes the room group to RoomStateManager, sets the room-entering flag from the automatic
   * preference (true when unset), starts RoomActivity with findroom 1 and finishes this screen so
   * back does not return here.
   */
  final void enterRoom() {
    EventBuffer.addEvent(10019, false);
    EventBuffer.markStart(10020);
    EventBuffer.markStart(10021);
    RoomStateManager.getInstance().roomType = roomType;
    UserInfo.getInstance().setRoomEntering(PrefCache.getBooleanObject("automatic", true));
    LanveriaApp.entrySource = 3;
    Intent intent = new Intent(HallListActivity.this, RoomActivity.class);
    intent.putExtra("findroom", 1);
    startActivity(intent);
    finish();
  }

  /**
   * Binds the tab views, loads the five filter flags, creates the adapter and ends with
   * initTabSelection, which already starts a load. That load calls the manager, so onCreate must
   * create the manager before calling init.
   */
  private void init() {
    ivTabOne = (ImageView) findViewById(R.id.iv_tab_1);
    ivTabTwo = (ImageView) findViewById(R.id.iv_tab_2);
    ivTabThree = (ImageView) findViewById(R.id.iv_tab_3);
    ivTabFour = (ImageView) findViewById(R.id.iv_tab_4);
    ivTabFive = (ImageView) findViewById(R.id.iv_tab_5);
    ivDividerOne = (ImageView) findViewById(R.id.iv_1_2);
    ivDividerTwo = (ImageView) findViewById(R.id.iv_2_3);
    ivDividerThree = (ImageView) findViewById(R.id.iv_3_4);
    tvTabOne = (TextView) findViewById(R.id.tv_tab_1);
    tvTabTwo = (TextView) findViewById(R.id.tv_tab_2);
    tvTabThree = (TextView) findViewById(R.id.tv_tab_3);
    tvTabFour = (TextView) findViewById(R.id.tv_tab_4);
    tvTabFive = (TextView) findViewById(R.id.tv_tab_5);
    llTabOne = (LinearLayout) findViewById(R.id.ll_tab_1);
    llTabTwo = (LinearLayout) findViewById(R.id.ll_tab_2);
    llTabThree = (LinearLayout) findViewById(R.id.ll_tab_3);
    llTabFour = (LinearLayout) findViewById(R.id.ll_tab_4);
    rlTabFive = (RelativeLayout) findViewById(R.id.rl_tab_5);

    // Each filter flag is replaced by the result of PrefCache.getBooleanObject, with the field's
    // current value passed in. applyRoomList saves the same keys when it resets a flag.
    hiddenMan = PrefCache.getBooleanObject("hidden_man", hiddenMan);
    hiddenKong = PrefCache.getBooleanObject("hidden_kong", hiddenKong);
    commonTable = PrefCache.getBooleanObject("common_table", commonTable);
    isFiveRoom = PrefCache.getBooleanObject("is_five_room", isFiveRoom);
    isOtherRoom = PrefCache.getBooleanObject("is_other_room", isOtherRoom);
    if(!ServerMessageManager.speakerActive){
      UserInfo.getInstance().setNickText(LanveriaApp.getInstance().getString(R.string.super_share_service)+"#lanveria#"+ UserInfo.getInstance().getDiamondText());
    }

    listView = (ListView) findViewById(R.id.table_list);
    tvMoney = (TextView) findViewById(R.id.money);
    // Shows the user's money with thousands separators after a dollar sign.
    tvMoney.setText("$" + CommonConfig.formatNumberWithCommas(UserInfo.getInstance().getMmoney()));
    touchListener = new PressFeedbackTouchListener();
    // The adapter is given this list object, but buildAdapterData later swaps in new lists, so the
    // adapter learns of them only through setItems.
    adapterData = new ArrayList();
    adapter = new HallListAdapter(this, adapterData);
    listView.setAdapter(adapter);
    initTabSelection();
  }

  /**
   * Turns each TableSnapshot into a row map for HallListAdapter. text3 joins the minimum blind and
   * twice that value: a getTblindmin of 50 gives "50/100". text4 joins getPlay and getTblindmax
   * with a slash, and text5 and text6 hold the buy-in limits.
   */
  private void buildAdapterData(List list) {
    // The previous list is cleared, not reused; until setItems below, the adapter still holds that
    // now empty list.
    if (adapterData != null && adapterData.size() > 0) {
      adapterData.clear();
      adapterData = null;
    }
    adapterData = new ArrayList();
    for (TableSnapshot table : (List<TableSnapshot>) list) {
      Map<String, Object> item = new HashMap<String, Object>();
      item.put("text1", table.getTid());
      item.put("text2", table.getTableName());
      item.put("text3", table.getTblindmin() + "/" + table.getTblindmin() * 2);
      item.put("text4", table.getPlay() + "/" + table.getTblindmax());
      item.put("text5", table.getTbuymin());
      item.put("text6", table.getTbuymax());
      // A table gets hottag 1 and the key of the last icon group whose list holds its id. A group
      // that misses sets hottag 0 only while no icon is set, so a miss after a hit cannot undo it.
      // With no icon groups, neither key is set.
      if (manager.getIconTables() != null && manager.getIconTables().size() > 0) {
        Set<String> iconTables = manager.getIconTables().keySet();
        String icon = "";
        for (String str : iconTables) {
          LinkedList list1 = (LinkedList) manager.getIconTables().get(str);
          if (list1.contains(table.getTid())) {
            item.put("hottag", 1);
            icon = str;
            item.put("icon", icon);
          } else if (!item.containsKey("icon")) {
            item.put("hottag", 0);
          }
        }
      }
      adapterData.add(item);
    }
    // Skipped before init has bound the list; the selection resets to the first row after each
    // rebuild.
    if (listView != null) {
      adapter.setItems(adapterData);
      adapter.notifyDataSetChanged();
      listView.setSelection(0);
    }
  }

  public void showPopup(String message) {
    MessagePopWindow dialog = new MessagePopWindow(this, message, null);
    showDialogAt(this.tagRequestCode,dialog);
  }

  /**
   * Goes back to HallActivity and finishes this screen instead of leaving it on the back stack.
   */
  @Override
  public void back() {
    Intent intent = new Intent(HallListActivity.this, HallActivity.class);
    HallListActivity.this.startActivity(intent);
    this.finish();
  }

  public void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    closeDialogsExcept(ROOM_LIST_DIALOG);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Cleared while this screen is created; onStop sets it true again.
    ServerMessageManager.isConnected = false;
    setContentView(R.layout.hall_list_activity);

    // Logs an analytics event for entering this screen.
    MobclickAgent.onEvent(this, "hall_hallList", "大厅-进入游戏大厅");

    // Volume keys on this screen adjust the music stream.
    this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    // Must exist before init, whose tab selection already calls the manager.
    manager = new RoomListManager();
    tableList = new ArrayList();
    init();

    // -1 means not yet read; the value is then loaded once from the open_times preference.
    if (PrefCache.lastState == -1) {
      PrefCache.lastState = PrefCache.getInt("open_times", 0);
    }
    listView.setOnItemClickListener(new HallListItemClickListener(this));
    listView.setItemsCanFocus(true);
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
  }

  /**
   * Left and right move mode by one tab, clamped to 0 to 4; at an edge the same tab is selected
   * again, which reloads its tables. Example: mode 0, left gives -1, clamped to 0, and
   * selectTab(0) reloads group 1. Enter or centre starts a quick-start RoomActivity only on tab 4
   * with quickStartReady set. Every key, handled or not, is also passed to super.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    switch (keyCode) {
      case KeyEvent.KEYCODE_DPAD_LEFT:
        mode--;
        if (mode >= HallListActivity.TAB_ZERO) {
          selectTab(mode);
        } else {
          mode = HallListActivity.TAB_ZERO;
          selectTab(mode);
        }
        break;
      case KeyEvent.KEYCODE_DPAD_RIGHT:
        mode++;
        if (mode <= HallListActivity.TAB_FOUR) {
          selectTab(mode);
        } else {
          mode = HallListActivity.TAB_FOUR;
          selectTab(mode);
        }
        break;
      case KeyEvent.KEYCODE_DPAD_CENTER:
      case KeyEvent.KEYCODE_ENTER:
        if (quickStartReady && mode == HallListActivity.TAB_FOUR) {
          UserInfo.getInstance().setRoomEntering(true);
          LanveriaApp.entrySource = 3;
          // Quick start sets the level to 0 and passes quickstart 1, unlike enterRoom, which
          // passes findroom 1.
          RoomStateManager.getInstance().setLevel(0);
          Intent intent = new Intent(this, RoomActivity.class);
          intent.putExtra("quickstart", 1);
          startActivity(intent);
          finish();
        }
        break;
      default:
        return super.onKeyDown(keyCode, event);
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onPause() {
    super.onPause();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onStop() {
    super.onStop();
    // Restores the flag that onCreate cleared.
    ServerMessageManager.isConnected = true;
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    // Set to true whether the window gains or loses focus, since hasFocus is not read.
    this.windowFocused = true;
    ClickFilter.isRepeatedClick();
  }
}

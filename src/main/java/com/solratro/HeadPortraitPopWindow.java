/*
 * Avatar picker for the hall screen: a grid of ten built-in portrait drawables, where a tap closes
 * the picker and uploads the chosen image. HeadPortraitItemClickListener sets pos and calls
 * uploadAvatar. The upload goes through UserInfoManager.uploadPhoto, and
 * HeadPortraitUploadCallback then reads portraitIds[pos] and the package-visible hallActivity and
 * userInfoPanel to update both avatar views. Back on the grid closes the picker.
 */
package com.solratro;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.lanveria.common.BasePopupWindow;
import com.lanveria.common.utils.DisplayUtils;
import com.lanveria.common.utils.PrefCache;
import com.lanveria.entity.hall.HallActivity;
import com.lanveria.entity.userinfo.ChooseHeadPortraitAdapter;
import com.lanveria.entity.userinfo.UserInfoManager;
import com.lanveria.simpletexascn.tv.R;

/**
 * 选择头像窗口
 *
 */
public class HeadPortraitPopWindow extends BasePopupWindow {

    /**
     * Key under which the chosen bitmap is cached in PrefCache and from which its file path is
     * read back for upload.
     */
    public static final String USER_IMAGE_KEY = "UserImage";
    // 图像数据
    int[] portraitIds;
    /**
     * Index into portraitIds of the last picked portrait; it is set before uploadAvatar runs and
     * read later by the upload callback.
     */
    int pos;
    private UserInfoManager avatarUploader;
    private View view;
    // 列表
    private GridView gridView;
    private ChooseHeadPortraitAdapter adapter;
    HallActivity hallActivity;
    ProfilePopWindow userInfoPanel;

    public HeadPortraitPopWindow(HallActivity activity, ProfilePopWindow panel) {
        super(activity);
        this.hallActivity = activity;
        avatarUploader = new UserInfoManager(activity);
        userInfoPanel = panel;
        // 初始化图片数据
        portraitIds = new int[]{R.drawable.head_portrait_men01, R.drawable.head_portrait_men02, R.drawable.head_portrait_men03,
                R.drawable.head_portrait_men04, R.drawable.head_portrait_men05, R.drawable.head_portrait_women01,
                R.drawable.head_portrait_women02, R.drawable.head_portrait_women03, R.drawable.head_portrait_women04,
                R.drawable.head_portrait_women05};
    }

    @Override
    public PopupWindow createPopup() {

        // 导入布局
        LayoutInflater layoutInflater = (LayoutInflater) ((HallActivity) getActivity()).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View convertView = layoutInflater.inflate(R.layout.head_portrait_popup, null, false);
        // 创建
        PopupWindow pop = new PopupWindow(convertView, DisplayUtils.scaleWidth(1280), DisplayUtils.scaleHeight(528), false);
        // 设置键盘监听
        gridView = (GridView) convertView.findViewById(R.id.choose_headportrait_gridView);
        // Back key handling is attached to the grid, not the root view.
        gridView.setOnKeyListener(this);
        // 设置数据集
        adapter = new ChooseHeadPortraitAdapter(hallActivity, portraitIds);
        gridView.setAdapter(adapter);
        // 设置列表选择
        gridView.setOnItemClickListener(new HeadPortraitItemClickListener(this));
        return pop;
    }

    @Override
    public void setupPopup() {

    }

    public void uploadAvatar(Bitmap head) {
        // A null or recycled bitmap, or a missing cached file path, means no upload is made and no
        // callback runs.
        if (head != null && !head.isRecycled()) {
            // 写入
            PrefCache.putBitmap(USER_IMAGE_KEY, head);
            String path = PrefCache.getFileString(USER_IMAGE_KEY);
            if (path != null) {
                avatarUploader.uploadPhoto(path, new HeadPortraitUploadCallback(this, head));
            }
        }
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) { // 按下
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: // 返回键
                    close();
                    break;
            }
        }
        // Returning false even after Back lets the event continue to other handlers.
        return false;
    }
}

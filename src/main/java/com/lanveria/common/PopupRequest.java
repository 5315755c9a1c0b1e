package com.lanveria.common;

/**
 * popup类参数
 */
class PopupRequest
{

	/**
	 * Back-reference set at construction. The other fields are filled by enqueueWithGravity before
	 * the request is queued.
	 */
	final PopupQueue queue;
	int anchorId; //对话框id
	LanveriaActivity activity; //当前所属的activity
	boolean cancelable; //是否可取消
	BasePopupWindow content; //对话框
	int gravity; //对话框gravity

	PopupRequest(PopupQueue popupvec)
	{
		queue = popupvec;
	}
}

/*
 * Shows a subclass-built PopupWindow over a LanveriaActivity's decor view: createPopup builds it
 * once, and setupPopup configures it before every show. Views passed to bindClickButton route
 * clicks through onClick, which may close the popup and then reports popupId and the bound button
 * id to the OnButtonClickListener. Every dismissal runs PopupDismissListener, which calls
 * onPopupDismissed and, unless the activity is finishing, clears the click bindings and asks the
 * activity to remove popupId, so setId should come before showing.
 */
package com.lanveria.common;

import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.HashMap;

public abstract class BasePopupWindow implements View.OnClickListener, View.OnKeyListener {
    LanveriaActivity activity;

    /**
     * Null until the first show obtains it from createPopup; close nulls it when dismiss throws,
     * so the next show builds a new one.
     */
    protected PopupWindow popupWindow;

    private OnKeyHandler keyHandler;

    private OnButtonClickListener buttonListener;

    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_MODAL = 1;
    protected int popupId;

    /**
     * Run only by close(), after dismiss(); dismissals that bypass close() reach only
     * dismissListener.
     */
    private PopupWindow.OnDismissListener userDismissListener = null;

    /**
     * Keyed by view id; a later binding for the same id replaces the earlier one, and dismissal
     * empties the map unless the activity is finishing.
     */
    HashMap clickBindings = new HashMap();

    public BasePopupWindow(LanveriaActivity activity) {
        this.activity = activity;
        this.popupWindow = null;
    }

    public BasePopupWindow(LanveriaActivity activity, OnButtonClickListener buttonListener) {
        this.activity = activity;
        this.buttonListener = buttonListener;
        this.popupWindow = null;
    }

    public BasePopupWindow(LanveriaActivity activity, OnKeyHandler listener) {
        this.activity = activity;
        this.popupWindow = null;
        this.keyHandler = listener;
    }

    /**
     * Called only while popupWindow is null; a null return makes showing do nothing.
     */
    public abstract PopupWindow createPopup();

    public abstract void setupPopup();

    public boolean isPopupShowing() {
        if (popupWindow == null)
            return false;
        return popupWindow.isShowing();
    }

    /**
     * The touchable argument ends up as the focusable flag: the window is attached non-focusable,
     * then switched to the requested value, and update() applies the change. A BadTokenException
     * from the window manager is swallowed, leaving the popup unshown.
     */
    public void showAt(int location, int x, int y, boolean touchable) {
        if (activity.isFinishing()) {
            return;
        }

        if (this.popupWindow == null) {
            this.popupWindow = createPopup();
        }
        if (this.popupWindow != null)
            setupPopup();
        try {
            if ((this.popupWindow != null) && (!this.popupWindow.isShowing())) {
                this.popupWindow.setOnDismissListener(this.dismissListener);
                this.popupWindow.setFocusable(false);
                this.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), location, x, y);
                this.popupWindow.setFocusable(touchable);
                this.popupWindow.update();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    /**
     * Same as showAt, but the animation style is set after showing and applied by the update()
     * call.
     */
    public void showAtWithAnimation(int location, int x, int y, boolean touchable, int animationStyle) {
        if (activity.isFinishing()) {
            return;
        }

        if (this.popupWindow == null) {
            this.popupWindow = createPopup();
        }
        if (this.popupWindow != null)
            setupPopup();
        try {
            if ((this.popupWindow != null) && (!this.popupWindow.isShowing())) {
                this.popupWindow.setOnDismissListener(this.dismissListener);
                this.popupWindow.setFocusable(false);
                this.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), location, x, y);
                this.popupWindow.setFocusable(touchable);
                this.popupWindow.setAnimationStyle(animationStyle);
                this.popupWindow.update();
            }
        } catch (WindowManager.BadTokenException e) {
        }
    }

    public void bindKeyListener(View paramView) {
        paramView.setOnKeyListener(this);
    }

    /**
     * paramBoolean is stored as dismissOnClick and paramInt as the button id reported to the
     * listener; views without an id all share the key View.NO_ID.
     */
    public void bindClickButton(View paramView, boolean paramBoolean, int paramInt) {
        paramView.setOnClickListener(this);
        ClickBinding localClickBinding = new ClickBinding(this);
        localClickBinding.id = paramInt;
        localClickBinding.dismissOnClick = paramBoolean;
        this.clickBindings.put(Integer.valueOf(paramView.getId()), localClickBinding);
    }

    public void setDismissListener(PopupWindow.OnDismissListener dismissListener) {
        this.userDismissListener = dismissListener;
    }

    public void updateAt(int location, int x, int y, boolean touchable) {
        if (this.popupWindow != null) {
            this.popupWindow.setOnDismissListener(this.dismissListener);
            this.popupWindow.setFocusable(false);
            this.popupWindow.showAtLocation(this.activity.getWindow().getDecorView(), location, x, y);
            this.popupWindow.setFocusable(touchable);
            this.popupWindow.update();
        }
    }

    public void onPopupDismissed() {
    }

    public PopupWindow getPopupWindow() {
        return this.popupWindow;
    }

    /**
     * Acts only while showing. If dismiss throws IllegalArgumentException or
     * IllegalStateException, the reference is dropped so the next show builds a new window, and
     * userDismissListener is not called.
     */
    public void close() {
        if ((this.popupWindow != null) && (this.popupWindow.isShowing())) {
            try {
                this.popupWindow.dismiss();
                if (this.userDismissListener != null) {
                    this.userDismissListener.onDismiss();
                }
            } catch (IllegalArgumentException e) {
                this.popupWindow = null;
                e.printStackTrace();
            } catch (IllegalStateException e) {
                this.popupWindow = null;
                e.printStackTrace();
            }
        }
    }

    public LanveriaActivity getActivity() {
        return this.activity;
    }

    public boolean isShowing() {
        if (this.popupWindow == null) {
            return false;
        }
        return this.popupWindow.isShowing();
    }

    /**
     * The binding is fetched before close(), since dismissal can empty clickBindings; close() runs
     * before the listener is told, and clicks on unbound views are ignored.
     */
    @Override
    public void onClick(View view) {
        if (this.clickBindings.containsKey(view.getId())) {
            ClickBinding binding = (ClickBinding) this.clickBindings.get(view.getId());
            if (binding.dismissOnClick) {
                close();
            }
            if (this.buttonListener != null) {
                this.buttonListener.onButtonClick(this.popupId, binding.id);
            }
        }
    }

    /**
     * Only key-down events count. Back, D-pad center and Enter close the popup, yet every key-down
     * still goes to keyHandler and its answer is returned; with no handler the result is false,
     * even after closing.
     */
    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {
        boolean result = false;
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return result;
        }
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                close();
                break;
            default:
                break;
        }

        if (this.keyHandler != null) {
            result = this.keyHandler.onKey(keyCode, event);
        }
        return result;
    }

    public void setId(int id) {
        this.popupId = id;
    }

    public PopupWindow.OnDismissListener dismissListener = new PopupDismissListener(this);
}

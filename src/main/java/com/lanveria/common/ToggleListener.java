/*
 * Callback interface with one method that receives a boolean when something is toggled.
 */
package com.lanveria.common;

public interface ToggleListener
{

    public abstract void onToggle(boolean flag);
}

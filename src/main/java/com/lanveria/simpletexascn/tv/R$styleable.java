/*
 * Attribute id array for MarketImageView, plus constants giving each attribute's index into it.
 */
package com.lanveria.simpletexascn.tv;

public final class R$styleable
{
    public static final int[] MarketImageView = {
            2130771968, 2130771969
    };
    public static final int MarketImageView_imageHeight = 0;
    public static final int MarketImageView_imageWidth = 1;
}

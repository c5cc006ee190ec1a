/*
 * Pairs a drawable resource id with the text shown beside it in one vehicle detail row.
 */
package com.rennofen.adapters;

final class DetailItem {

    int iconRes;
    String text;

    /**
     * Create Detail Item.
     */
    public DetailItem(int iconRes, String text) {
        this.iconRes = iconRes;
        this.text = text;
    }

}

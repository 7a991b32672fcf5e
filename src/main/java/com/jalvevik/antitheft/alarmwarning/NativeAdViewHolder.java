/*
 * Inflates the given layout once and keeps its ad views so that a loader can fill them. After the
 * texts are set, hideUnusedViews and setSecondaryText collapse the views that stayed empty.
 * Headline, body, call to action and store must exist in the layout, because the visibility calls
 * dereference them.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of a native ad layout. adChoicesContainer is null in a layout that has none.
 */
final class NativeAdViewHolder {
    final View root;
    final TextView headline;
    final TextView body;
    final TextView callToAction;
    final TextView storeView;
    final ImageView icon;
    final ViewGroup mediaContainer;
    final ViewGroup adChoicesContainer;

    NativeAdViewHolder(Context context, ViewGroup container, int layoutRes) {
        // With attachToRoot false the container supplies only layout params, so the caller must
        // add root itself.
        root = LayoutInflater.from(context).inflate(layoutRes, container, false);
        headline = root.findViewById(R.id.ad_headline);
        body = root.findViewById(R.id.ad_body);
        callToAction = root.findViewById(R.id.ad_call_to_action);
        storeView = root.findViewById(R.id.ad_store);
        icon = root.findViewById(R.id.ad_icon);
        mediaContainer = root.findViewById(R.id.ad_media);
        adChoicesContainer = root.findViewById(R.id.ad_choices_container);
    }

    /**
     * Hides the text views that the ad left empty.
     */
    void hideUnusedViews() {
        // storeView is left out here because setSecondaryText handles it.
        hideIfEmpty(headline);
        hideIfEmpty(body);
        hideIfEmpty(callToAction);
    }

    void setSecondaryText(CharSequence text) {
        storeView.setText(text);
        hideIfEmpty(storeView);
    }

    private static void hideIfEmpty(TextView view) {
        // GONE rather than INVISIBLE, so an empty line takes no space. A view that gets text later
        // becomes visible again, so the holder can be refilled.
        view.setVisibility(TextUtils.isEmpty(view.getText()) ? View.GONE : View.VISIBLE);
    }
}

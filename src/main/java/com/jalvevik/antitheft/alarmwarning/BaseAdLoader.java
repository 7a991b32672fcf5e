/*
 * Keeps the layout resource and the target container that native-ad loaders render into, on top of
 * BaseAdView; the layout starts as AdLayouts.defaultNativeLayout until setLayoutRes changes it.
 */
package com.jalvevik.antitheft.alarmwarning;

import android.view.ViewGroup;

abstract class BaseAdLoader extends BaseAdView {
    private int layoutRes;
    /**
     * Stays null until setContainer is called; subclasses clear and fill it when rendering.
     */
    private ViewGroup container;

    BaseAdLoader() {
        setLayoutRes(AdLayouts.defaultNativeLayout);
    }

    void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    void setContainer(ViewGroup container) {
        this.container = container;
    }

    ViewGroup getContainer() {
        return container;
    }

    int getLayoutRes() {
        return layoutRes;
    }
}

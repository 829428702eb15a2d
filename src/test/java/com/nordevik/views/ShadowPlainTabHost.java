/*
 * Test shadows for TabHost and TabSpec with no overrides, so the real framework code builds the
 * tab views.
 */
package com.nordevik.views;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric's own TabHost shadow records tabs instead of adding their views; these empty shadows
 * let TabHost run its own code, as on a device.
 */
@Implements(TabHost.class)
public class ShadowPlainTabHost extends ShadowViewGroup {

    /**
     * Empty, so every TabSpec method runs unchanged.
     */
    @Implements(TabHost.TabSpec.class)
    public static class ShadowPlainTabSpec {
    }
}

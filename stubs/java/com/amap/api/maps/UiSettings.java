// Stand-in for AMap's UiSettings: which map controls would show (stubs/)
package com.amap.api.maps;

public final class UiSettings {

    private boolean mMyLocationButtonEnabled;
    private boolean mScaleControlsEnabled;
    private boolean mZoomControlsEnabled = true;

    public boolean isMyLocationButtonEnabled() {
        return mMyLocationButtonEnabled;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        mMyLocationButtonEnabled = enabled;
    }

    public boolean isScaleControlsEnabled() {
        return mScaleControlsEnabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        mScaleControlsEnabled = enabled;
    }

    public boolean isZoomControlsEnabled() {
        return mZoomControlsEnabled;
    }

    /**
     * Only records the flag in this stub; in AMap it also shows or hides the map's zoom buttons.
     */
    public void setZoomControlsEnabled(boolean enabled) {
        mZoomControlsEnabled = enabled;
    }
}

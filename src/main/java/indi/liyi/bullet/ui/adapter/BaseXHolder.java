package indi.liyi.bullet.ui.adapter;

import android.view.View;

/**
 * View holder of BaseXAdapter; BaseXAdapter keeps it in its convert view's tag.
 */
public class BaseXHolder {
    private View mConvertView;

    public BaseXHolder(View convertView) {
        mConvertView = convertView;
    }

    public View getConvertView() {
        return mConvertView;
    }
}

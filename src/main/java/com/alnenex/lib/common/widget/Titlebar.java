/*
 * A custom title bar that inflates a layout holding a left icon, a title, right text and a right
 * icon. It fills them from XML attributes and lets code change the texts and attach click
 * listeners afterwards. Each constructor calls init, which must finish before any setter is used,
 * because the setters touch views found there. mTitle mirrors what setTitle and the title
 * attribute put on screen.
 */
package com.alnenex.lib.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnenex.lib.common.R;

public class Titlebar extends FrameLayout {

    //定义常量对应 提供 index
    private final int VIEW_LEFT = 0x01, VIEW_TITLE = 0x02, VIEW_RIGHT_TEXT = 0x03, VIEW_RIGHT_IMAGE = 0x04;

    /**
     * Set only by the title attribute or setTitle; text that comes from the layout file itself is
     * not reflected here.
     */
    private String mTitle;
    private String mRightText;
    private boolean isShowSearch;

    private ImageView iv_left;
    private TextView tv_title;
    private TextView tv_right;
    private ImageView iv_right;

    public Titlebar(@NonNull Context context) {
        super(context);
        init(null);
    }

    public Titlebar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public Titlebar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        //init values
        if (attrs != null) {
            // Attributes are read before inflating and applied once the child views are found;
            // recycle returns the TypedArray.
            TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.hpcommon_Titlebar);
            if (attributes != null) {
                mTitle = attributes.getString(R.styleable.hpcommon_Titlebar_title);
                mRightText = attributes.getString(R.styleable.hpcommon_Titlebar_rightText);
                isShowSearch = attributes.getBoolean(R.styleable.hpcommon_Titlebar_showSearch, false);
                attributes.recycle();
            }
        }
        //init layout
        LayoutInflater.from(getContext())
                .inflate(R.layout.hpcommon_cus_titlebar, this);

        // Inflating with this as the root attaches the layout's children to the bar, so these
        // lookups find them.
        iv_left = (ImageView) findViewById(R.id.iv_titlebar_left);
        tv_title = (TextView) findViewById(R.id.tv_titlebar_title);
        tv_right = (TextView) findViewById(R.id.tv_titlebar_right);
        iv_right = (ImageView) findViewById(R.id.iv_titlebar_right);

        // An empty or missing attribute leaves the layout's own text in place. For example, a bar
        // built in code has no attrs and keeps the defaults.
        if (!TextUtils.isEmpty(mTitle)) {
            tv_title.setText(mTitle);
        }
        if (!TextUtils.isEmpty(mRightText)) {
            tv_right.setText(mRightText);
        }
        // This can only show the right icon; with showSearch false, its visibility stays whatever
        // the layout declares.
        if (isShowSearch) {
            iv_right.setVisibility(VISIBLE);
        }
    }

    public void setTitle(String title) {
        this.mTitle = title;
        tv_title.setText(title);
    }

    public void setRightText(String rightText) {
        this.mRightText = rightText;
        tv_right.setText(rightText);
    }

    public void setLeftClick(View.OnClickListener listener) {
        iv_left.setOnClickListener(listener);
    }

    public void setRightTextClick(View.OnClickListener listener) {
        tv_right.setOnClickListener(listener);
    }

    public void setRightImageClick(View.OnClickListener listener) {
        iv_right.setOnClickListener(listener);
    }


    /**
     * 获取指定序号的view
     *
     * @param idx [1,4]
     */
    public View getView(int idx) {
        // Maps the constants 1 to 4 to the left icon, title, right text and right icon. Any other
        // index falls through the switch and returns null.
        View view = null;
        switch (idx) {
            case VIEW_LEFT:
                view = iv_left;
                break;
            case VIEW_TITLE:
                view = tv_title;
                break;
            case VIEW_RIGHT_TEXT:
                view = tv_right;
                break;
            case VIEW_RIGHT_IMAGE:
                view = iv_right;
                break;
        }
        return view;
    }


    public String getTitle() {
        return mTitle;
    }
}

/*
 * Compound view that toggles between a spinner and a result icon: showLoading hides the icon and
 * shows the bar, showSuccess and showFail swap in their image and hide the bar, and setText
 * changes the caption independently of that state.
 */
package com.selsavo.sdb;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingView extends LinearLayout {
    private Context context;//上下文

    private ProgressBar progressBar;//进度条
    private TextView tv;//文本
    private ImageView iv;//图标

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    private void init() {
        // Inflating with this as root and attachToRoot true adds the layout as children, so
        // findViewById on this finds tv and iv.
        View view = LayoutInflater.from(context).inflate(R.layout.loading_view, this, true);
        progressBar = view.findViewById(R.id.progressBar);
        tv = findViewById(R.id.tv);
        iv = findViewById(R.id.iv);
    }

    public void showLoading() {//显示加载中样式
        iv.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showSuccess() {//显示成功样式
        iv.setImageResource(R.mipmap.load_success);
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void showFail() {//显示失败样式
        iv.setImageResource(R.mipmap.load_fail);
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    public void setText(String text) {//设置文本
        tv.setText(text);
    }

    /**
     * res is a string resource id, not a number to display.
     */
    public void setText(int res) {//设置文本
        tv.setText(res);
    }
}

/*
 * A compound view that inflates the SDK loading layout into itself and switches between a
 * ProgressBar and an ImageView, with a text label. The three child views are looked up once in
 * init, so setText and the show methods need the layout to contain the ids progressBar, iv and tv.
 */
package com.star.union.starunion.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.star.union.starunion.R;

public class LoadingView extends LinearLayout {

    private Context context;
    private ProgressBar progressBar;
    private ImageView iv;
    private TextView tv;

    public LoadingView(Context context) {
        // The two shorter constructors chain to the three-argument one, so init runs whether the
        // view is built in code or from XML.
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
        // With attachToRoot true, inflate adds the layout's views to this LinearLayout and returns
        // this view, so rootView.findViewById and findViewById search the same children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.star_sdk_loading_view, this, true);
        progressBar = rootView.findViewById(R.id.progressBar);
        iv = findViewById(R.id.iv);
        tv = findViewById(R.id.tv);
    }

    public void setText(final String text) {
        // tv is assigned in init from the inflated layout.
        tv.setText(text);
    }

    /**
     * Hides the spinner and shows the image view; the drawable it shows is whatever the layout
     * set.
     */
    public void showFail() {
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }

    /**
     * Back to the loading state: spinner shown, image hidden.
     */
    public void showLoading() {
        iv.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
    }

    public void showSuccess() {
        iv.setVisibility(VISIBLE);
        progressBar.setVisibility(GONE);
    }
}

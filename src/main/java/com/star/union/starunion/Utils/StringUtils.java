/*
 * Turns an HTML string into styled text whose links report taps to a listener, and puts that text
 * into a TextView so that taps open the link target. getClickableHtml parses the HTML and, for
 * every URLSpan, lays a ClickableSpan and an UnderlineSpan over the same range. setLinkClick
 * supplies a listener that starts an ACTION_VIEW intent for the link's URL, then enables link
 * movement so taps reach the spans.
 */
package com.star.union.starunion.Utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.star.union.network.utils.Logger;
import com.star.union.starunion.R;

public class StringUtils {

    public static CharSequence getClickableHtml(Context context, String html, final OnUrlClickListener onClickListener) {
        CharSequence spannedHtml = Html.fromHtml(html);
        SpannableStringBuilder clickableHtmlBuilder = new SpannableStringBuilder(spannedHtml);
        int length = spannedHtml.length();
        // Collects every link in the parsed text. The original URLSpan stays in place, and the new
        // spans are added over the same start and end.
        URLSpan[] urls = clickableHtmlBuilder.getSpans(0, length, URLSpan.class);
        for (final URLSpan span : urls) {
            int start = clickableHtmlBuilder.getSpanStart(span);
            int end = clickableHtmlBuilder.getSpanEnd(span);
            int flags = clickableHtmlBuilder.getSpanFlags(span);

            ClickableSpan clickableSpan = new ClickableSpan() {
                public void onClick(View view) {
                    onClickListener.onClick(view, span);
                }

                public void updateDrawState(TextPaint ds) {
                    // Only the colour is set and the default drawing is not called, so the SDK
                    // blue is the link colour and the underline comes from the UnderlineSpan added
                    // below.
                    ds.setColor(context.getResources().getColor(R.color.star_sdk_blue));
                }
            };
            // Reuses the URLSpan's own flags so the clickable span behaves the same way at its
            // edges when text is inserted.
            clickableHtmlBuilder.setSpan(clickableSpan, start, end, flags);
            clickableHtmlBuilder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return clickableHtmlBuilder;
    }


    public static void setLinkClick(final Context mContext, final String content, TextView textView) {
        textView.setText(StringUtils.getClickableHtml(mContext, content, new StringUtils.OnUrlClickListener() {
            @Override
            public void onClick(View view, URLSpan urlSpan) {
                // A link with an empty href only logs, so an unset protocol URL never starts an
                // activity with an empty Uri.
                if(!TextUtils.isEmpty( urlSpan.getURL())) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlSpan.getURL()));
                    mContext.startActivity(intent);
                }else{
                    Logger.d("未发现用户协议链接地址.");
                }
            }
        }));
        // Without LinkMovementMethod the TextView does not pass taps to ClickableSpans. The
        // transparent highlight hides the tint shown while a link is pressed.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(mContext.getResources().getColor(android.R.color.transparent));
    }

    /**
     * Callback for a tapped link; it receives the original URLSpan so the handler can read its
     * URL.
     */
    public interface OnUrlClickListener {
        void onClick(View view, URLSpan span);
    }
}

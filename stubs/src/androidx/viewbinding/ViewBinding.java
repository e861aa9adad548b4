// Stand-in for androidx.viewbinding.ViewBinding (viewbinding AAR, not served on Maven Central).
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

/** A binding that holds the root of the layout it was made from. */
public interface ViewBinding {
    @NonNull
    View getRoot();
}

// Stand-in for androidx.databinding.adapters.CompoundButtonBindingAdapter (databinding-adapters
// AAR, not served on Maven Central): what android:checked compiles to.
package androidx.databinding.adapters;

import android.widget.CompoundButton;

public class CompoundButtonBindingAdapter {
    /** Sets the checked state unless it is unchanged, so the change listener is not called again. */
    public static void setChecked(CompoundButton view, boolean checked) {
        if (view.isChecked() != checked) view.setChecked(checked);
    }
}

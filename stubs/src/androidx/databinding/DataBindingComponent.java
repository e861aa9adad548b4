// Stand-in for androidx.databinding.DataBindingComponent (databinding-runtime AAR, not served on
// Maven Central). The app declares no instance binding adapters, so it has no members.
package androidx.databinding;

public interface DataBindingComponent {
}
